/*
 * Composes a sticker picture over a cropped base image and saves it to external storage. Images
 * travel between activities through public static bitmaps rather than intent extras: the cropped
 * base comes from Wild_Cropping_Stickers.cropped_sticker, text comes from
 * Wild_Text_Stickers.finalBitmapText_stickers, and the snapshot is kept in bitmap_save. Stickers
 * are StickerView instances held both in the stickeradd container and in myview, and mCurrentView
 * tracks the one in edit mode. Child screens report back through onActivityResult, which branches
 * on result codes as well as request codes. Saving snapshots rl_main to a JPEG, then shows the
 * shared interstitial, whose close handler opens Wild_Exit, or opens the final screen directly.
 */
package com.talbenix.wildanimaleditor.sunithmadvis;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Wild_Edit_Stickers extends Activity {
    /**
     * Forty sticker drawables, indexed by the "positionValue1" preference in addStickerView; a
     * stored index outside 0..39 throws ArrayIndexOutOfBoundsException there.
     */
    public static int[] myImageList1 = new int[]{R.drawable.sticker_1, R.drawable.sticker_2,
            R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6,
            R.drawable.sticker_7, R.drawable.sticker_8, R.drawable.sticker_9, R.drawable.sticker_10, R.drawable.sticker_11,
            R.drawable.sticker_12, R.drawable.sticker_13,
            R.drawable.sticker_14, R.drawable.sticker_15, R.drawable.sticker_16, R.drawable.sticker_17,
            R.drawable.sticker_18, R.drawable.sticker_19, R.drawable.sticker_20, R.drawable.sticker_21,
            R.drawable.sticker_22, R.drawable.sticker_23, R.drawable.sticker_24, R.drawable.sticker_25,
            R.drawable.sticker_26, R.drawable.sticker_27, R.drawable.sticker_28, R.drawable.sticker_29,
            R.drawable.sticker_30, R.drawable.sticker_31, R.drawable.sticker_32, R.drawable.sticker_33,
            R.drawable.sticker_34, R.drawable.sticker_35, R.drawable.sticker_36, R.drawable.sticker_37,
            R.drawable.sticker_38, R.drawable.sticker_39, R.drawable.sticker_40};
    /**
     * Holds the last decoded gallery or camera image, then the cropped result once the crop screen
     * returns.
     */
    public static Bitmap bitmap;
    public static Bitmap bitmapImage;
    /**
     * A 512-pixel-wide copy of bitmap; it is static, so other classes can still reach it after the
     * crop screen is started.
     */
    public static Bitmap scaled;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    FrameLayout framelayout;
    ImageView image1;
    ImageView image2;
    ImageView multiTouchImage1;
    ImageView multiTouchImage2;
    ImageView multiTouchImage3;
    ImageView textadd;
    RelativeLayout relativeLayout2;
    HorizontalScrollView h1;
    Wild_AdClass adsManager = new Wild_AdClass();
    int photoval = 0;
    int vpposition;
    int camera_val;
    int gallery_val;
    int colorMain;
    int shadowColorChange;
    ImageView frame_image;
    RelativeLayout relativeLayout1;
    /**
     * Stickers in stacking order, with the last entry treated as the top one by onTop.
     */
    List<ImageView> myview = new ArrayList<ImageView>();
    String potoimge;
    File file;
    int flag_save = 0;
    RelativeLayout rl_main;
    LinearLayout linearLayout;
    InterstitialAd mInterstitialAd;
    RelativeLayout linear_layout1;
    int n;
    int flag = 1;
    /**
     * Full snapshot of rl_main from the most recent save; static, so it outlives this activity.
     */
    public static Bitmap bitmap_save;
    RelativeLayout rreas1;
    private RelativeLayout mContentRootView;
    private ArrayList<View> mViews;
    private ArrayList<View> textViews;
    /**
     * The sticker currently in edit mode; it stays null until the first sticker is added.
     */
    private StickerView mCurrentView;
    Dialog FilterDialog;
    int value = 0;
    /**
     * Request code for the gallery picker, checked only when the result is RESULT_OK.
     */
    private int GALLERY = 0;
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * The camera branch (request 2) loads its file from this path.
     */
    private String theimgpath = "";
    File theimgstore;
    Uri theoutptfileuri;
    int frameSelection = 0;
    FrameLayout frameLayout;
    ImageView gallery_image;
    int image_savelablab = 0;
    ImageView inner_background_layout;
    RelativeLayout layout_save;
    int image_savelablaab = 0;
    private int position = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_wild__edit__stickers);
        // Installs a VM policy with no checks enabled, replacing any policy set earlier in the
        // process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        mContentRootView = findViewById(R.id.stickeradd);

        this.mContentRootView.removeAllViews();
        mViews = new ArrayList<View>();

        MobileAds.initialize(Wild_Edit_Stickers.this, getResources().getString(R.string.appId));

        // The listener on the shared interstitial fires only after save() has shown the ad. It
        // requests the next ad so a later save can show one, then opens Wild_Exit and finishes
        // this screen.
        Ad_Fullpage_Ids.interstitialAd_2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Ad_Fullpage_Ids.interstitialAd_2.loadAd(new AdRequest.Builder().build());
                startActivity(new Intent(getApplicationContext(), Wild_Exit.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        position = adsManager.getInt(this, "positionValue_Stickers");

        textadd = findViewById(R.id.addtext);
        rl_main = findViewById(R.id.rl_main);
        framelayout = findViewById(R.id.framelayout);
        multiTouchImage1 = findViewById(R.id.gallery_image);
        // Shows whatever bitmap the crop screen left; if it is null, the view is left empty.
        multiTouchImage1.setImageBitmap(Wild_Cropping_Stickers.cropped_sticker);
        multiTouchImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check means this runs only once a sticker exists, and addStickerView
                // has set mCurrentView by then.
                if (myview.size() > 0) {
                    mCurrentView.setInEdit(false);
                }
            }
        });

        findViewById(R.id.addphoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myview.size() > 0) {
                    mCurrentView.setInEdit(false);
                }
                Intent i = new Intent(getApplicationContext(), Stickersa.class);
                // Request 4 is passed, but onActivityResult adds a sticker when the result code is
                // 4.
                startActivityForResult(i, 4);
            }
        });
        findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myview.size() > 0) {
                    mCurrentView.setInEdit(false);
                }
                startActivityForResult(new Intent(getApplicationContext(), Wild_Text_Stickers.class), 6);
            }
        });
        findViewById(R.id.textremove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myview.size() > 0) {
                    mCurrentView.setInEdit(false);
                }
                // Clears only the text bitmap; the touch listener set in onActivityResult stays
                // attached.
                textadd.setImageBitmap(null);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done before save() so the snapshot is taken with no sticker in edit mode.
                if (myview.size() > 0) {
                    mCurrentView.setInEdit(false);
                }
                // save() returns false only after an IOException, which has already shown a toast,
                // so in that case neither the ad nor the next screen opens.
                if (!save()) {
                    return;
                }

                if (Ad_Fullpage_Ids.interstitialAd_2.isLoaded()) {
                    Ad_Fullpage_Ids.interstitialAd_2.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), Wild_Edit_Stickers_Final.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }

            }
        });
    }

    /**
     * Re-reads the preferences on every call, so each sticker uses the index the picker stored
     * most recently (default 0). The sticker is added full-size to the container and the list,
     * then made current.
     */
    private void addStickerView() {
        final StickerView stickerView = new StickerView(this);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        int positions = pref.getInt("positionValue1", 0);

        stickerView.setImageResource(myImageList1[positions]);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {

                // mCurrentView is not reset here, so it can still refer to a removed sticker.
                myview.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Moves edit mode from the previous sticker to the tapped one.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of myview, for example [A,B,C] with onTop(A) gives
                // [B,C,A]. A sticker already last returns early, and only the list order changes
                // here, not the container's child order.
                int position = myview.indexOf(stickerView);
                if (position == myview.size() - 1) {
                    return;
                }
                myview.add(myview.remove(position));
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(stickerView, params);
        myview.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * The null check covers the first sticker, when no earlier one exists to take out of edit
     * mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    public boolean save() {

        rl_main.setDrawingCacheEnabled(true);
        rl_main.buildDrawingCache(true);
        // The cache bitmap is copied because setDrawingCacheEnabled(false) releases the cache that
        // getDrawingCache returned.
        bitmap_save = Bitmap.createBitmap(rl_main.getDrawingCache());
        rl_main.setDrawingCacheEnabled(false);
        return writeImage(bitmap_save);
    }

    /**
     * Writes a JPEG at quality 90 to <external storage>/<folder_name>, creating only that one
     * directory level. It then inserts a MediaStore row with the file path and its last-modified
     * time as DATE_TAKEN, and sends a change notification for the file URI.
     */
    private boolean writeImage(Bitmap finalBitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        String myDir = root + "/" + Wild_AdClass.folder_name;
        File myDir1 = new File(myDir);

        if (!myDir1.exists()) {
            myDir1.mkdir();
        }

        // Names are unique per millisecond, so two saves in the same millisecond would target the
        // same file.
        String fname = "Image" + System.currentTimeMillis() + ".jpg";

        file = new File(myDir1, fname);
        // Try-with-resources closes the stream even when compress or the MediaStore insert throws.
        try (OutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, file.lastModified());
            this.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            this.getApplication().getContentResolver().
                    notifyChange(Uri.parse("file://" + file.getPath()), null);
        } catch (IOException e) {
            // Only IOException returns false; any other exception is caught below and the method
            // still returns true.
            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These checks use the result code whatever the request code was. A result of 6 places the
        // text bitmap and attaches a new multi-touch listener each time.
        if (resultCode == 6) {
            textadd.setImageBitmap(Wild_Text_Stickers.finalBitmapText_stickers);
            textadd.setOnTouchListener(new Wild_MultiTouchListener());
        }
        if (resultCode == 4) {
            addStickerView();
        }
        // A result of 3 passes the returned "pos" extra to the text screen as "message", under
        // request 1.
        if (resultCode == 3) {
            String pos = data.getStringExtra("pos");
            Intent intent = new Intent(getApplicationContext(), Wild_Text_Stickers.class).putExtra("message", pos);
            startActivityForResult(intent, 1);
        }

        // The RESULT_OK path covers the gallery pick (request 0) and the camera capture (request
        // 2); both scale the image and then open the crop screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY) {
                if (data != null) {
                    Uri contentURI = data.getData();
                    try {
                        gallery_val = 1;
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);

                        // Scale to a width of 512 keeping the aspect ratio
                        double y = bitmap.getHeight();
                        double x = bitmap.getWidth();
                        double ratio = x / y;
                        double newWidth = 512;
                        // For example, 1024x768 gives a ratio of 1.333 and a height of 384, so the
                        // scaled bitmap is 512x384. A 600x1200 image gives 0.5 and 1024, and the
                        // int cast truncates any fraction.
                        double newHeight = newWidth / ratio;
                        int scaledHeight = (int) newHeight;
                        scaled = Bitmap.createScaledBitmap(bitmap, 512, scaledHeight, true);
                        // Request 25 brings control back to the crop check at the end of this
                        // method.
                        startActivityForResult(new Intent(getApplicationContext(), Wild_Cropping_Stickers.class), 25);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            if (requestCode == 2) {
                // The camera result is used only if a file exists at theimgpath; otherwise nothing
                // is scaled or cropped.
                File imgFile = new File(theimgpath);
                if (imgFile.exists()) {
                    camera_val = 1;
                    bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                    double y = bitmap.getHeight();
                    double x = bitmap.getWidth();
                    double ratio = x / y;
                    double newWidth = 512;
                    double newHeight = newWidth / ratio;
                    int scaledHeight = (int) newHeight;
                    scaled = Bitmap.createScaledBitmap(bitmap, 512, scaledHeight, true);
                    startActivityForResult(new Intent(getApplicationContext(), Wild_Cropping_Stickers.class), 25);

                }
            }


        }
        // This is checked regardless of the result code, so any return from the crop screen
        // reloads cropped_sticker, and a null value only shows a toast.
        if (requestCode == 25) {
            bitmap = Wild_Cropping_Stickers.cropped_sticker;
            if (bitmap != null) {
                multiTouchImage1.setImageBitmap(bitmap);
            } else {
                Toast.makeText(this, "Bitmap Is Null", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * super finishes this activity, then Wild_Choose_Frame_Sticker is brought up with the
     * activities above it cleared.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Wild_Choose_Frame_Sticker.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }


}
