// Stand-in for Tencent XG push 3.x: push settings (debug logging of the stand-in's push calls).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    private static boolean debug;

    public static void enableDebug(Context context, boolean enable) { debug = enable; }
    public static boolean isDebugEnabled() { return debug; }
}
