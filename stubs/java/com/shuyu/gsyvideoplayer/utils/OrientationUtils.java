// Stand-in for GSYVideoPlayer 2.1.x: screen orientation helper of a detail activity. No sensor here:
// setEnable has no effect; resolveByClick flips the activity between landscape and portrait.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private boolean land;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) { }

    public void resolveByClick() {
        land = !land;
        activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait if landscape. */
    public void backToProtVideo() {
        if (land) resolveByClick();
    }

    public boolean isLand() { return land; }
}
