/*
 * Lazily creates one shared holder and hands out its SharedPreferences; the Context of the first
 * caller decides which application context opens the file, and later Context arguments are
 * ignored.
 */
package com.bellelia.wasu.zhdj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellelia.wasu.zhdj.Constant;

/**
 * Holds the app's one SharedPreferences file (Constant.EDIT_PREF_NAME). PreferManager reads and
 * writes every key through getPrefs().
 */
public class PreferHelper {
    private static PreferHelper sInstance;
    private final SharedPreferences mPrefs;

    public static PreferHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreferHelper.class) {
                if (sInstance == null) {
                    // The application context is kept, so the shared instance does not hold on to
                    // the calling Activity.
                    sInstance = new PreferHelper(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private PreferHelper(Context context) {
        mPrefs = context.getSharedPreferences(Constant.EDIT_PREF_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return mPrefs;
    }
}
