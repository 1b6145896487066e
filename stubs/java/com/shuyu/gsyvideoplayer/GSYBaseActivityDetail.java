// Stand-in for GSYVideoPlayer 2.1.x: base activity of a detail page with one player. It applies the
// subclass's option builder to its player, wires the fullscreen button, pauses/resumes the player with
// the activity, releases it on destroy, and leaves window fullscreen on back.
package com.shuyu.gsyvideoplayer;

import android.support.v7.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public abstract class GSYBaseActivityDetail extends AppCompatActivity implements VideoAllCallBack {
    protected OrientationUtils orientationUtils;
    private boolean pausedByActivity;

    public abstract GSYBaseVideoPlayer getGSYVideoPlayer();
    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /** Called after the fullscreen button put the player in fullscreen. */
    public abstract void clickForFullScreen();

    /** Whether the page may rotate with the sensor once playing. */
    public abstract boolean getDetailOrientationRotateAuto();

    /** Creates orientationUtils and wires the fullscreen button. */
    public void initVideo() {
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        orientationUtils.setEnable(false);
        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(v -> {
                if (!getGSYVideoPlayer().quitWindowFullscreen()) {
                    showFull();
                    clickForFullScreen();
                }
            });
        }
    }

    /** initVideo(), then the builder (with this activity as callback) is applied to the player. */
    public void initVideoBuilderMode() {
        initVideo();
        getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(getGSYVideoPlayer());
    }

    public void showFull() {
        if (!orientationUtils.isLand()) orientationUtils.resolveByClick();
        getGSYVideoPlayer().startWindowFullscreen(this, true, true);
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        if (orientationUtils != null) orientationUtils.setEnable(getDetailOrientationRotateAuto());
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        if (orientationUtils != null) orientationUtils.backToProtVideo();
    }

    @Override
    public void onBackPressed() {
        if (getGSYVideoPlayer() != null && getGSYVideoPlayer().quitWindowFullscreen()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYBaseVideoPlayer player = getGSYVideoPlayer();
        pausedByActivity = player != null && player.getCurrentPlayer().isPlaying();
        if (pausedByActivity) player.getCurrentPlayer().onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedByActivity) getGSYVideoPlayer().getCurrentPlayer().onVideoResume();
        pausedByActivity = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getGSYVideoPlayer() != null) getGSYVideoPlayer().getCurrentPlayer().release();
    }
}
