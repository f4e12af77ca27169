/*
 * Crop screen. It shows Wild_Edit_Stickers.scaled and lets the user move, scale and turn it with
 * Wild_MultiTouchListener. On Done it snapshots the frame layout into the static cropped_sticker
 * and returns RESULT_OK to the chooser.
 */
package com.talbenix.wildanimaleditor.sunithmadvis;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows the scaled photo under a square frame; the user moves, scales and turns it, and Done keeps
 * what the frame shows.
 */
public class Wild_Cropping_Stickers extends Activity {
    /**
     * Read by the chooser to decide whether to open the editor, and shown there by the editor.
     */
    public static Bitmap cropped_sticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wild__cropping__stickers);
        final FrameLayout frame = findViewById(R.id.crop_frame);
        ImageView image = findViewById(R.id.crop_image);
        image.setImageBitmap(Wild_Edit_Stickers.scaled);
        image.setOnTouchListener(new Wild_MultiTouchListener());
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawing cache renders the frame and its children as placed, so only what
                // lies inside the frame's bounds is kept.
                frame.setDrawingCacheEnabled(true);
                frame.buildDrawingCache(true);
                // Copied because the cache bitmap belongs to the view and is released when the
                // cache is disabled on the next line.
                cropped_sticker = Bitmap.createBitmap(frame.getDrawingCache());
                frame.setDrawingCacheEnabled(false);
                // Set before finish so the chooser sees RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
