/*
 * Builds the home-screen fragment. It inflates one layout, wires section headers and shortcut
 * tiles to other screens, and fills a carousel, a vertical scrolling notice line and four lists
 * from WASU_PageApi calls. onCreateView sets up the views and adapters, then calls init, which
 * fetches only when the user is logged in. onResume refetches the video and topic lists each time
 * the fragment resumes. Each success callback writes straight into an adapter or widget, and item
 * clicks read back from that same adapter by position, while bannerData and activityKey keep
 * values from the last responses for the click handlers.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.fragment.BaseFragment;
import com.bellelia.wasu.zhdj.view.widgets.customRT.RxTextviewVertical;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.ActiveAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.ImageCourseAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.RecentlyAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.VideoCourseAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.ZTAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.CourseBaseBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.DangResoureBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.NewsBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_ActivityList;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;
import com.bellelia.wasu.zhdj.wasuview.wasubean.ZTBody;

import java.util.ArrayList;
import java.util.List;

/**
 * One object handles clicks for the header views and for all five adapters, so each callback maps
 * a tapped position back to its adapter's item and opens the matching screen.
 */
public class WASU_IndexFragment extends BaseFragment implements View.OnClickListener, VideoCourseAdapter.VideoCourseAdapterOnItemClickListener, ImageCourseAdapter.ImgAdapterOnItemClickListener,
        RecentlyAdapter.RecentlyCourseAdapterOnItemClickListener, ActiveAdapter.ActiveCourseAdapterOnItemClickListener, ZTAdapter.ZTAdapterOnItemClickListener {

    /**
     * Kept across onCreateView calls so the layout is inflated, and its click listeners wired,
     * once per fragment instance.
     */
    private View rootView;
    private RecyclerView videoCourse;
    private RecyclerView imgCourse;
    private RecyclerView recentlyCourse;
    private RecyclerView activeImg;
    private VideoCourseAdapter videoCourseAdapter;
    private ImageCourseAdapter imgCourseAdapter;
    private RecentlyAdapter recentlyAdapter;
    private ActiveAdapter activeAdapter;
    private TextView indexRecommend;
    private RxTextviewVertical rxRecommend;
    /**
     * Reused for the notice ticker and cleared before each fill, so a repeated load replaces the
     * titles instead of appending to them.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private Banner banner;
    private int bannerPosition = 0;
    /**
     * Rows behind the carousel as of the last load; carousel clicks index into it by page
     * position.
     */
    private List<NewsBean> bannerData;
    /**
     * Passed to the activity detail screen to record which query supplied the shown rows: inTime
     * for the first query, overTime for the fallback.
     */
    private String activityKey = "inTime";
    private ZTAdapter ztAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and looks up views; later calls return the same root view
        // with its listeners already in place.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wasu_index, container, false);
            View eraPioneerLayout = rootView.findViewById(R.id.eraPioneerLayout);
            eraPioneerLayout.setOnClickListener(this);
            View taskCenter = rootView.findViewById(R.id.taskCenter);
            taskCenter.setOnClickListener(this);
            View goodVoice = rootView.findViewById(R.id.goodVoice);
            goodVoice.setOnClickListener(this);
            View tv_live = rootView.findViewById(R.id.tv_live);
            tv_live.setOnClickListener(this);
            View courseCenter = rootView.findViewById(R.id.courseCenter);
            courseCenter.setOnClickListener(this);
            View djxi = rootView.findViewById(R.id.djxi);
            djxi.setOnClickListener(this);
            View DFLZ = rootView.findViewById(R.id.DFLZ);
            DFLZ.setOnClickListener(this);
            View DJBO = rootView.findViewById(R.id.DJBO);
            DJBO.setOnClickListener(this);
            View videoCourseLayout = rootView.findViewById(R.id.videoCourse);
            videoCourseLayout.setOnClickListener(this);
            View recentlyLayout = rootView.findViewById(R.id.recentlyLayout);
            recentlyLayout.setOnClickListener(this);
            View activeLayout = rootView.findViewById(R.id.activeLayout);
            activeLayout.setOnClickListener(this);

            View searchLayout = rootView.findViewById(R.id.searchLayout);
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchGuideActivity.start(getContext());
                }
            });

            View imgCourseLayout = rootView.findViewById(R.id.imgCourseLayout);
            imgCourseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WASU_ImgCourseActivity.open(getContext(), "");
                }
            });

            videoCourse = (RecyclerView) rootView.findViewById(R.id.rlv_wasu_videoCourse);
            imgCourse = (RecyclerView) rootView.findViewById(R.id.rlv_wasu_imgCourse);
            recentlyCourse = (RecyclerView) rootView.findViewById(R.id.rlv_wasu_recentlyCourse);
            activeImg = (RecyclerView) rootView.findViewById(R.id.rlv_wasu_activeImg);

            rxRecommend = (RxTextviewVertical) rootView.findViewById(R.id.indexRecommend);
            // Initial dwell time for the notice ticker; getRecommend replaces it with 3000 ms once
            // notices arrive.
            rxRecommend.setTextStillTime(6000l);

            banner = (Banner) rootView.findViewById(R.id.banner);

            //设置Gilde自定义加载器
            banner.setImageLoader(new GlideImageLoader());
        }

        // Adapters are rebuilt on every onCreateView, even when the root view is reused, and set
        // on the existing RecyclerViews. Rows from earlier loads are therefore dropped until init
        // or onResume fetches them again.
        videoCourseAdapter = new VideoCourseAdapter(getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        videoCourse.setLayoutManager(gridLayoutManager);
        videoCourse.setAdapter(videoCourseAdapter);
        // Nested scrolling is off for this list, and likewise for the other three below, so each
        // list does not take part in nested scrolling on its own.
        videoCourse.setNestedScrollingEnabled(false);
        videoCourseAdapter.setOnItemClickListener(this);

        imgCourseAdapter = new ImageCourseAdapter(getContext());
        imgCourseAdapter.setOnItemClickListener(this);
        LinearLayoutManager imgLinearlayoutManager = new LinearLayoutManager(getContext());
        imgLinearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        imgCourse.setLayoutManager(imgLinearlayoutManager);
        imgCourse.setAdapter(imgCourseAdapter);
        imgCourse.setNestedScrollingEnabled(false);

        recentlyAdapter = new RecentlyAdapter(getContext());
        recentlyAdapter.setOnItemClickListener(this);

        ztAdapter = new ZTAdapter(getContext());
        ztAdapter.setOnItemClickListener(this);
        LinearLayoutManager recentlyLinearlayoutManager = new LinearLayoutManager(getContext());
        recentlyLinearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recentlyCourse.setLayoutManager(recentlyLinearlayoutManager);
        // The list found under the recent-course id is given ztAdapter, so the topic rows from
        // getNewestCourse fill this section.
        recentlyCourse.setAdapter(ztAdapter);
        recentlyCourse.setNestedScrollingEnabled(false);

        activeAdapter = new ActiveAdapter(getContext());
        activeAdapter.setOnItemClickListener(this);
        LinearLayoutManager activeLinearlayoutManager = new LinearLayoutManager(getContext());
        activeLinearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activeImg.setLayoutManager(activeLinearlayoutManager);
        activeImg.setAdapter(activeAdapter);
        activeImg.setNestedScrollingEnabled(false);
        // Called last so every adapter and widget exists before any response callback writes into
        // it.
        init();
        return rootView;
    }

    /**
     * Fires all five home-screen loads only when PreferManager reports a logged-in user. Otherwise
     * the sections stay empty except for what onResume reloads.
     */
    public void init() {
        List<CourseBaseBean> data = new ArrayList<>();
        data.add(new CourseBaseBean());
        data.add(new CourseBaseBean());
        data.add(new CourseBaseBean());
        data.add(new CourseBaseBean());
        if (PreferManager.getInstance().getLoginStatus()) {
            getVideos();
            getNews();
            getActivities();
            getRecommend();
            getNewestCourse();
        }
    }

    /**
     * Hands the response rows to ztAdapter. error is empty, so a failed load shows no message and
     * leaves the adapter as it was.
     */
    public void getNewestCourse() {
        WASU_PageApi.coursewareztList(2, 1).subscribe(new APIUtils.Result<WASU_Data<ZTBody>>() {
            @Override
            public void error(String msg) {
            }

            @Override
            public void success(WASU_Data<ZTBody> bean) {
                // The same ztAdapter instance is read back by onZTItemClick, so a tapped position
                // matches these rows.
                ztAdapter.setData(bean.getRows());
            }
        });
    }

    /**
     * Issues two independent requests. One builds the carousel from recommended items; the other
     * fills the notice ticker from findByLatest results.
     */
    public void getRecommend() {
        // Fresh lists are made on each call and captured by the callback, so a reload does not
        // stack images from an earlier response.
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();


        WASU_PageApi.indexRecommend().subscribe(new APIUtils.Result<WASU_Data<NewsBean>>() {
            @Override
            public void error(String msg) {
            }

            @Override
            public void success(WASU_Data<NewsBean> news) {


                Log.i("bannerimg_rows", "" + news.getRows().size());
                bannerData = news.getRows();
                // Images and titles are built in the same loop, so index i in each list refers to
                // the same row as bannerData.get(i).
                for (int i = 0; i < news.getRows().size(); i++) {
                    images.add(news.getRows().get(i).getImgUrl());
                    Log.i("imageSize", news.getRows().get(i).getImg() + ":" + images.size());
                    titles.add(news.getRows().get(i).getSubject());
                }
                // With no rows, one placeholder image and title keep the carousel from being
                // empty. bannerData is then an empty list, so the click check below ignores that
                // page.
                if (images.size() == 0) {
                    images.add("http://offlintab.firefoxchina.cn/static/img/search/baidu_web.png");
                    titles.add("示例党建");
                }
                //设置banner样式
                banner.setBannerStyle(5);
                //设置图片集合
                banner.setImages(images);
                //设置标题集合（当banner样式有显示title时）
                banner.setBannerTitles(titles);
                //设置自动轮播
                banner.isAutoPlay(true);
                //设置轮播时间
                banner.setDelayTime(3000);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(7);
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // This bounds check matters in the placeholder case: with zero rows the
                        // carousel still shows page 0, but 0 < 0 fails and the click does nothing.
                        if(bannerData != null && position < bannerData.size()){
                            // Rows of type news open the news detail screen with tag recommend.
                            // Other rows open a video screen, keyed by the row's source id: the
                            // variety screen when the category equals one of the five names
                            // listed, the player otherwise.
                            if (bannerData.get(position).getType().equals("news")) {
                                NewsDetailActivity.open(getContext(),bannerData.get(position).getId(),"recommend");
                            } else {
                                if (bannerData.get(position).getCate().equals("央视新闻联播") || bannerData.get(position).getCate().equals("时代先锋") || bannerData.get(position).getCate()
                                        .equals("共产党员") || bannerData.get(position).getCate().equals("党建播报") || bannerData.get(position).getCate().equals("党建好声音")) {
                                    VarietyActivity.open(getContext(), "" + bannerData.get(position).getSourceId(), "XXKC", bannerData.get(position).getCate());
                                } else {
                                    PlayVideoActivity.open(getContext(), "" + bannerData.get(position).getSourceId(), "XXKC", bannerData.get(position).getCate());
                                }
                            }
                        }

                    }
                });
                //banner设置方法全部调用完毕时最后调用
                banner.start();
            }

        });
        WASU_PageApi.findByLatest(5, 1, "TZGG").subscribe(new APIUtils.Result<WASU_Data<DangResoureBean>>() {
            @Override
            public void error(String msg) {
                // Unlike the carousel request, a failed notice load is reported through
                // showErrorMessage.
                showErrorMessage(msg);
            }

            @Override
            public void success(WASU_Data<DangResoureBean> notices) {
                titleList.clear();
                for (DangResoureBean bean : notices.getRows()) {
                    Log.i("recommendSubject", bean.getSubject());
                    titleList.add(bean.getSubject());
                }

                // Titles are applied before style and timing. Every ticker item opens the same
                // notice screen, whichever one was tapped.
                rxRecommend.setTextList(titleList);

                rxRecommend.setText(14, 1, 0xFF766156);
                rxRecommend.setTextStillTime(3000);//设置停留时长间隔
                rxRecommend.setAnimTime(300);//设置进入和退出的时间间隔
                //循环滚动条目点击事件
                rxRecommend.setOnItemClickListener(new RxTextviewVertical.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        WASU_NoticeActivity.open(getContext());
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ticker scrolling starts here and stops in onPause, so it runs only while the fragment is
        // resumed; rxRecommend must already be set by onCreateView.
        rxRecommend.startAutoScroll();
        // Videos and topics reload on every resume, without the login check that init applies, so
        // they refresh after returning from another screen.
        getVideos();
        getNewestCourse();
    }

    @Override
    public void onPause() {
        super.onPause();
        rxRecommend.stopAutoScroll();
    }

    /**
     * Shows at most four news rows. For example, six rows become subList(0, 4), the first four,
     * while three rows are passed through unchanged.
     */
    public void getNews() {
        WASU_PageApi.getAllNews(4, 1).subscribe(new APIUtils.Result<WASU_Data<NewsBean>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void success(WASU_Data<NewsBean> news) {
                if (news.getRows().size() > 4) {
                    // subList returns a view backed by the response list, not a separate copy.
                    imgCourseAdapter.setData(news.getRows().subList(0, 4));
                }
                else{
                    imgCourseAdapter.setData(news.getRows());
                }
            }
        });
    }

    public void getVideos() {
        WASU_PageApi.listAll(4, 1).subscribe(new APIUtils.Result<WASU_Data<CourseBaseBean>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void success(WASU_Data<CourseBaseBean> video) {
                // Rows go to the two-column grid adapter set up in onCreateView;
                // onVideoCourseItemClick reads them back by position.
                videoCourseAdapter.setData(video.getRows());
            }
        });
    }

    /**
     * Asks first with status argument 0. When the response is null or its list is empty, it falls
     * back to getOverTimeActivities, which repeats the call with 1. activityKey records which
     * query supplied the rows, so a detail click passes the matching key.
     */
    public void getActivities() {
        WASU_PageApi.getActivityList(2, 1, 0).subscribe(new APIUtils.Result<WASU_Data<WASU_ActivityList>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void success(WASU_Data<WASU_ActivityList> list) {
                if (list == null || !(list.getList().size() > 0)) {
                    // Set before the fallback request so that rows from the fallback open with the
                    // overTime key.
                    activityKey = "overTime";
                    getOverTimeActivities();
                } else {
                    activityKey = "inTime";
                    // The adapter is refreshed with notifyDataSetChanged right after setData, in
                    // this branch and in the fallback.
                    activeAdapter.setData(list.getList());
                    activeAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    public void getOverTimeActivities() {
        WASU_PageApi.getActivityList(2, 1, 1).subscribe(new APIUtils.Result<WASU_Data<WASU_ActivityList>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void success(WASU_Data<WASU_ActivityList> list) {
                // Fallback rows replace whatever the adapter held; activityKey was already
                // switched to overTime by the caller.
                activeAdapter.setData(list.getList());
                activeAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Alternate carousel loader built on getBannerImg. It has the same layout as the one in
     * getRecommend, but takes image addresses from getImg, opens news with tag kc, and keys video
     * screens by the row id instead of the source id. It overwrites bannerData and the carousel
     * contents, so whichever loader finishes last decides what the carousel shows and where clicks
     * go.
     */
    public void getBannerImg() {
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        WASU_PageApi.getBannerImg().subscribe(new APIUtils.Result<WASU_Data<NewsBean>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void success(WASU_Data<NewsBean> news) {


                Log.i("bannerimg_rows", "" + news.getRows().size());
                bannerData = news.getRows();
                for (int i = 0; i < news.getRows().size(); i++) {
                    images.add(news.getRows().get(i).getImg());
                    Log.i("imageSize", news.getRows().get(i).getImg() + ":" + images.size());
                    titles.add(news.getRows().get(i).getSubject());
                }
                if (images.size() == 0) {
                    images.add("http://offlintab.firefoxchina.cn/static/img/search/baidu_web.png");
                    titles.add("示例党建");
                }
                //设置banner样式
                banner.setBannerStyle(5);
                //设置图片集合
                banner.setImages(images);
                //设置标题集合（当banner样式有显示title时）
                banner.setBannerTitles(titles);
                //设置自动轮播
                banner.isAutoPlay(true);
                //设置轮播时间
                banner.setDelayTime(3000);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(7);
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Same guard as in getRecommend: the placeholder page has no row behind
                        // it, so clicks on it are ignored.
                        if(bannerData != null && position < bannerData.size()){
                            if (bannerData.get(position).getType().equals("news")) {
                                NewsDetailActivity.open(getContext(),bannerData.get(position).getId(),"kc");
                            } else {
                                if (bannerData.get(position).getCate().equals("央视新闻联播") || bannerData.get(position).getCate().equals("时代先锋") || bannerData.get(position).getCate()
                                        .equals("共产党员") || bannerData.get(position).getCate().equals("党建播报") || bannerData.get(position).getCate().equals("党建好声音")) {
                                    VarietyActivity.open(getContext(), "" + bannerData.get(position).getId(), "XXKC", bannerData.get(position).getCate());
                                } else {
                                    PlayVideoActivity.open(getContext(), "" + bannerData.get(position).getId(), "XXKC", bannerData.get(position).getCate());
                                }
                            }
                        }

                    }
                });
                //banner设置方法全部调用完毕时最后调用
                banner.start();
            }

        });
    }


    /**
     * Glide-backed loader that the carousel uses for each page. path is whatever object was put in
     * the image list, here a string address, and a failed load shows the banner_holder drawable.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .error(R.drawable.banner_holder)
                    .into(imageView);
        }
    }

    /**
     * No presenter is created; this fragment calls WASU_PageApi directly and handles the results
     * itself.
     */
    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each clickable header or tile id opens its own screen. The section codes and channel ids
        // given here are passed to the target screens unchanged.
        switch (v.getId()) {
            case R.id.djxi:
                WASU_DJXX_Activity.open(getContext(), "DJXX");
                break;
            case R.id.DFLZ:
                WASU_DFLZ_Activity.open(getContext(), "DFLZ");
                break;
            case R.id.taskCenter:
                WASU_TaskCenterActivity.open(getContext());
                break;
            case R.id.courseCenter:
                WASU_CourseCenterActivity.open(getContext(), "课程中心", "1");
                break;
            case R.id.DJBO:
                WASU_LiveChannelActivity.open(getContext(), "党建播报", "24", "kc");
                break;
            case R.id.eraPioneerLayout:
                WASU_LiveActivity.open(getContext(), "");
                break;
            case R.id.goodVoice:
                WASU_LiveChannelActivity.open(getContext(), "党建好声音", "14", "kc");
                break;
            case R.id.tv_live:
                MailListActivity.open(getContext());
                break;
            case R.id.videoCourse:
                WASU_VideoCourseActivity.open(getContext());
                break;
            case R.id.recentlyLayout:
                ZTActivity.open(getContext());
                break;
            case R.id.activeLayout:
                ((WASU_MainActivity) getContext()).selectTab(2);
                break;
        }
    }

    /**
     * position indexes the adapter's current data, so the item opened comes from the most recent
     * load.
     */
    @Override
    public void onVideoCourseItemClick(View v, int position) {
        PlayVideoActivity.open(getContext(), "" + videoCourseAdapter.getItem(position).getID(), "XXKC", videoCourseAdapter.getItem(position).getCATE());
    }

    @Override
    public void onImgItemClick(View v, int position) {
        NewsDetailActivity.open(getContext(), imgCourseAdapter.getItem(position).getId(), "kj");
    }

    @Override
    public void onRecentlyCourseItemClick(View v, int position) {
        PlayVideoActivity.open(getContext(), "" + recentlyAdapter.getItem(position).getID(), "XXKC", recentlyAdapter.getItem(position).getCATE());
    }

    @Override
    public void onActiveCourseItemClick(View v, int position) {
        // Passes activityKey so the detail screen receives inTime or overTime, matching the query
        // that filled the list.
        ActivitiesDetailActivity.open(getContext(), activeAdapter.getItem(position).getId(), activityKey);
    }

    @Override
    public void onZTItemClick(View v, int position) {
        // Opens the topic channel screen with the tapped row's subject and id, plus tag kj.
        ZTChannelActivity.open(getContext(), ztAdapter.getItem(position).getSubject(), ztAdapter.getItem(position).getId(), "kj");
    }

}
