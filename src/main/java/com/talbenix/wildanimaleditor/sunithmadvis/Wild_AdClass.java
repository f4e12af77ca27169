package com.talbenix.wildanimaleditor.sunithmadvis;

import android.content.Context;

import com.google.android.gms.ads.AdView;

/**
 * Shared settings of the app: the folder that saved pictures go to, the exit screen's ad view and
 * the "MyPref" preferences.
 */
public class Wild_AdClass {
    public static String folder_name = "StickerEditor";
    /**
     * Null until Ad_Fullpage_Ids.onCreate sets it at application start.
     */
    public static AdView exit;

    public int getInt(Context context, String key) {
        // Gives 0 for a key that was never stored.
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt(key, 0);
    }

    // True when the flag was never stored, as on a fresh install.
    public boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public void putBoolean(Context context, String key, boolean value) {
        // apply() writes to disk later, but the in-memory value changes at once.
        context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
