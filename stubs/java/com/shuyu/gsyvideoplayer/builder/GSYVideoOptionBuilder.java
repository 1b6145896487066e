// Stand-in for GSYVideoPlayer 2.1.x: collects player options; build(player) applies them (thumb,
// touch/rotate flags, callback) and calls setUp(url, cacheWithPlay, title).
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * build passes only the thumb, the touch and auto-rotate flags, the callback, and the url, cache
 * flag and title given to setUp; the library's builder also applies its other options to the
 * player.
 */
public class GSYVideoOptionBuilder {
    private View thumb;
    private boolean cacheWithPlay, touchWiget = true, rotateViewAuto = true;
    private String url = "", title = "";
    private VideoAllCallBack callBack;

    public GSYVideoOptionBuilder setThumbImageView(View view) { thumb = view; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cache) { cacheWithPlay = cache; return this; }
    public GSYVideoOptionBuilder setUrl(String url) { this.url = url; return this; }
    public GSYVideoOptionBuilder setVideoTitle(String title) { this.title = title; return this; }
    public GSYVideoOptionBuilder setIsTouchWiget(boolean touch) { touchWiget = touch; return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean auto) { rotateViewAuto = auto; return this; }

    // Landscape lock, fullscreen animation/lock and seek ratio have no effect on a renderer.
    public GSYVideoOptionBuilder setLockLand(boolean lock) { return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean show) { return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean need) { return this; }
    public GSYVideoOptionBuilder setSeekRatio(float ratio) { return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack cb) { callBack = cb; return this; }

    public void build(GSYBaseVideoPlayer player) {
        if (thumb != null) player.setThumbImageView(thumb);
        player.setIsTouchWiget(touchWiget);
        player.setRotateViewAuto(rotateViewAuto);
        player.setVideoAllCallBack(callBack);
        player.setUp(url, cacheWithPlay, title);
    }
}
