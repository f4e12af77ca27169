/*
 * Robolectric tests that drive the app screen by screen. Helpers start activities, follow the next
 * started intent, deliver results and build multi-pointer touches. The tests then walk the photo
 * flow, sticker and text editing, saving and the exit screen. Screens pass data through static
 * fields, so the tests read or set those fields directly. Whether the interstitial is loaded
 * decides which screen follows a save.
 */
package com.talbenix.wildanimaleditor.sunithmadvis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * setup() runs create, start, postCreate, resume and visible, so views are laid out and
     * measurable when this returns.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Pops the next intent the activity started and fails unless it names the expected class. The
     * intent itself is used to start the new screen, so its extras arrive.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * Posted work runs only when the main looper is idled, so anything the click posted runs
     * before the test goes on.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Delivers a result as if child had finished with this code and data. Robolectric finds the
     * request code from the matching startActivityForResult intent.
     */
    private static void result(Activity activity, Class<?> child, int code, Intent data) {
        shadowOf(activity).receiveResult(new Intent(activity, child), code, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects the view's drawable to be a BitmapDrawable; a null bitmap inside it is returned as
     * null.
     */
    private static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** A finger at each x, y pair. */
    private static boolean touch(View view, int action, float... xy) {
        // Pointer i gets id i; a trailing odd value is dropped by the integer division.
        PointerProperties[] properties = new PointerProperties[xy.length / 2];
        PointerCoords[] coords = new PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new PointerProperties();
            properties[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Uses time 0, no meta or button state and precision 1. The return value tells whether any
        // listener or onTouchEvent along the dispatch took the event.
        return view.dispatchTouchEvent(obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Reads the private inEdit flag by reflection, since StickerView offers no getter.
     */
    private static boolean inEdit(StickerView sticker) throws Exception {
        Field field = StickerView.class.getDeclaredField("inEdit");
        field.setAccessible(true);
        return field.getBoolean(sticker);
    }

    /**
     * Goes through the real picker: tap the add button, tap the grid cell at index, pass
     * Stickersa's result code back, and return the newest entry of myview.
     */
    private static StickerView addSticker(Wild_Edit_Stickers editor, int index) {
        click(editor, R.id.addphoto);
        Stickersa stickers = next(editor, Stickersa.class);
        ((GridView) stickers.findViewById(R.id.grid)).performItemClick(null, index, index);
        // The picker's own code is passed back with no data, since the index travels through
        // preferences.
        result(editor, Stickersa.class, shadowOf(stickers).getResultCode(), null);
        return (StickerView) editor.myview.get(editor.myview.size() - 1);
    }

    /**
     * Home, start, then a faked gallery return: the content resolver serves the given bytes at a
     * content URI, and the pick is answered with RESULT_OK and that URI.
     */
    private static Wild_Choose_Frame_Sticker pick(byte[] image) {
        Wild_About home = start(Wild_About.class, null);
        click(home, R.id.start);
        Wild_Choose_Frame_Sticker choose = next(home, Wild_Choose_Frame_Sticker.class);
        Uri uri = Uri.parse("content://media/1");
        // Registered before the result arrives, since onActivityResult opens the stream at once.
        shadowOf(choose.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        click(choose, R.id.gallery);
        // Popping the gallery intent here means a later next(choose, ...) sees the crop screen.
        shadowOf(choose).receiveResult(shadowOf(choose).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        return choose;
    }

    /** Home, a 100 x 50 photo picked and cropped, then the editor. */
    private static Wild_Edit_Stickers editor() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Wild_Choose_Frame_Sticker choose = pick(png.toByteArray());
        // Width 512, height 512 * 50 / 100 = 256; the aspect ratio is kept.
        assertEquals(512, Wild_Edit_Stickers.scaled.getWidth());
        assertEquals(256, Wild_Edit_Stickers.scaled.getHeight());
        Wild_Cropping_Stickers crop = next(choose, Wild_Cropping_Stickers.class);
        click(crop, R.id.done);
        // The snapshot is as wide as the crop frame, not the 512 px photo.
        assertEquals(crop.findViewById(R.id.crop_frame).getWidth(), Wild_Cropping_Stickers.cropped_sticker.getWidth());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen's return reaches the chooser, which opens the editor because
        // cropped_sticker is set.
        result(choose, Wild_Cropping_Stickers.class, Activity.RESULT_OK, null);
        Wild_Edit_Stickers editor = next(choose, Wild_Edit_Stickers.class);
        // The editor shows the very crop bitmap object.
        assertSame(Wild_Cropping_Stickers.cropped_sticker, shown(editor, R.id.gallery_image));
        return editor;
    }

    @Test
    public void photoIsPickedCroppedAndEditedAndBackReturnsToChoose() {
        Wild_Edit_Stickers editor = editor();
        // Back from the editor starts the chooser again.
        editor.onBackPressed();
        next(editor, Wild_Choose_Frame_Sticker.class);
    }

    @Test
    public void unreadablePhotoToastsAndOpensNothing() {
        // Three bytes are no image, so decoding yields null and the chooser's failure path runs.
        Wild_Choose_Frame_Sticker choose = pick(new byte[]{1, 2, 3});
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
        // Neither the crop screen nor the editor was started.
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void stickersAreAddedSelectedMovedAndDeleted() throws Exception {
        // The editor is started directly, with no photo picked.
        Wild_Edit_Stickers editor = start(Wild_Edit_Stickers.class, null);
        // Grid index 7 is expected to draw sticker_8.
        StickerView first = addSticker(editor, 7);
        assertTrue(BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_8)
                .sameAs(((BitmapDrawable) first.getDrawable()).getBitmap()));
        StickerView second = addSticker(editor, 0);
        // Adding a sticker takes edit mode away from the one before.
        assertFalse(inEdit(first));
        assertTrue(inEdit(second));
        ViewGroup layer = (ViewGroup) editor.findViewById(R.id.stickeradd);
        // Centre of the sticker layer, where new stickers appear.
        float x = layer.getWidth() / 2f, y = layer.getHeight() / 2f;
        // Both start centred; the second, on top, is dragged off the first's left half.
        touch(layer, ACTION_DOWN, x, y);
        // Drags the top sticker 100 px right, so its 96 px box now spans x + 52 to x + 148.
        touch(layer, ACTION_MOVE, x + 100, y);
        // x - 30 misses the moved sticker but lies inside the first (x - 48 to x + 48). The touch
        // falls through to the first, which takes it.
        assertTrue(touch(layer, ACTION_DOWN, x - 30, y));
        assertTrue(inEdit(first));
        assertFalse(inEdit(second));
        // The touched sticker moves to the end of myview.
        assertEquals(Arrays.asList(second, first), editor.myview);
        // Touching the second again puts it back at the end.
        touch(layer, ACTION_DOWN, x + 100, y);
        assertEquals(Arrays.asList(first, second), editor.myview);
        // The delete mark: the 96 px sticker's top left corner.
        touch(layer, ACTION_DOWN, x + 52, y - 48);
        // The mark belongs to the second sticker, which is in edit again: x + 100 - 48 and y - 48.
        // Only the first remains.
        assertEquals(Arrays.asList(first), editor.myview);
        // The view leaves the layer too, not just the list.
        assertEquals(1, layer.getChildCount());
        // A corner touch hits no sticker, so the layer reports it as not handled.
        assertFalse(touch(layer, ACTION_DOWN, 2, 2));
    }

    @Test
    public void textIsWrittenPlacedAndRemoved() {
        Wild_Edit_Stickers editor = start(Wild_Edit_Stickers.class, null);
        click(editor, R.id.text);
        Wild_Text_Stickers text = next(editor, Wild_Text_Stickers.class);
        // Done with the field still empty.
        click(text, R.id.done);
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        // The empty case toasts and does not finish.
        assertFalse(text.isFinishing());
        ((EditText) text.findViewById(R.id.edit_text)).setText("Hello");
        click(text, R.id.done);
        Bitmap written = Wild_Text_Stickers.finalBitmapText_stickers;
        // Compared with a blank bitmap of the same size, to show that something was drawn.
        assertFalse(written.sameAs(Bitmap.createBitmap(written.getWidth(), written.getHeight(), written.getConfig())));
        // Hands the text screen's result code, 6, to the editor.
        result(editor, Wild_Text_Stickers.class, shadowOf(text).getResultCode(), null);
        assertSame(written, shown(editor, R.id.addtext));
        View placed = editor.findViewById(R.id.addtext);
        // A one-finger drag from (10, 10) to (40, 50) moves the view by 30 and 40.
        touch(placed, ACTION_DOWN, 10, 10);
        touch(placed, ACTION_MOVE, 40, 50);
        assertEquals(40, placed.getTranslationY(), 0.01);
        // Second finger down at (90, 50), marked by pointer index 1 in the action bits; the
        // fingers are 50 apart.
        touch(placed, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 40, 50, 90, 50);
        // The spread grows from 50 to 100, so the scale doubles to 2.
        touch(placed, ACTION_MOVE, 40, 50, 140, 50);
        assertEquals(2, placed.getScaleX(), 0.01);
        click(editor, R.id.textremove);
        // After removal the shown bitmap is null.
        assertNull(shown(editor, R.id.addtext));
        // Result code 3 with a "pos" extra makes the editor reopen the text screen, and "Hi"
        // appears in its field.
        result(editor, Wild_Text_Stickers.class, 3, new Intent().putExtra("pos", "Hi"));
        text = next(editor, Wild_Text_Stickers.class);
        assertEquals("Hi", ((EditText) text.findViewById(R.id.edit_text)).getText().toString());
    }

    @Test
    public void saveWritesJpegThenExitScreenWhenAdLoaded() throws Exception {
        Wild_Edit_Stickers editor = editor();
        // One sticker is placed over the cropped photo.
        addSticker(editor, 0);
        click(editor, R.id.save);
        // The save lands in folder_name on external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Wild_AdClass.folder_name).listFiles();
        // The file name is "Image", digits, then ".jpg".
        assertTrue(saved[0].getName().matches("Image\\d+\\.jpg"));
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The saved picture has the rl_main view's height.
        assertEquals(editor.findViewById(R.id.rl_main).getHeight(), jpeg.getHeight());
        // The file is also registered with MediaStore, with its DATA column holding the path.
        assertEquals(saved[0].getPath(), shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // With the interstitial loaded, saving opens the exit screen and finishes the editor.
        next(editor, Wild_Exit.class);
        assertTrue(editor.isFinishing());
        assertTrue(Ad_Fullpage_Ids.interstitialAd_2.isLoaded());
    }

    @Test
    public void failedSaveToastsAndStaysAndSaveWithoutAdShowsFinalScreen() throws Exception {
        // A fresh, never-loaded interstitial makes the editor open the final screen after saving.
        Ad_Fullpage_Ids.interstitialAd_2 = new InterstitialAd(RuntimeEnvironment.getApplication());
        Wild_Edit_Stickers editor = start(Wild_Edit_Stickers.class, null);
        File folder = new File(Environment.getExternalStorageDirectory(), Wild_AdClass.folder_name);
        // A plain file where the folder should be makes the save fail.
        assertTrue(folder.createNewFile());
        click(editor, R.id.save);
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // With that file gone, the save can create the folder.
        folder.delete();
        click(editor, R.id.save);
        // The final screen shows the static bitmap_save the editor wrote.
        assertSame(Wild_Edit_Stickers.bitmap_save, shown(next(editor, Wild_Edit_Stickers_Final.class), R.id.final_image));
    }

    @Test
    public void exitScreenOnlineShowsAdOpensHomeOnceAndIgnoresBack() {
        // The controller is kept so this screen can be destroyed before a second one is built.
        ActivityController<Wild_Exit> exitController = Robolectric.buildActivity(Wild_Exit.class).setup();
        Wild_Exit exit = exitController.get();
        // The shared banner is attached as the first child of this layout.
        assertSame(Wild_AdClass.exit, ((ViewGroup) exit.findViewById(R.id.recyclerView_layout)).getChildAt(0));
        // Robolectric reports a connected network by default, so this is the online case; both
        // panels start invisible.
        assertEquals(View.INVISIBLE, exit.findViewById(R.id.ll2).getVisibility());
        assertEquals(View.INVISIBLE, exit.findViewById(R.id.ll1).getVisibility());
        // After two seconds of clock time, ll1 is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ll1).getVisibility());
        // Home has been started without any click.
        next(exit, Wild_About.class);
        click(exit, R.id.home1);
        next(exit, Wild_About.class);
        // Back is ignored, so the screen stays.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        click(exit, R.id.exit1);
        assertTrue(exit.isFinishing());
        exitController.destroy();
        // The second screen reuses the same banner. Without the clock being advanced, it has
        // started nothing yet.
        Wild_Exit second = start(Wild_Exit.class, null);
        assertSame(Wild_AdClass.exit, ((ViewGroup) second.findViewById(R.id.recyclerView_layout)).getChildAt(0));
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void exitScreenOfflineShowsPanel() {
        // No active network makes the exit screen take its offline branch.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Wild_Exit exit = start(Wild_Exit.class, null);
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ll2).getVisibility());
        // Offline, home is already started when setup returns.
        next(exit, Wild_About.class);
        click(exit, R.id.home);
        next(exit, Wild_About.class);
        click(exit, R.id.exit);
        assertTrue(exit.isFinishing());
    }
}
