/*
 * Shows a course video page: it reads the breakpoint saved for the course id from the launching
 * intent, then loads the course record, then plays one of two things. When the record carries
 * episodes, it plays the first episode from that episode's own breakpoint; otherwise it plays the
 * course's own stream. Same-category recommendations fill one list and episodes fill another.
 * Tapping an episode, tapping a recommendation while a video is known, or pausing the screen sends
 * the current position and counted watch seconds through upProgress before anything changes.
 * Screen rotation is kept off by repeating the same disabling calls in each player and
 * configuration callback.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.nornezo.vod.WasuVodController;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.SonAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.StudyPageChannelAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.CourseBaseBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.VideoProgressBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_VideoOutBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 播放网络视频页面
 */
public class PlayVideoActivity extends GSYBaseActivityDetail implements View.OnClickListener
        , StudyPageChannelAdapter.VideoCourseAdapterOnItemClickListener, SonAdapter.SonAdapterOnItemClickListener {

    // 播放视频View
    private SampleControlVideo sampleControlVideo;
    // 用于通过api获取数据的id
    private String playId;
    //播放地址
    private String playUrl;

    /**
     * Recommendation list, hidden by changeSonList once the loaded course turns out to have
     * episodes.
     */
    private RecyclerView relevantRecommend_wasu_live;
    private LinearLayout nouseLayout;
    private TextView title;
    private TextView browseCount;
    private TextView likeCount;
    private TextView details;
    private LinearLayout praiseLayout;
    /**
     * Adapter for same-category courses; findCourseByCate replaces its rows and marks the row
     * whose id equals playId.
     */
    private StudyPageChannelAdapter recommendAdapter;
    //推荐列表数据
    private List<CourseBaseBean> recommendList;
    //当前播放的课程Bean
    private CourseBaseBean nowPlayFatherBody;
    private ImageView praiseImg;
    private RecyclerView sonListView;
    private SonAdapter sonAdapter;
    /**
     * Episode now playing; null when the loaded course has no episodes, and set back to null
     * whenever a recommendation is tapped so findVideoById chooses again.
     */
    private CourseBaseBean playBean;
    /**
     * Episodes of the loaded course; replaced by the list from findById and handed to sonAdapter
     * in changeSonList.
     */
    private List<CourseBaseBean> sonList;
    private TextView showDetailTv;
    private TextView recommendLayout;

    /**
     * Seconds watched since the last playback start; atomic because the Timer thread increments it
     * while the UI thread resets it and reads it.
     */
    private AtomicInteger watchTime = new AtomicInteger();
    /**
     * Volatile so the Timer thread sees the flag that onPause and onResume set on the UI thread.
     */
    private volatile boolean paused;

    /**
     * One Timer, started in onCreate and cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * This runs on the Timer's thread. It is the only place watchTime grows, and only while the
     * screen is not paused; playback start resets it.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (!paused) watchTime.incrementAndGet();
        }
    };
    /**
     * Resume offset in milliseconds, made from a breakpoint given in seconds, so a timetag of
     * "125" becomes 125000.
     */
    private long videoPressTag = 0;

    /**
     * Starts this screen. playId picks the course to load, and cate gives both the first title
     * text and the category sent with the find and like requests.
     */
    public static void open(Context context, String id, String resourceCode, String cate) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("playId", id);
        intent.putExtra("resourceCode", resourceCode);
        intent.putExtra("cate", cate);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_live);

        recommendLayout = (TextView) findViewById(R.id.recommendLayout);
        nouseLayout = (LinearLayout) findViewById(R.id.nouseLayout);
        title = (TextView) findViewById(R.id.liveTitle_wasu_live);
        // The category text is shown only until findById returns and replaces it with the course
        // title.
        title.setText(getIntent().getStringExtra("cate"));
        details = (TextView) findViewById(R.id.details_wasu_live);
        details.setOnClickListener(this);
        browseCount = (TextView) findViewById(R.id.browseCount_wasu_live);
        likeCount = (TextView) findViewById(R.id.likeCount_wasu_live);
        relevantRecommend_wasu_live = (RecyclerView) findViewById(R.id.relevantRecommend_wasu_live);

        showDetailTv = (TextView) findViewById(R.id.showDetailTv);
        // 设置视频ID
        playId = getIntent().getStringExtra("playId");

        //初始化要显示的数据
        recommendList = new ArrayList<CourseBaseBean>();
        sonList = new ArrayList<CourseBaseBean>();

        //预备，选集列表
        sonListView = findViewById(R.id.sonList);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        // Episode list built empty here and filled after the course loads, if the course has
        // episodes.
        sonAdapter = new SonAdapter(this);
        sonAdapter.setOnItemClickListener(this);
        sonListView.setLayoutManager(linearLayoutManager1);
        sonListView.setAdapter(sonAdapter);

        recommendAdapter = new StudyPageChannelAdapter(this);
        recommendAdapter.setCate(getIntent().getStringExtra("cate"));
        recommendAdapter.setType("kc");
        recommendAdapter.setData(recommendList);
        recommendAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relevantRecommend_wasu_live.setLayoutManager(linearLayoutManager);
        relevantRecommend_wasu_live.setAdapter(recommendAdapter);

        praiseLayout = (LinearLayout) findViewById(R.id.parseLayout);
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking from the layout only shows a toast and bumps the shown count; it reloads
                // nothing.
                WASU_PageApi.praise(playId, getIntent().getStringExtra("cate")).subscribe(new APIUtils.Result<Object>() {
                    @Override
                    public void error(String msg) {
                        Toast.makeText(PlayVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(Object body) {
                        Toast.makeText(PlayVideoActivity.this, "点赞成功!", Toast.LENGTH_SHORT).show();
                        // Raises the shown count by parsing the current label and adding one,
                        // without reading the count back from the server.
                        likeCount.setText((Integer.parseInt(likeCount.getText().toString()) + 1) + "");
                    }
                });
            }
        });
        praiseImg = (ImageView) findViewById(R.id.parseImg);
        praiseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WASU_PageApi.praise(playId, getIntent().getStringExtra("cate")).subscribe(new APIUtils.Result<Object>() {
                    @Override
                    public void error(String msg) {
                        Toast.makeText(PlayVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(Object body) {
                        Toast.makeText(PlayVideoActivity.this, "点赞成功!", Toast.LENGTH_SHORT).show();
                        likeCount.setText((Integer.parseInt(likeCount.getText().toString()) + 1) + "");
                        // Liking from the icon also reloads the recommendations for the current
                        // course's category, once the course has loaded.
                        if (nowPlayFatherBody != null) {
                            findCourseByCate(nowPlayFatherBody.getCATE());
                        }
                    }
                });
            }
        });
        sampleControlVideo = (SampleControlVideo) findViewById(R.id.videoPlay_wasu_live);
        GSYVideoType.setShowType(-4);//强制全屏
        // Applies the option builder to the player; its URL is a placeholder until findVideoById
        // calls setUp with the real stream.
        initVideoBuilderMode();
        //设置返回按键功能
        sampleControlVideo.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Rotation is turned off here at start and again in each player callback further down.
        orientationUtils.setEnable(false);
        sampleControlVideo.getCurrentPlayer().setRotateViewAuto(false);
        // Ticks once per second from creation with no delay; ticks before playback starts are
        // discarded because every start resets watchTime.
        timer.schedule(timerTask, 0, 1000);
        // Starts the load chain getProgress, then findVideoById, then a breakpoint request per
        // episode or a direct start.
        getData();
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
        orientationUtils.setEnable(false);//不可旋转
        sampleControlVideo.setRotateViewAuto(false);//不可旋转
        sampleControlVideo.getCurrentPlayer().setRotateViewAuto(false);//不可旋转
    }

    private void loadCover(ImageView imageView, String url) {

    }

    /**
     * Switches the page to episode mode: hides the recommendations, their header and nouseLayout,
     * shows sonList, and marks row 0, which is the episode findVideoById picks to play.
     */
    public void changeSonList() {
        relevantRecommend_wasu_live.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.GONE);
        nouseLayout.setVisibility(View.GONE);
        sonAdapter.setData(sonList);
        sonAdapter.setSelectPosition(0);
    }

    /*
    通过ID查找到视频，并进行播放
     */
    public void findVideoById() {
        //修改观看课程数
        WASU_PageApi.saveRecoard("", "", playId, "0").subscribe(new APIUtils.Result<Object>() {
            @Override
            public void error(String msg) {
            }

            @Override
            public void success(Object body) {
            }
        });
        // Runs after getProgress has set videoPressTag, which is used only when the course has no
        // episodes.
        WASU_PageApi.findById(playId, getIntent().getStringExtra("cate"))
                .subscribe(new APIUtils.Result<WASU_VideoOutBean<CourseBaseBean>>() {
                    @Override
                    public void error(String msg) {
                        Toast.makeText(PlayVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(WASU_VideoOutBean<CourseBaseBean> body) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                        String timestamp = df.format(new Date()).replace("-", "").replace(":", "");
                        // A null body and a body with no list both lead to the network-error toast
                        // further down.
                        nowPlayFatherBody = body != null ? body.getList() : null;
                        if (nowPlayFatherBody != null) {
                            // Recommendations load for the course's category whether or not it has
                            // episodes.
                            findCourseByCate(nowPlayFatherBody.getCATE());
                        }
                        //有选集时显示选集列表
                        if (nowPlayFatherBody != null && nowPlayFatherBody.getData().size() > 0) {
                            // The first episode becomes playBean, so the branch below plays it
                            // instead of the course stream.
                            playBean = body.getList().getData().get(0);
                            sonList = body.getList().getData();
                            showDetailTv.setText(body.getList().getSUMMARY());
                            title.setText(body.getList().getTITLE());
                            likeCount.setText(body.getList().getPRAISE());
                            browseCount.setText((body.getList().getHot() + 1) + "");
                            changeSonList();
                        }
                        // playBean is non-null here only if episodes were just found, since a
                        // recommendation tap clears it before this request.
                        if (playBean != null) {
                            //初始化并开始播放视频
                            playUrl = WasuVodController.getInstance(PlayVideoActivity.this)
                                    .create(playBean.getList_mp4Url(), "1", playBean.getList_id() + "", playBean.getList_title(), "", WasuVodController.VODFORMAT.M3U8);

                            sampleControlVideo.setUp(playUrl, false, playBean.getList_title());
                            Log.i("playRecordTime", playBean.getList_title() + playBean.getList_id() + ":" + PreferManager.getInstance().getVideoTime(playBean.getList_title() + playBean.getList_id()));
                            // An episode resumes from its own breakpoint, fetched by episode id,
                            // not from the course-level videoPressTag.
                            WASU_PageApi.selectbreakpoint(playBean.getList_id()).subscribe(new APIUtils.Result<WASU_Data<VideoProgressBody>>() {
                                @Override
                                public void error(String msg) {
                                    // On a failed breakpoint request the episode plays from the
                                    // beginning.
                                    videoPressTag = 0;
                                    sampleControlVideo.setSeekOnStart(videoPressTag);
                                    watchTime.set(0);
                                    sampleControlVideo.startPlayLogic();
                                }

                                @Override
                                public void success(WASU_Data<VideoProgressBody> body) {
                                    if (body != null && body.getRows().size() > 0) {
                                        // Only the first returned row is used; seconds are turned
                                        // into milliseconds for setSeekOnStart.
                                        videoPressTag = Long.parseLong(body.getRows().get(0).getTimetag()) * 1000;
                                    } else {
                                        videoPressTag = 0;
                                    }
                                    sampleControlVideo.setSeekOnStart(videoPressTag);
                                    // Reset right before each start, so the next upload counts
                                    // only time since this start.
                                    watchTime.set(0); //设置观看时长为0
                                    sampleControlVideo.startPlayLogic();
                                }
                            });
                            Log.i("playUrl", playUrl);
                        } else {
                            // No episodes: the course's own stream plays from the offset that
                            // getProgress stored.
                            if (nowPlayFatherBody != null) {
                                //初始化并且开始播放视频
                                playUrl = WasuVodController.getInstance(PlayVideoActivity.this)
                                        .create(nowPlayFatherBody.getMP4(), "1", nowPlayFatherBody.getID() + "", nowPlayFatherBody.getTITLE(), "", WasuVodController.VODFORMAT.M3U8);
                                sampleControlVideo.setUp(playUrl, false, nowPlayFatherBody.getTITLE());
                                Log.i("playRecordTime", nowPlayFatherBody.getTITLE() + nowPlayFatherBody.getID() + ":" + PreferManager.getInstance().getVideoTime(nowPlayFatherBody.getTITLE() + nowPlayFatherBody.getID()));
                                sampleControlVideo.setSeekOnStart(videoPressTag);
                                watchTime.set(0); //设置观看时长为0
                                sampleControlVideo.startPlayLogic();
                                title.setText(nowPlayFatherBody.getTITLE());
                                showDetailTv.setText(nowPlayFatherBody.getSUMMARY());
                                likeCount.setText("" + nowPlayFatherBody.getPRAISE());
                                browseCount.setText(nowPlayFatherBody.getHot() + 1 + "");
                            } else {
                                Toast.makeText(PlayVideoActivity.this, "请检查您的网络状况!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /*
    更新观看进度
    * @param typeid 视频id
    * @param timetag 视频播放到的位置
     */
    public void upProgress(String typeid, String timetag) {
        Log.i("videoProgress", "set-->" + timetag);
        // watchTime is read now, on the calling thread, and sent as the seconds watched.
        WASU_PageApi.breakpointUp(typeid, timetag, watchTime.get()).subscribe(new APIUtils.Result<Object>() {
            @Override
            public void error(String msg) {

            }

            @Override
            public void success(Object body) {

            }
        });
    }

    /*
    获取观看进度
    * @param typeid 视频id
     */
    public void getProgress(String typeid) {
        WASU_PageApi.selectbreakpoint(typeid).subscribe(new APIUtils.Result<WASU_Data<VideoProgressBody>>() {
            @Override
            public void error(String msg) {
                videoPressTag = 0;
                findVideoById();
            }

            @Override
            public void success(WASU_Data<VideoProgressBody> body) {
                if (body != null && body.getRows().size() > 0) {
                    // For example, a timetag of "30" gives a seek of 30000 ms.
                    videoPressTag = Long.parseLong(body.getRows().get(0).getTimetag()) * 1000;
                } else {
                    videoPressTag = 0;
                }
                findVideoById();
            }
        });
    }

    /*
    获取观看进度，再通过findVideoById加载视频
     */
    public void getData() {
        getProgress(playId);
    }

    /*
    通过cate寻找相似课程
    * @param cate
     */
    public void findCourseByCate(String cate) {
        WASU_PageApi.findKCByLatest(10, 1, cate).subscribe(new APIUtils.Result<WASU_Data<CourseBaseBean>>() {
            @Override
            public void error(String msg) {

            }

            @Override
            public void success(WASU_Data<CourseBaseBean> body) {
                recommendAdapter.setData(body.getRows());
                for (int i = 0; i < body.getRows().size(); i++) {
                    // Marks the row for the course now open; if no row matches, the earlier
                    // selection index is left as it was.
                    if (body.getRows().get(i).getID().equals(playId)) {
                        recommendAdapter.setSelectPosition(i);
                        recommendAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Tapping the details label toggles the course summary between shown and gone.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details_wasu_live:
                if (showDetailTv.getVisibility() == View.VISIBLE) {
                    showDetailTv.setVisibility(View.GONE);
                } else {
                    showDetailTv.setVisibility(View.VISIBLE);
                }
                sonAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {

        return sampleControlVideo;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Placeholder thumbnail shown before a real stream is set.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.bg_img_placeholder);
        // The empty URL and blank title are replaced when findVideoById or onSonItemClick calls
        // setUp.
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

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Tells the detail base class not to rotate the screen on its own.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This and the next three callbacks make the same three calls that turn rotation off.
        super.onConfigurationChanged(newConfig);
        sampleControlVideo.setRotateViewAuto(false);//不可旋转
        sampleControlVideo.getCurrentPlayer().setRotateViewAuto(false);//不可旋转
        orientationUtils.setEnable(false);//不可旋转
    }

    @Override
    public void clickForFullScreen() {
        sampleControlVideo.setRotateViewAuto(false);//不可旋转
        sampleControlVideo.getCurrentPlayer().setRotateViewAuto(false);//不可旋转
        orientationUtils.setEnable(false);//不可旋转
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
        orientationUtils.setEnable(false);//不可旋转
        sampleControlVideo.setRotateViewAuto(false);//不可旋转
        sampleControlVideo.getCurrentPlayer().setRotateViewAuto(false);//不可旋转
    }

    @Override
    public void onVideoCourseItemClick(View v, int position) {
        if (playBean != null) {
            // The player position is in milliseconds and is divided by 1000 into whole seconds;
            // for example 93500 ms is sent as "93".
            upProgress(playBean.getList_id(), String.valueOf(GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() / 1000));
        } else {
            if (nowPlayFatherBody != null) {
                upProgress(nowPlayFatherBody.getID(), String.valueOf(GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() / 1000));
            }
        }
        playId = recommendAdapter.getItem(position).getID();
        title.setText(recommendAdapter.getItem(position).getTitle());
        // Clearing playBean makes the next findVideoById choose between episodes and course stream
        // again.
        playBean = null;
        sonAdapter.setData(new ArrayList<CourseBaseBean>());
        // Position -1 leaves no episode row marked while the new course loads.
        sonAdapter.setSelectPosition(-1);
        // Runs the same load chain as onCreate, but for the newly chosen course.
        getProgress(playId);
        recommendAdapter.setSelectPosition(position);
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the Timer from counting while the screen is in the background.
        paused = true;
        // Uploads the current position for the episode if one is playing, otherwise for the
        // course.
        if (playBean != null) {
            upProgress(playBean.getList_id(), String.valueOf(GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() / 1000));
        } else {
            if (nowPlayFatherBody != null) {
                upProgress(nowPlayFatherBody.getID(), String.valueOf(GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() / 1000));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counting resumes, and watchTime keeps the seconds gathered before the pause.
        paused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread; a cancelled Timer cannot take new tasks, so counting ends with
        // this activity.
        timer.cancel();
    }

    @Override
    public void onSonItemClick(View v, int position) {
        upProgress(playBean.getList_id(), String.valueOf(GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() / 1000));
        playBean = sonAdapter.getItem(position);
        playUrl = WasuVodController.getInstance(this)
                .create(playBean.getList_mp4Url(), "1", playBean.getList_id() + "", playBean.getList_title(), "", WasuVodController.VODFORMAT.M3U8);

        // The stream is set up at once, but playback starts only after the breakpoint request
        // answers.
        sampleControlVideo.setUp(playUrl, false, playBean.getList_title());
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
                if (body != null && body.getRows().size() > 0) {
                    videoPressTag = Long.parseLong(body.getRows().get(0).getTimetag()) * 1000;
                } else {
                    videoPressTag = 0;
                }
                sampleControlVideo.setSeekOnStart(videoPressTag);
                watchTime.set(0); //设置观看时长为0
                sampleControlVideo.startPlayLogic();
            }
        });
        // The row is marked right away, before the breakpoint request answers.
        sonAdapter.setSelectPosition(position);
    }

    private void setStatusBarVisibility(boolean isVisible) {
        WindowManager.LayoutParams mParams = getWindow().getAttributes();
        if (isVisible) {
            mParams.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        } else {
            mParams.flags &= (~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        getWindow().setAttributes(mParams);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

}
