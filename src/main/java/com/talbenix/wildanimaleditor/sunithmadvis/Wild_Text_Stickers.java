/*
 * Text sticker screen. It fills the field from the "message" extra. On Done it renders the text,
 * white at 48 px with a black shadow, into a bitmap sized to fit. It puts that bitmap in the
 * static finalBitmapText_stickers and finishes with result 6. Empty text only toasts and leaves
 * the screen open.
 */
package com.talbenix.wildanimaleditor.sunithmadvis;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Draws the typed text into a bitmap just large enough for it and returns it with result 6.
 */
public class Wild_Text_Stickers extends Activity {
    /**
     * The caller reads this after result 6, and the editor shows this same bitmap object.
     */
    public static Bitmap finalBitmapText_stickers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wild__text__stickers);
        final EditText editText = findViewById(R.id.edit_text);
        // A missing extra gives null, which leaves the field empty.
        editText.setText(getIntent().getStringExtra("message"));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Refused here: empty text would measure 0 and give a bitmap of padding only.
                if (text.isEmpty()) {
                    Toast.makeText(Wild_Text_Stickers.this, "Please enter text", Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setTextSize(48);
                // A dark shadow keeps the white text readable on light parts of the photo.
                paint.setShadowLayer(4, 0, 0, Color.BLACK);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // Adds 4 px of padding on each side: the width is the measured advance plus 8, and
                // the height is the ascent-to-descent span plus 8. Text measuring 100.3 px wide
                // gives 101 + 8 = 109.
                Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 8,
                        (int) Math.ceil(metrics.descent - metrics.ascent) + 8, Bitmap.Config.ARGB_8888);
                // ascent is negative, so a baseline at 4 - ascent puts the tallest glyph tops 4 px
                // below the bitmap's top edge.
                new Canvas(bitmap).drawText(text, 4, 4 - metrics.ascent, paint);
                finalBitmapText_stickers = bitmap;
                setResult(6);
                finish();
            }
        });
    }
}
