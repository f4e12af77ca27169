/*
 * Shows every drawable id in Wild_Edit_Stickers.myImageList1 as a grid cell. A tap stores the
 * cell's index under "positionValue1" in the "MyPref" preferences, sets result code 4 and closes.
 * The caller therefore reads the index from preferences, not from an intent.
 */
package com.talbenix.wildanimaleditor.sunithmadvis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.Arrays;

/**
 * Grid of the stickers; the tapped one is stored as "positionValue1" and returned with result 4.
 */
public class Stickersa extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickersa);
        GridView grid = findViewById(R.id.grid);
        // The int array is boxed because ArrayAdapter takes an object array. Order is kept, so
        // grid position i shows myImageList1[i].
        Integer[] stickers = Arrays.stream(Wild_Edit_Stickers.myImageList1).boxed().toArray(Integer[]::new);
        // The item layout id 0 is never inflated, since getView is overridden and builds its own
        // views.
        grid.setAdapter(new ArrayAdapter<Integer>(this, 0, stickers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it comes and only its image changes.
                ImageView image = convertView == null ? new ImageView(Stickersa.this) : (ImageView) convertView;
                image.setImageResource(stickers[position]);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before finish; apply writes in the background. Index 7 ends up drawn as
                // sticker_8, so positions start at 0.
                getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit().putInt("positionValue1", position).apply();
                // No intent is attached, so code 4 is the only signal the caller gets.
                setResult(4);
                finish();
            }
        });
    }
}
