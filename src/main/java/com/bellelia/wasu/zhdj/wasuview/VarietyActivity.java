/*
 * Plays a variety item chosen by playId, lists related items under the player and saves watch
 * progress to the server. onCreate builds the views and starts a one-second Timer. getData then
 * asks for the saved position through getProgress and for the recommendation list. getProgress
 * always continues into findVideoById, which loads the item, builds an M3U8 play URL through
 * WasuVodController and starts the player at videoPressTag. An episode in playBean, picked from
 * sonAdapter, wins over the whole item in nowPlayFatherBody both for what plays and for the id
 * that progress is saved under. Progress goes out through upProgress on pause and before every
 * switch of item or episode, together with the seconds counted in watchTime.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.nornezo.vod.WasuVodController;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.SonAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.StudyPageChannelAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.CourseBaseBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.VideoProgressBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as the click listener for the details label, the recommendation list and the episode
 * list, and as the GSY detail activity that supplies the player and its options.
 */
public class VarietyActivity extends GSYBaseActivityDetail implements View.OnClickListener, StudyPageChannelAdapter.VideoCourseAdapterOnItemClickListener, SonAdapter.SonAdapterOnItemClickListener {

    private TextView title;
    private TextView details;
    private TextView browseCount;
    private TextView likeCount;
    private RecyclerView relevantRecommend_wasu_live;
    private StudyPageChannelAdapter recommendAdapter;
    private List<CourseBaseBean> recommendList;
    private List<CourseBaseBean> sonList;
    private RecyclerView sonListView;
    private TextView showDetailTv;
    /**
     * Id of the item now shown. It comes from the launch intent and is replaced when a
     * recommendation is tapped. It also marks the matching row in the recommendation list.
     */
    private String playId;
    private String playUrl;
    private ImageView praiseImg;

    /**
     * Episode picked from the episode list, or null while the whole item plays. While it is set,
     * findVideoById, onPause and both click handlers use it instead of nowPlayFatherBody.
     */
    private CourseBaseBean playBean;
    private SampleControlVideo sampleControlVideo;
    private AtomicInteger watchTime = new AtomicInteger();//观看时长（秒)
    /**
     * Written on the main thread in onPause and onResume and read on the Timer thread, so it is
     * volatile to make each change visible to the task.
     */
    private volatile boolean paused;
    private SonAdapter sonAdapter;
    private Timer timer = new Timer();
    /**
     * Item detail parsed from the findVarietyById reply. It stays null until that reply arrives,
     * or when the reply parses to null.
     */
    private CourseBaseBean nowPlayFatherBody;

    /**
     * Runs on the Timer's own thread and adds one to watchTime every second while the screen is not
     * paused. watchTime is reset to 0 whenever a new video starts and is sent with each breakpointUp
     * call, so it counts whole seconds since the last start.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (!paused) watchTime.incrementAndGet();
        }
    };

    /**
     * Starts this screen. playId selects the item, and cate is shown as the first title and sent
     * with every list, detail and like request.
     */
    public static void open(Context context, String playId, String resourceCode, String cate) {
        Intent intent = new Intent(context, VarietyActivity.class);
        intent.putExtra("playId", playId);
        intent.putExtra("resourceCode", resourceCode);
        intent.putExtra("cate", cate);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sampleControlVideo.setRotateViewAuto(false);
        sampleControlVideo.getCurrentPlayer().setRotateViewAuto(false);
        orientationUtils.setEnable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_live);
        title = (TextView) findViewById(R.id.liveTitle_wasu_live);
        title.setText(getIntent().getStringExtra("cate"));
        details = (TextView) findViewById(R.id.details_wasu_live);
        details.setOnClickListener(this);
        browseCount = (TextView) findViewById(R.id.browseCount_wasu_live);
        likeCount = (TextView) findViewById(R.id.likeCount_wasu_live);
        // The like count starts hidden, but findVideoById still fills it from the reply.
        likeCount.setVisibility(View.GONE);

