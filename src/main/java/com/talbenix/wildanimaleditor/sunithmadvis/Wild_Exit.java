/*
 * Exit screen. When the device is online it attaches the shared Wild_AdClass.exit view and hides
 * the ll2 panel, which stays visible when offline. The ll1 buttons are revealed after two seconds.
 * The home buttons open Wild_About, the exit buttons finish, and back does nothing. onDestroy
 * detaches the shared view, because a View that still has a parent cannot be added to another
 * layout by a later instance.
 */
package com.talbenix.wildanimaleditor.sunithmadvis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.mobmatrix.mobmatrixappwall.AppWall.MobMatrixAppWall;
import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

public class Wild_Exit extends Activity {
    MobMatrixAppWall mobMatrixAppWall = new MobMatrixAppWall();
    LinearLayout ll1, layout_ad, layout_ad1, strip_ad;
    Wild_AdClass adsManager = new Wild_AdClass();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wild__exit);

        ll1 = findViewById(R.id.ll1);
        // ll1 starts invisible and is shown by the delayed runnable posted at the end of onCreate.
        ll1.setVisibility(View.INVISIBLE);

        layout_ad1 = findViewById(R.id.recyclerView_layout);
        if (AppStatus.getInstance(this).isOnline()) {
            try {
                // Any exception from adding the shared view is swallowed, so the screen still
                // opens without it.
                if (Wild_AdClass.exit != null) {
                    layout_ad1.addView(Wild_AdClass.exit);
                }
            } catch (Exception e) {

            }
        }


        if (AppStatus.getInstance(this).isOnline()) {
            findViewById(R.id.ll2).setVisibility(View.INVISIBLE);


        } else {
            findViewById(R.id.ll2).setVisibility(View.VISIBLE);

        }

        // When the stored "start" flag is true, Wild_About opens once and the flag is cleared, so
        // later visits skip it.
        if (adsManager.getBoolean(Wild_Exit.this, "start")) {
            startActivity(new Intent(getApplicationContext(), Wild_About.class));
            adsManager.putBoolean(Wild_Exit.this, "start", false);
        }
        findViewById(R.id.home1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Wild_About.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        findViewById(R.id.exit1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Wild_About.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }
        });

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Handler handler = new Handler();

        Runnable r = new Runnable() {
            public void run() {
                ll1.setVisibility(View.VISIBLE);

            }
        };
        // 2000 ms after onCreate, ll1 becomes visible; the runnable is not removed in onDestroy.
        handler.postDelayed(r, 2000);
    }

    /**
     * Empty override, so back does nothing; leaving goes through the exit or home buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes every child of layout_ad1, which frees the shared ad view for reuse.
            if (Wild_AdClass.exit != null) {
                layout_ad1.removeAllViews();
            }
        } catch (Exception e) {

        }
    }
}
