// Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt): an empty frame.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Requests nothing in this stub, unlike Google's AdView, which fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
