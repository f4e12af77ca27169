/*
 * Shows the picture the editor last saved. It reads the static Wild_Edit_Stickers.bitmap_save, so
 * nothing comes through the intent.
 */
package com.talbenix.wildanimaleditor.sunithmadvis;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Last screen: shows the picture that was just saved.
 */
public class Wild_Edit_Stickers_Final extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wild__edit__stickers__final);
        ((ImageView) findViewById(R.id.final_image)).setImageBitmap(Wild_Edit_Stickers.bitmap_save);
    }
}
