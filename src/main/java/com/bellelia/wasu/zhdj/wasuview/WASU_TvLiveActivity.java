/*
 * Plays a video stream in a detail-style player screen built on GSYBaseActivityDetail. onCreate
 * asks WasuVodController for an M3U8 playback URL, applies the option builder through
 * initVideoBuilderMode, then sets that URL on SampleControlVideo. Automatic rotation is off, and
 * the fullscreen button opens a window fullscreen.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.nornezo.vod.WasuVodController;
import com.bellelia.wasu.zhdj.R;

public class WASU_TvLiveActivity extends GSYBaseActivityDetail implements View.OnClickListener {
    private TextView centerNews;
    private TextView back;
    private TextView title;
    private SampleControlVideo sampleControlVideo;
    private View rootView;
    private TextView zjtv;
    private TextView cctv;
    private TextView zjdj;
    private TextView newVillage;

    public static void open(Context context) {
        Intent intent = new Intent(context, WASU_TvLiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_tv_live);

        // Every argument to create is fixed, so each launch requests the same stream; the
        // resulting URL is logged under the tag live.
        String url = WasuVodController.getInstance(this).create("1b01GW4yMA9eDgZlfy5qc0l/CihKBm0rcjE+f0p4NWFeE1Q6U2dMKiFUIDkAFkhZP1wCawVFW3UsPE5jAXoEUjtQQHE=", "1", "2971403", "数码时代", "20171121", WasuVodController.VODFORMAT.M3U8);
        Log.i("live",url);
        sampleControlVideo = (SampleControlVideo) findViewById(R.id.videoPlay_wasu_tvLive);
        initVideoBuilderMode();
        // Runs after initVideoBuilderMode, so this URL, not the one in the option builder, is the
        // last one set on the player.
        sampleControlVideo.setUp(url, false, "标题");

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return sampleControlVideo;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.bg_img_placeholder);
        // Options that initVideoBuilderMode applies to the player: a placeholder thumbnail,
        // caching while playing, touch gestures on, no automatic rotation, and a lock control in
        // full screen.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl("http://live.kzblive.com/c/cckw.php?id=cctv1")
                .setCacheWithPlay(true)
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    @Override
    public void clickForFullScreen() {

    }

    /**
     * 是否启动旋转横屏，true表示启动
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // super runs first so the base class handles the new configuration before the orientation
        // helper is switched off.
        super.onConfigurationChanged(newConfig);
        //得到切换并不会影响屏幕方向
        orientationUtils.setEnable(false);
    }

    @Override
    public void initVideo() {
        // super.initVideo runs first to set up the base player, and the fullscreen button is
        // rebound only when the player provides one. The two true flags tell startWindowFullscreen
        // to account for the action bar and the status bar.
        super.initVideo();
        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGSYVideoPlayer().startWindowFullscreen(WASU_TvLiveActivity.this, true, true);
                }
            });
        }
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
    }

    private void loadCover(ImageView imageView, String url) {

    }

}
