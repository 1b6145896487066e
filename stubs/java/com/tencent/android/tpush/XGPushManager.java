// Stand-in for Tencent XG push 3.x, with no push service: registerPush records the account and
// answers onSuccess("token-" + account, 0) on the main looper; onActivityStarted reads a tapped
// notification from the launching intent's extras (EXTRA_TITLE/EXTRA_CONTENT/EXTRA_CUSTOM_CONTENT),
// null when it carries none of them.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class XGPushManager {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    private static String account;

    public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (account == null || account.isEmpty()) {
            if (callback != null) main.post(() -> callback.onFail(null, -1, "account is empty"));
            return;
        }
        XGPushManager.account = account;
        final String t = "token-" + account;
        if (XGPushConfig.isDebugEnabled()) Log.d("XGPushManager", "registerPush account=" + account);
        if (callback != null) main.post(() -> callback.onSuccess(t, 0));
    }

    /** The account of the last successful registerPush, or null. */
    public static String getRegisteredAccount() { return account; }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || intent.getExtras() == null) return null;
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (title == null && content == null && custom == null) return null;
        return new XGPushClickedResult(title, content, custom);
    }
}
