/*
 * Plays one live channel and lists the other channels beneath it as recommendations. onCreate
 * builds the views, sets up the GSY player and reads the requested channel id. getData then
 * fetches the channel list and turns the chosen channel's HLS address into a play URL through
 * WasuVodController. It also takes that channel out of the list shown by LiveAdapter and starts
 * playback. Tapping a recommendation stores its id in playId and runs getData again, while the
 * fullscreen, prepared and configuration callbacks each switch automatic rotation off.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.nornezo.vod.WasuVodController;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.LiveAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.LiveBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import java.util.ArrayList;
import java.util.List;

public class WASU_LiveActivity extends GSYBaseActivityDetail
        implements View.OnClickListener, LiveAdapter.LiveAdapterOnItemClickListener {
    /**
     * Player view from the layout; getGSYVideoPlayer returns it, so it must be assigned before
     * initVideoBuilderMode runs in onCreate.
     */
    private SampleControlVideo sampleControlVideo;
    private RecyclerView relevantRecommend_wasu_live;
    /**
     * Live id of the channel to play, from the "playId" extra or from a tapped recommendation;
     * when it is empty, getData skips the search and uses the first row.
     */
    private String playId = "";
    /**
     * Filled by getData once a channel is chosen; getData falls back to the first row only while
     * this is still null.
     */
    private String playUrl;
    private TextView title;
    private TextView details;
    private TextView browseCount;
    private TextView likeCount;

    private LiveAdapter liveAdapter;
    /**
     * The channel being played; it is removed from the recommendation list so it is not offered
     * twice.
     */
    private LiveBean playBean;

    /**
     * Starts empty so the adapter has a list before the response arrives; getData replaces it with
     * the response rows minus the playing channel.
     */
    private List<LiveBean> recommendList;

    /**
     * Starts this screen; onCreate reads the id back under the same "playId" key.
     */
    public static void open(Context context, String playId) {
        Intent intent = new Intent(context, WASU_LiveActivity.class);
        intent.putExtra("playId", playId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_live);

        title = (TextView) findViewById(R.id.liveTitle_wasu_live);
        details = (TextView) findViewById(R.id.details_wasu_live);
        details.setOnClickListener(this);
        // These views are made INVISIBLE rather than GONE, so they stay hidden but keep their
        // space in the layout.
        details.setVisibility(View.INVISIBLE);

        browseCount = (TextView) findViewById(R.id.browseCount_wasu_live);
        likeCount = (TextView) findViewById(R.id.likeCount_wasu_live);


        View eyeImg = findViewById(R.id.eyeIv);
        eyeImg.setVisibility(View.INVISIBLE);
        View parseImg = findViewById(R.id.parseImg);
        parseImg.setVisibility(View.INVISIBLE);
        likeCount.setVisibility(View.INVISIBLE);
        browseCount.setVisibility(View.INVISIBLE);

        relevantRecommend_wasu_live = (RecyclerView) findViewById(R.id.relevantRecommend_wasu_live);


        recommendList = new ArrayList<>();
        liveAdapter = new LiveAdapter(this);
        liveAdapter.setData(recommendList);
        liveAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relevantRecommend_wasu_live.setLayoutManager(linearLayoutManager);
        relevantRecommend_wasu_live.setAdapter(liveAdapter);
        sampleControlVideo = (SampleControlVideo) findViewById(R.id.videoPlay_wasu_live);

        GSYVideoType.setShowType(-4);

        // Must come after sampleControlVideo is found, because the builder setup reaches the
        // player through getGSYVideoPlayer.
        initVideoBuilderMode();

        sampleControlVideo.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Turns off touch gestures in normal and full screen and progress dragging, so the stream
        // cannot be moved by touch; these run after initVideoBuilderMode, so they win over the
        // builder's setIsTouchWiget(true).
        sampleControlVideo.setIsTouchWiget(false);
        sampleControlVideo.setIsTouchWigetFull(false);
        sampleControlVideo.setCanProgressTouchable(false);
        sampleControlVideo.setVideoCanStop(false);
        playId = getIntent().getStringExtra("playId");
        getData();
    }

    /**
     * Fetches the live channel list and picks what to play. A row whose getLive_id equals playId
     * gives the play URL. If playId is empty or nothing matches while playUrl is still null, row 0
     * is used. The error callback does nothing, so a failed request leaves the player without a
     * URL.
     */
    public void getData() {
        WASU_PageApi.getLiveList(100, 1)
                .subscribe(new APIUtils.Result<WASU_Data<LiveBean>>() {
                    @Override
                    public void error(String msg) {
                    }

                    @Override
                    public void success(WASU_Data<LiveBean> body) {
                        if (!TextUtils.isEmpty(playId)) {
                            for (int i = 0; i < body.getRows().size(); i++) {
                                if (body.getRows().get(i).getLive_id().equals(playId)) {
                                    // The date argument is the update time with dashes and colons
                                    // removed, cut at the first space, so "YYYY-MM-DD hh:mm:ss"
                                    // becomes "YYYYMMDD".
                                    playUrl = WasuVodController.getInstance(WASU_LiveActivity.this).create(
                                            body.getRows().get(i).getLive_hls(),
                                            "1",
                                            body.getRows().get(i).getLive_id(),
                                            body.getRows().get(i).getLive_name(),
                                            body.getRows().get(i).getLive_updatetime().replace("-", "").replace(":", "").split(" ")[0],
                                            WasuVodController.VODFORMAT.M3U8);
                                    Log.i("playUrl", body.getRows().get(i).getLive_updatetime().replace("-", "").replace(":", "").split(" ")[0]);
                                    // The recommendations are the response rows with the playing
                                    // row taken out, then handed to the adapter.
                                    recommendList = body.getRows();
                                    playBean = recommendList.remove(i);
                                    liveAdapter.setData(recommendList);
                                }
                            }
                        }

                        // No match for playId: play the first live channel
                        if (playUrl == null) {
                            // The fallback passes an empty string where the matched path passes
                            // the update date.
                            playUrl = WasuVodController.getInstance(WASU_LiveActivity.this).create(
                                    body.getRows().get(0).getLive_hls(),
                                    "1",
                                    body.getRows().get(0).getLive_id(),
                                    body.getRows().get(0).getLive_name(),
                                    "",
                                    WasuVodController.VODFORMAT.M3U8);
                            recommendList = body.getRows();
                            playBean = recommendList.remove(0);
                            liveAdapter.setData(recommendList);
                        }
                        // setUp gives the player the URL and the channel name as its title; the
                        // same name goes to the title view before startPlayLogic begins playback.
                        if (playUrl != null) {
                            sampleControlVideo.setUp(playUrl, false, playBean.getLive_name());
                            title.setText(playBean.getLive_name());
                            //开始播放
                            sampleControlVideo.startPlayLogic();
                            Log.i("playUrl", playUrl);
                        }

                    }
                });
    }

    /**
     * After leaving full screen, sensor rotation is switched off both on this view and on whatever
     * getCurrentPlayer returns, and the inherited orientationUtils is disabled.
     */
    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
        sampleControlVideo.setRotateViewAuto(false);
        sampleControlVideo.getCurrentPlayer().setRotateViewAuto(false);
        orientationUtils.setEnable(false);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return sampleControlVideo;
    }

    /**
     * Base player options: placeholder thumbnail, no caching, a fullscreen lock button with
     * animation and seek ratio 1; the empty URL and blank title are replaced later when getData
     * calls setUp.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.bg_img_placeholder);
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setCacheWithPlay(false)
                .setUrl("")
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    /**
     * Entering full screen by the button keeps rotation off the same way, so the screen does not
     * turn with the device.
     */
    @Override
    public void clickForFullScreen() {
        sampleControlVideo.setRotateViewAuto(false);
        sampleControlVideo.getCurrentPlayer().setRotateViewAuto(false);
        orientationUtils.setEnable(false);
    }


    /**
     * Repeated once the stream is prepared, after the base class has handled it.
     */
    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
        sampleControlVideo.setRotateViewAuto(false);
        sampleControlVideo.getCurrentPlayer().setRotateViewAuto(false);

        orientationUtils.setEnable(false);
    }

    /**
     * Tells the base activity not to rotate the detail page automatically.
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    /**
     * A configuration change goes through the base handling and then switches rotation off again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sampleControlVideo.setRotateViewAuto(false);
        sampleControlVideo.getCurrentPlayer().setRotateViewAuto(false);
        orientationUtils.setEnable(false);
    }

    private void loadCover(ImageView imageView, String url) {
    }


    /**
     * position indexes the adapter's list, which lacks the playing channel; the id found there
     * becomes playId, and the full list is fetched again so getData can select it.
     */
    @Override
    public void onLiveItemClick(int position) {
        playId = liveAdapter.getItem(position).getLive_id();
        getData();
    }

    /**
     * Setting FLAG_FORCE_NOT_FULLSCREEN keeps the status bar shown, and clearing it lets a
     * fullscreen flag hide the bar; FLAG_LAYOUT_NO_LIMITS is cleared in both cases so the window
     * stays inside the screen decorations.
     */
    private void setStatusBarVisibility(boolean isVisible) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (isVisible) {
            params.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        }
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
