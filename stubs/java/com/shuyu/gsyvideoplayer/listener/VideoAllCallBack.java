// Stand-in for GSYVideoPlayer 2.1.x: player events reported to the detail activity.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** Playback has started (after startPlayLogic); objects = title, player. */
    void onPrepared(String url, Object... objects);

    /** The player left window fullscreen; objects = title, player. */
    void onQuitFullscreen(String url, Object... objects);
}
