/*
 * Home screen with one action: the start button opens the photo chooser.
 */
package com.talbenix.wildanimaleditor.sunithmadvis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Home screen: its start button opens the photo choice.
 */
public class Wild_About extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wild__about);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so back from the chooser returns here.
                startActivity(new Intent(getApplicationContext(), Wild_Choose_Frame_Sticker.class));
            }
        });
    }
}
