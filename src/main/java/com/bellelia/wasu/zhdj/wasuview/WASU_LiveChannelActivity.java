/*
 * Shows one channel's courses as a paged list with a newest/hottest toggle. The intent extras
 * title, channelId and type choose the request: type "kc" asks by title through the findKC calls,
 * and any other type asks by channelId through the studyPageCourse calls. Pull-to-refresh resets
 * pageNumber to 1 and load-more raises it. getVideos cancels the previous subscription before
 * sending, and dataReceived either replaces or appends adapter data depending on the page. Tapping
 * a row opens a news, video or variety screen chosen from the type.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.RecentlyAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.StudyPageChannelAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.CourseBaseBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class WASU_LiveChannelActivity extends BaseActivity implements View.OnClickListener, StudyPageChannelAdapter.VideoCourseAdapterOnItemClickListener {
    private View commonLeft;
    private TextView commonTitle;
    private RecyclerView corseBaseList;
    private StudyPageChannelAdapter channelAdapter;
    private RecentlyAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Page of the latest request. It starts at 0, but onCreate's autoRefresh sets it to 1 before
     * the first request. A failed load above page 1 steps it back, so a failed load of page 3
     * leaves 2 and the next load-more asks for 3 again.
     */
    private int pageNumber = 0;
    /**
     * Sort order, switched by the two tabs in onClick; true picks the latest lists and false the
     * hot lists.
     */
    private boolean isNewest = true;
    /** The page request in flight; a new one drops its reply. */
    private Subscription subscription;
    private TextView wasuNews_wasu_news;
    private TextView newest_wasu_news;
    private TextView hotest_wasu_news;
    private TextView notification_wasu_news;

    /**
     * Starts this screen; onCreate, getVideos and the click handler read the three extras under
     * these same keys.
     */
    public static void open(Context context, String title, String channelId, String type) {
        Intent intent = new Intent(context, WASU_LiveChannelActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("channelId", channelId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_coursebaselist);
        commonTitle = (TextView) findViewById(R.id.tv_common_title);
        commonTitle.setText(getIntent().getStringExtra("title"));
        commonLeft = findViewById(R.id.iv_common_left);
        commonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        corseBaseList = (RecyclerView) findViewById(R.id.rlv_fragment_findguides_guidesList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        corseBaseList.setLayoutManager(linearLayoutManager);
        channelAdapter = new StudyPageChannelAdapter(this);
        // The title becomes the adapter's category, and the adapter type starts as the intent's
        // type.
        channelAdapter.setCate(getIntent().getStringExtra("title"));
        corseBaseList.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(this);
        channelAdapter.setType(getIntent().getStringExtra("type"));
        // These five titles replace the intent's type with "variety", which makes non-"kj" item
        // clicks open VarietyActivity.
        if (getIntent().getStringExtra("title").equals("央视新闻联播") || getIntent().getStringExtra("title").equals("时代先锋") || getIntent().getStringExtra("title").equals("共产党员") ||
                getIntent().getStringExtra("title").equals("党建播报") || getIntent().getStringExtra("title").equals("党建好声音")) {
            channelAdapter.setType("variety");
        }
        newest_wasu_news = (TextView) findViewById(R.id.newest_wasu_news);
        newest_wasu_news.setOnClickListener(this);
        hotest_wasu_news = (TextView) findViewById(R.id.hotest_wasu_news);
        hotest_wasu_news.setOnClickListener(this);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) ends the header animation after a delay even if no reply
                // comes; a successful reply ends it sooner through dataReceived.
                refreshlayout.finishRefresh(2000);
                pageNumber = 1;
                getCourseData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Same for load-more: the footer stops after the delay, or sooner when
                // dataReceived appends the page.
                refreshlayout.finishLoadmore(2000);
                pageNumber++;
                getCourseData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // autoRefresh fires the refresh listener above, which sets page 1 and performs the first
        // load.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so page 1 is reloaded each time the screen
        // comes to the front; getVideos drops any request still in flight.
        refreshLayout.autoRefresh();
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        // No presenter: this screen sends its requests directly through WASU_PageApi.
        return null;
    }

    /**
     * Single entry point for both refresh listeners; it delegates to getVideos.
     */
    public void getCourseData() {
        getVideos();
    }

    public void getVideos() {
        if (subscription != null) subscription.unsubscribe();
        // Four request paths: isNewest picks latest or hot order, and type "kc" picks the
        // title-based calls, whose replies carry rows in getRows. Other types use the
        // channelId-based calls, whose replies hold wrapper items in getList. Every path passes 10
        // and pageNumber.
        if (isNewest) {
            if (getIntent().getStringExtra("type").equals("kc")) {
                subscription = WASU_PageApi.findKCByLatest(10, pageNumber, getIntent().getStringExtra("title"))
                        .subscribe(new APIUtils.Result<WASU_Data<CourseBaseBean>>() {
                            @Override
                            public void error(String msg) {
                                showErrorMessage(msg);
                                // Stepping back only above page 1 keeps pageNumber at least 1, so
                                // a failed refresh still retries page 1.
                                if (pageNumber > 1) pageNumber--;
                            }

                            @Override
                            public void success(WASU_Data<CourseBaseBean> body) {
                                dataReceived(body.getRows());
                            }
                        });
            } else {
                subscription = WASU_PageApi.studyPageCourseTimeList(getIntent().getStringExtra("channelId"), 10, pageNumber)
                        .subscribe(new APIUtils.Result<WASU_Data<CourseBaseBean>>() {
                            @Override
                            public void error(String msg) {
                                showErrorMessage(msg);
                                if (pageNumber > 1) pageNumber--;
                            }

                            @Override
                            public void success(WASU_Data<CourseBaseBean> body) {
                                // Each list item wraps a course; its praise count is copied onto
                                // the course before the course alone is collected, and only this
                                // latest-order path makes that copy.
                                List<CourseBaseBean> temp = new ArrayList<>();
                                for (int i = 0; i < body.getList().size(); i++) {
                                    body.getList().get(i).getCourse().setPraiseCount(body.getList().get(i).getPraiseCount());
                                    temp.add(body.getList().get(i).getCourse());
                                }
                                dataReceived(temp);
                            }
                        });
            }
        } else {
            if (getIntent().getStringExtra("type").equals("kc")) {
                subscription = WASU_PageApi.findKCByHotest(10, pageNumber, getIntent().getStringExtra("title"))
                        .subscribe(new APIUtils.Result<WASU_Data<CourseBaseBean>>() {
                            @Override
                            public void error(String msg) {
                                showErrorMessage(msg);
                                if (pageNumber > 1) pageNumber--;
                            }

                            @Override
                            public void success(WASU_Data<CourseBaseBean> body) {
                                dataReceived(body.getRows());
                            }
                        });
            } else {
                subscription = WASU_PageApi.studyPageCourseHotList(getIntent().getStringExtra("channelId"), 10, pageNumber)
                        .subscribe(new APIUtils.Result<WASU_Data<CourseBaseBean>>() {
                            @Override
                            public void error(String msg) {
                                showErrorMessage(msg);
                                if (pageNumber > 1) pageNumber--;
                            }

                            @Override
                            public void success(WASU_Data<CourseBaseBean> body) {
                                // Hot-order path: only the wrapped courses are collected, without
                                // copying the praise count.
                                List<CourseBaseBean> temp = new ArrayList<>();
                                for (int i = 0; i < body.getList().size(); i++) {
                                    temp.add(body.getList().get(i).getCourse());
                                }
                                dataReceived(temp);
                            }
                        });
            }
        }
    }


    /**
     * Page 1 replaces the adapter data and ends the refresh. Any other page appends and ends the
     * load-more. Only the latest request answers, so pageNumber is the page of this response.
     */
    public void dataReceived(List<CourseBaseBean> data) {
        if (pageNumber == 1) {
            channelAdapter.setData(data);
            refreshLayout.finishRefresh(true);
        } else {
            channelAdapter.addData(data);
            refreshLayout.finishLoadmore(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The chosen tab gets white text on a red background and the other red text on white;
        // autoRefresh then reloads from page 1 in the new order.
        switch (v.getId()) {
            case R.id.newest_wasu_news:
                isNewest = true;
                newest_wasu_news.setTextColor(Color.WHITE);
                hotest_wasu_news.setTextColor(Color.RED);
                newest_wasu_news.setBackground(ContextCompat.getDrawable(this, R.drawable.wasu_redreactbg_news));
                hotest_wasu_news.setBackground(ContextCompat.getDrawable(this, R.drawable.wasu__right_white_reactbg_news));
                refreshLayout.autoRefresh();
                break;
            case R.id.hotest_wasu_news:
                isNewest = false;
                newest_wasu_news.setTextColor(Color.RED);
                hotest_wasu_news.setTextColor(Color.WHITE);
                newest_wasu_news.setBackground(ContextCompat.getDrawable(this, R.drawable.wasu_left_white_reactbg_news));
                hotest_wasu_news.setBackground(ContextCompat.getDrawable(this, R.drawable.wasu__right_redreactbg_news));
                refreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * For "kj", items of type "news" open NewsDetailActivity and all others open
     * PlayVideoActivity. For other types, adapter type "variety" opens VarietyActivity with the
     * list id, and the rest open PlayVideoActivity.
     */
    @Override
    public void onVideoCourseItemClick(View v, int position) {
        if (getIntent().getStringExtra("type").equals("kj")) {
            Log.i("playIdtoPost", "" + channelAdapter.getItem(position).getID());
            channelAdapter.getItem(position);
            if (!channelAdapter.getItem(position).getType().equals("news")) {
                // The numeric ID is turned into a string by appending "", and "XXKC" and the
                // channel title are passed along with it.
                PlayVideoActivity.open(this, channelAdapter.getItem(position).getID() + "", "XXKC", getIntent().getStringExtra("title"));
            } else {
                NewsDetailActivity.open(this, channelAdapter.getItem(position).getID(), "kj");
            }
        } else {
            // The adapter's type is the intent's type unless onCreate set "variety" for one of the
            // five titles.
            if (channelAdapter.getType().equals("variety")) {
                VarietyActivity.open(this, channelAdapter.getItem(position).getList_id() + "", "XXKC", getIntent().getStringExtra("title"));
            } else {
                PlayVideoActivity.open(this, channelAdapter.getItem(position).getID() + "", "XXKC", getIntent().getStringExtra("title"));
            }
        }
    }
}