        relevantRecommend_wasu_live = (RecyclerView) findViewById(R.id.relevantRecommend_wasu_live);
        showDetailTv = (TextView) findViewById(R.id.showDetailTv);

        playId = getIntent().getStringExtra("playId");

        recommendList = new ArrayList<>();//推荐列表
        sonList = new ArrayList<>();//剧集列表
        sonListView = (RecyclerView) findViewById(R.id.sonList);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        sonAdapter = new SonAdapter(this);
        sonAdapter.setOnItemClickListener(this);
        sonListView.setLayoutManager(linearLayoutManager1);
        sonListView.setAdapter(sonAdapter);

        recommendAdapter = new StudyPageChannelAdapter(this);
        recommendAdapter.setCate(getIntent().getStringExtra("cate"));
        recommendAdapter.setType("variety");
        recommendAdapter.setData(recommendList);
        recommendAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relevantRecommend_wasu_live.setLayoutManager(linearLayoutManager);
        relevantRecommend_wasu_live.setAdapter(recommendAdapter);

        praiseImg = (ImageView) findViewById(R.id.parseImg);
        praiseImg.setVisibility(View.GONE);
        praiseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a like for the current playId. On success the shown count is raised by one
                // locally rather than reloaded, so likeCount must hold plain integer text, as set
                // from getPRAISE in findVideoById, or parseInt throws.
                WASU_PageApi.praise(playId, getIntent().getStringExtra("cate")).subscribe(new APIUtils.Result<Object>() {
                    @Override
                    public void error(String msg) {
                        Toast.makeText(VarietyActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(Object body) {
                        Toast.makeText(VarietyActivity.this, "点赞成功!", Toast.LENGTH_SHORT).show();
                        likeCount.setText((Integer.parseInt(likeCount.getText().toString()) + 1) + "");
                    }
                });
            }
        });

        sampleControlVideo = (SampleControlVideo) findViewById(R.id.videoPlay_wasu_live);
        GSYVideoType.setShowType(-4);
        // The options from getGSYVideoOptionBuilder carry only an empty URL and a blank title. The
        // real ones are set later by setUp once the item is loaded.
        initVideoBuilderMode();

        sampleControlVideo.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orientationUtils.setEnable(false);
        sampleControlVideo.getCurrentPlayer().setRotateViewAuto(false);

        //计时器，每秒累加观看时长
        timer.schedule(timerTask, 0, 1000);


        // This must run after playId is read and both adapters are attached, because the callbacks
        // fill recommendAdapter and start playback.
        getData();

    }

    /**
     * Passes the current sonList to sonAdapter so the episode row shows it.
     */
    public void changeSonList() {
        sonAdapter.setData(sonList);
    }

    /**
     * 根据id查看视频详情
     */
    public void findVideoById(){
        //记录观看
        WASU_PageApi.saveRecoard("", "", playId, "2").subscribe(new APIUtils.Result<Object>() {
            @Override
            public void error(String msg) {

            }

            @Override
            public void success(Object body) {

            }
        });

       // Sent right after saveRecoard without waiting for it, and the result of saveRecoard is
       // ignored either way. On success the reply string is parsed with Gson into
       // nowPlayFatherBody, and one of three paths runs: the chosen episode, the whole item, or a
       // network toast when the reply parses to null (Gson returns null for an empty body).
       WASU_PageApi.findVarietyById(playId,getIntent().getStringExtra("cate")).subscribe(new APIUtils.Result<String>() {
           @Override
           public void error(String msg) {
               Toast.makeText(VarietyActivity.this, msg, Toast.LENGTH_SHORT).show();
           }

           @Override
           public void success(String body) {
            // Reloads the recommendation list on every successful detail load, so switching items
            // also refreshes the highlighted row.
            findXGTJ();
               nowPlayFatherBody = new Gson().fromJson(body,CourseBaseBean.class);
               if (nowPlayFatherBody!=null){
                   Log.i("playUrl",nowPlayFatherBody.getMp4_url());
               }
               // When an episode is chosen, it plays instead of the item. Its own URL is built and
               // its own saved position is fetched, so the item-level videoPressTag set by
               // getProgress is replaced.
               if (playBean!=null){
                   playUrl = WasuVodController.getInstance(VarietyActivity.this)
                           .create(playBean.getList_mp4Url(), "1",
                                   playBean.getList_id() + "", playBean.getList_title(), playBean.getList_pubtime() + "", WasuVodController.VODFORMAT.M3U8);
                   sampleControlVideo.setUp(playUrl, false, playBean.getList_title());
                   // Playback starts only inside this callback, in both branches, so the seek
                   // point is always the episode's own breakpoint or 0.
                   WASU_PageApi.selectbreakpoint(playBean.getList_id()).subscribe(new APIUtils.Result<WASU_Data<VideoProgressBody>>() {
                       @Override
                       public void error(String msg) {
                           videoPressTag = 0;
                           sampleControlVideo.setSeekOnStart(videoPressTag);
                           watchTime.set(0);
                           sampleControlVideo.startPlayLogic();
                       }

                       @Override
                       public void success(WASU_Data<VideoProgressBody> body) {

                           if (body!=null&&body.getRows().size()>0){
                               // timetag is stored in seconds and the player seeks in
                               // milliseconds: "75" becomes 75000. A non-numeric timetag makes
                               // parseLong throw.
                               videoPressTag = Long.parseLong(body.getRows().get(0).getTimetag())*1000;
                           }else{
                               videoPressTag = 0;
                           }

                           sampleControlVideo.setSeekOnStart(videoPressTag);
                           // watchTime restarts at 0 for each start, so the next upload counts
                           // only this playback.
                           watchTime.set(0);
                           sampleControlVideo.startPlayLogic();
                       }
                   });

                   Log.i("playUrl",playUrl);
               }else if (nowPlayFatherBody!=null){
                   playUrl = WasuVodController.getInstance(VarietyActivity.this)
                           .create(nowPlayFatherBody.getMp4_url(), "1",
                                   nowPlayFatherBody.getId() + "", nowPlayFatherBody.getTitle(), nowPlayFatherBody.getPubtime() + "", WasuVodController.VODFORMAT.M3U8);
                   sampleControlVideo.setUp(playUrl, false, nowPlayFatherBody.getTITLE());
                   title.setText(nowPlayFatherBody.getTITLE());
                   sampleControlVideo.setSeekOnStart(videoPressTag);
                   watchTime.set(0);
                   sampleControlVideo.startPlayLogic();
                   showDetailTv.setText(nowPlayFatherBody.getStitle());
                   likeCount.setText(""+nowPlayFatherBody.getPRAISE());
                   browseCount.setText(""+nowPlayFatherBody.getHot());
               }else {
                   // Reached only when the detail reply parsed to null. Nothing is played.
                   Toast.makeText(VarietyActivity.this, "请检查您的网络状况!", Toast.LENGTH_SHORT).show();
               }
           }
       });
    }

    /**
     * 记录视频进度
     *
     * @param timetag 秒为单位
     */
    public void upProgress(String typeid, String timetag) {
        Log.i("videoProgress", "set-->" + timetag);
        // Uploads the position of typeid (timetag, in whole seconds) together with the seconds
        // counted since the last start. Both callbacks are empty, so a failed upload is neither
        // reported nor retried.
        WASU_PageApi.breakpointUp(typeid, timetag, watchTime.get()).subscribe(new APIUtils.Result<Object>() {
            @Override
            public void error(String msg) {

            }

            @Override
            public void success(Object body) {

            }
        });
    }

    /**
     * 获取视频进度
     */
    public void getProgress(String typeid) {
        // Looks up the saved position of typeid and stores it in videoPressTag as milliseconds.
        // Both outcomes then call findVideoById, so the item always loads and only its start point
        // depends on this reply. An error or an empty row list means starting at 0.
        WASU_PageApi.selectbreakpoint(typeid).subscribe(new APIUtils.Result<WASU_Data<VideoProgressBody>>() {
            @Override
            public void error(String msg) {
                //播放
                videoPressTag = 0;
                findVideoById();
            }

            @Override
            public void success(WASU_Data<VideoProgressBody> body) {
                if (body!=null&&body.getRows().size()>0){
                    videoPressTag = Long.parseLong(body.getRows().get(0).getTimetag())*1000;
                }else{
                    videoPressTag = 0;
                }
                findVideoById();
            }
        });
    }

    /**
     * Starts two requests side by side: the breakpoint lookup that leads to playback, and the
     * latest-items request for cate that fills the recommendation list.
     */
    public void getData() {
        getProgress(playId);
        //获取推荐视频
        WASU_PageApi.findKCByLatest(10, 1, getIntent().getStringExtra("cate")).subscribe(new APIUtils.Result<WASU_Data<CourseBaseBean>>() {
            @Override
            public void error(String msg) {

            }

            @Override
            public void success(WASU_Data<CourseBaseBean> body) {
                // The rows replace the adapter's data, and each row whose list_id equals playId is
                // marked selected. With several matches the last one wins; with none, the adapter
                // keeps its previous selection.
                recommendAdapter.setData(body.getRows());
                for (int i = 0; i < body.getRows().size(); i++) {
                    if (body.getRows().get(i).getList_id().equals(playId)) {
                        recommendAdapter.setSelectPosition(i);
                        recommendAdapter.notifyDataSetChanged();
                    }
                }

            }
        });

    }

    /**
     * Same request and row selection as the recommendation half of getData. It runs after each
     * successful detail load and after a recommendation tap, so the highlight follows the current
     * playId.
     */
    public void findXGTJ(){
        //获取推荐视频
        WASU_PageApi.findKCByLatest(10, 1, getIntent().getStringExtra("cate")).subscribe(new APIUtils.Result<WASU_Data<CourseBaseBean>>() {
            @Override
            public void error(String msg) {

            }

            @Override
            public void success(WASU_Data<CourseBaseBean> body) {
                recommendAdapter.setData(body.getRows());
                for (int i = 0; i < body.getRows().size(); i++) {
                    if (body.getRows().get(i).getList_id().equals(playId)) {
                        recommendAdapter.setSelectPosition(i);
                        recommendAdapter.notifyDataSetChanged();
                    }
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        // Only the details label is handled. Each tap flips the description text between shown and
        // gone.
        switch (v.getId()) {
            case R.id.details_wasu_live:
                if (showDetailTv.getVisibility() == View.VISIBLE) {
                    showDetailTv.setVisibility(View.GONE);
                } else {
                    showDetailTv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return sampleControlVideo;
    }

    /**
     * Base options for the player: a placeholder thumbnail, no caching while playing, touch
     * gestures on, auto-rotation and landscape lock off, and full-screen animation and locking on.
     * The URL and title are placeholders that setUp replaces.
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

    private void loadCover(ImageView imageView, String url) {

    }

    @Override
    public void clickForFullScreen() {

        sampleControlVideo.setRotateViewAuto(false);
        sampleControlVideo.getCurrentPlayer().setRotateViewAuto(false);
        orientationUtils.setEnable(false);
    }


    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
        sampleControlVideo.setRotateViewAuto(false);
        sampleControlVideo.getCurrentPlayer().setRotateViewAuto(false);
        orientationUtils.setEnable(false);
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Returning false keeps the detail screen from rotating by itself, in line with the
        // rotation calls in the player callbacks.
        return false;
    }

    /**
     * 状态栏
     */
    private void setStatusBarVisibility(boolean enable) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With enable true the status bar is forced to stay visible even in full screen; with
        // false, only that flag is cleared. FLAG_LAYOUT_NO_LIMITS is cleared in both cases.
        if (enable) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        } else {
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer from counting, then uploads the player position in whole seconds.
        // getCurrentPosition is in milliseconds, so 125400 becomes "125". The episode id is used
        // if an episode is chosen, otherwise the item id, and nothing is saved before the detail
        // reply arrives.
        paused = true;
        if (playBean!=null){
            upProgress(playBean.getList_id(), GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() / 1000 + "");
        }else if (nowPlayFatherBody!=null){
            upProgress(nowPlayFatherBody.getID(), GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() / 1000 + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the timer count again. watchTime is not reset here, so time after a resume adds to
        // the same total until the next start.
        paused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread, and the scheduled task does not run after this.
        timer.cancel();
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
        sampleControlVideo.setRotateViewAuto(false);
        sampleControlVideo.getCurrentPlayer().setRotateViewAuto(false);
        orientationUtils.setEnable(false);
    }

    /**
     * Start position for the next playback in milliseconds, filled from the server breakpoint
     * given in seconds. 0 means from the beginning.
     */
    private long videoPressTag =0;

    @Override
    public void onVideoCourseItemClick(View v, int position) {
        //保存进度
        if (playBean!=null){
            upProgress(playBean.getList_id(), GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() / 1000 + "");
        }else if (nowPlayFatherBody!=null){
            upProgress(nowPlayFatherBody.getID(), GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() / 1000 + "");
        }
        // Switches to the tapped recommendation. Its title shows at once, while playback waits for
        // getProgress and then findVideoById.
        playId = recommendAdapter.getItem(position).getList_id();
        title.setText(recommendAdapter.getItem(position).getList_title());
        // Clearing playBean makes findVideoById play the chosen item instead of the previous episode.
        playBean = null;

        //切换播放源
        getProgress(playId);

        // The tapped row is highlighted now. findXGTJ and the later detail load reload the list
        // and mark the row again by playId.
        recommendAdapter.setSelectPosition(position);
        recommendAdapter.notifyDataSetChanged();

        findXGTJ();

    }

    @Override
    public void onSonItemClick(View v, int position) {
        // Saves the outgoing episode (or the item itself before any episode) before playBean is
        // replaced.
        if (playBean!=null){
            upProgress(playBean.getList_id(), GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() / 1000 + "");
        }else if (nowPlayFatherBody!=null){
            upProgress(nowPlayFatherBody.getID(), GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() / 1000 + "");
        }

        // The episode becomes the current source, so later saves in onPause and in both click
        // handlers use its list_id.
        playBean = sonAdapter.getItem(position);

        playUrl = WasuVodController.getInstance(this)
                .create(playBean.getList_mp4Url(), "1",
                        playBean.getList_id() + "", playBean.getList_title(), "", WasuVodController.VODFORMAT.M3U8);
        // The player gets the episode URL now, but starts only once the breakpoint reply below
        // arrives.
        sampleControlVideo.setUp(playUrl, false, playBean.getList_title());

        // Playback starts in either callback; on error it starts from the beginning.
        WASU_PageApi.selectbreakpoint(playBean.getList_id()).subscribe(new APIUtils.Result<WASU_Data<VideoProgressBody>>() {
            @Override
            public void error(String msg) {
                videoPressTag = 0;
                sampleControlVideo.setSeekOnStart(videoPressTag);
                watchTime.set(0);
                sampleControlVideo.startPlayLogic();
            }

            @Override
            public void success(WASU_Data<VideoProgressBody> body) {

                if (body!=null&&body.getRows().size()>0){
                    videoPressTag = Long.parseLong(body.getRows().get(0).getTimetag())*1000;
                }else{
                    videoPressTag = 0;
                }

                sampleControlVideo.setSeekOnStart(videoPressTag);
                watchTime.set(0);
                sampleControlVideo.startPlayLogic();
            }
        });

        // Highlights the tapped episode at once, before the breakpoint reply starts playback.
        sonAdapter.setSelectPosition(position);

    }
}
