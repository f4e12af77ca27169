/*
 * Runs the photo part of the flow through two results. A gallery pick is decoded and scaled into
 * the static Wild_Edit_Stickers.scaled, which the crop screen reads. The crop screen's return,
 * with request 25, then opens the editor once Wild_Cropping_Stickers.cropped_sticker is set.
 * Unreadable data gives a toast, and nothing opens.
 */
package com.talbenix.wildanimaleditor.sunithmadvis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a photo from the gallery, has it cropped and opens the editor with it.
 */
public class Wild_Choose_Frame_Sticker extends Activity {
    /**
     * Request code of the gallery pick; the crop screen uses 25.
     */
    private static final int GALLERY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wild__choose__frame__sticker);
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop is dropped here, before data is touched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == GALLERY) {
            // try-with-resources closes the stream even when decoding fails.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // Reads the image as MediaStore.Images.Media.getBitmap does; data that is no image
                // decodes to null.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    // Sent into the same catch as a read error, so both give one toast.
                    throw new IOException("Not an image");
                }
                // Scale to a width of 512 keeping the aspect ratio, as the editor does.
                Wild_Edit_Stickers.scaled = Bitmap.createScaledBitmap(bitmap, 512, 512 * bitmap.getHeight() / bitmap.getWidth(), true);
                // Started only after scaled is set, since the crop screen shows it in onCreate. A
                // 100 x 50 photo becomes 512 x 256 (512 * 50 / 100).
                startActivityForResult(new Intent(getApplicationContext(), Wild_Cropping_Stickers.class), 25);
            } catch (IOException e) {
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            }
        }
        // Checked separately from the gallery branch. cropped_sticker is static and keeps its last
        // value; null means no crop has finished in this process.
        if (requestCode == 25 && Wild_Cropping_Stickers.cropped_sticker != null) {
            startActivity(new Intent(getApplicationContext(), Wild_Edit_Stickers.class));
        }
    }
}
