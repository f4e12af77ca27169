/*
 * Application class that, when the process starts, builds the interstitial ad and the exit
 * screen's banner and starts loading both. It keeps them in static fields, so later screens find
 * them already loading.
 */
package com.talbenix.wildanimaleditor.sunithmadvis;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Creates the shared ads and starts their first load.
 */
public class Ad_Fullpage_Ids extends Application {
    /**
     * Read by other screens through this static field. The tests replace it with an unloaded ad to
     * drive the branch where no ad is ready.
     */
    public static InterstitialAd interstitialAd_2;

    @Override
    public void onCreate() {
        super.onCreate();
        interstitialAd_2 = new InterstitialAd(this);
        interstitialAd_2.loadAd(new AdRequest.Builder().build());
        // The exit screen later attaches this same view to its layout, so one banner serves every
        // exit screen.
        Wild_AdClass.exit = new AdView(this);
        Wild_AdClass.exit.loadAd(new AdRequest.Builder().build());
    }
}
