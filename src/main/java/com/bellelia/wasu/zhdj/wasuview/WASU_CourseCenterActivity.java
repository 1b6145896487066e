/*
 * Shows the courses of one category group. A title and parent id come in as extras, the category
 * list is fetched once and filtered to that parent, and the chosen category fills a paged list.
 * Category taps (OnItemClick) and the newest/hot toggle (onClick) reload page 1 through the
 * refresh layout's onRefresh or through refreshSelected. A pull-up advances pageNumber, and both
 * paths end in getData, which keeps only one request pending. The category named "专题课程" switches
 * the list to ZTAdapter and its own paged request, while every other category uses
 * StudyPageChannelAdapter with a time- or hot-sorted request.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.ScrollTitleAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.StudyPageChannelAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.ZTAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.CourseBaseBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.SortCourseBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;
import com.bellelia.wasu.zhdj.wasuview.wasubean.ZTBody;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class WASU_CourseCenterActivity extends BaseActivity implements View.OnClickListener, ScrollTitleAdapter.OnItemClickListener, StudyPageChannelAdapter.VideoCourseAdapterOnItemClickListener, ZTAdapter.ZTAdapterOnItemClickListener {

    private RecyclerView scrollTitle;
    private ScrollTitleAdapter scrollTitleAdapter;
    /**
     * Current 1-based page of the shown list. It is 0 until the first refresh sets it to 1; each
     * load-more adds one, and a failed later page takes it back.
     */
    private int pageNumber = 0;
    /**
     * Chooses the sort in getData: true requests the time-ordered list, false the hot list.
     */
    private boolean isNewest = true;
    private boolean isWasuNews = true;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private StudyPageChannelAdapter adapter;
    private TextView newest_wasu_news;
    private TextView hotest_wasu_news;
    /**
     * Starts this screen. The title becomes the header text, and fatherId decides which categories
     * getTitleData keeps.
     */
    public static void open(Context context,String title, String fatherId) {
        Intent intent = new Intent(context, WASU_CourseCenterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("fatherId", fatherId);
        context.startActivity(intent);
    }
    private View wasuNewsBar_wasu_news;
    private View notificationBar_wasu_news;
    private LinearLayout wasuNewsLayout_wasu_news;
    private TextView wasuNews_wasu_news;
    private LinearLayout notificationLayout_wasu_news;
    private TextView notification_wasu_news;
    /**
     * Categories whose parentId equals fatherId, in the order the server sent them.
     * scrollTitleAdapter's selected position indexes into this list to get the category code for
     * each request.
     */
    private List<SortCourseBean> titleData = new ArrayList<>();

    /**
     * Name of the category now shown. It starts empty, so the first tap on any named category
     * acts; a repeat tap on the same one is ignored.
     */
    private String selectTitle = "";
    private String fatherId = "";
    /**
     * "kj" for the course list, "zt" for the ZTAdapter list. getData branches on it, and
     * OnItemClick sets it together with the matching adapter.
     */
    private String type="kj";
    private ZTAdapter ztAdapter;
    private LinearLayout eastLayout;
    /**
     * The request still pending, if any; getData unsubscribes it before starting the next.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_coursecenter);
        final TextView textView = findViewById(R.id.tv_common_title);
        textView.setText(getIntent().getStringExtra("title"));
        ImageView backIv = findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fatherId = getIntent().getStringExtra("fatherId");
        eastLayout = findViewById(R.id.eastLayout);
        scrollTitle = findViewById(R.id.title_wasu_scrollTitle);
        // Horizontal strip of categories; taps come back to OnItemClick.
        scrollTitleAdapter = new ScrollTitleAdapter(this);
        scrollTitleAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scrollTitle.setLayoutManager(linearLayoutManager);
        scrollTitle.setAdapter(scrollTitleAdapter);

        newest_wasu_news = findViewById(R.id.newest_wasu_news);
        newest_wasu_news.setOnClickListener(this);
        hotest_wasu_news = findViewById(R.id.hotest_wasu_news);
        hotest_wasu_news.setOnClickListener(this);
        wasuNewsBar_wasu_news = findViewById(R.id.wasuNewsBar_wasu_news);
        notificationBar_wasu_news = findViewById(R.id.notificationBar_wasu_news);
        recyclerView = findViewById(R.id.rlv_wasu_news);
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(this);
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(listLayoutManager);
        adapter = new StudyPageChannelAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setType("kj");
        recyclerView.setAdapter(adapter);
        // Built here but attached to the list only when "专题课程" is chosen in OnItemClick.
        ztAdapter = new ZTAdapter(this);
        ztAdapter.setOnItemClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Schedules the header to close after 2000 ms, so it also closes when the request
                // fails or is dropped. A success closes it sooner with finishRefresh(true).
                refreshlayout.finishRefresh(2000);
                // A pull-down always restarts at page 1, so dataReceived and getZT replace the
                // list rather than append.
                pageNumber = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                // Example: with pages 1 and 2 shown, this asks for page 3. If that fails, the
                // error handler sets it back to 2, so the next pull-up retries page 3.
                pageNumber++;
                getData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // Categories are fetched once per screen. The list waits for a selected category; see the
        // empty check in getData.
        getTitleData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads page 1. On the first resume the categories are usually still
        // loading, so getData returns early through its empty check and the first category loads
        // once they arrive.
        refreshLayout.autoRefresh();
    }

    public void getTitleData() {
        WASU_PageApi.getXXInfo()
                .subscribe(new APIUtils.Result<WASU_Data<SortCourseBean>>() {
                    @Override
                    public void error(String msg) {
                        showErrorMessage(msg);
                    }

                    @Override
                    public void success(WASU_Data<SortCourseBean> body) {
                        // If no category matches fatherId, titleData stays empty, nothing is
                        // selected, and getData keeps ending refreshes without sending a request.
                        for (int i = 0; i < body.getList().size(); i++) {
                            if (body.getList().get(i).getParentId().equals(fatherId)) {
                                titleData.add(body.getList().get(i));
                            }
                        }
                        scrollTitleAdapter.setData(titleData);
                        if (titleData.size() > 0) {
                            scrollTitleAdapter.setSelectPosition(0);
                        }
                    }
                });
    }

    /**
     * Loads pageNumber for the current view, so callers set pageNumber first: 1 on refresh, one
     * more on load-more. Both list kinds request 10 items per page.
     */
    public void getData() {
        // A new request drops the one still pending, so no late reply of an earlier page, category
        // or sort reaches the list.
        if (subscription != null) subscription.unsubscribe();
        if(type.equals("zt")){
            getZT();
        }else {
            // no category loaded yet, nothing to request: end this refresh so the first category's
            // autoRefresh can run when the titles arrive
            if (titleData.isEmpty()) {
                refreshLayout.finishRefresh(true);
                return;
            }
            if (isNewest) {
                // The category code is read from titleData at the strip's selected position when
                // the request is made, so a category change followed by a refresh requests the new
                // category.
                subscription = WASU_PageApi.studyPageCourseTimeList(titleData.get(scrollTitleAdapter.getSelectPosition()).getCode(), 10, pageNumber)
                        .subscribe(new APIUtils.Result<WASU_Data<CourseBaseBean>>() {
                            @Override
                            public void error(String msg) {
                                showErrorMessage(msg);
                                // Only pages past 1 roll back. A failed page 1 stays at 1; a
                                // failed page 3 returns to 2, so the next load-more asks for 3
                                // again.
                                if (pageNumber > 1) pageNumber--;
                            }

                            @Override
                            public void success(WASU_Data<CourseBaseBean> body) {
                                List<CourseBaseBean> temp = new ArrayList<>();
                                for (int i = 0; i < body.getList().size(); i++) {
                                    // The time list carries the praise count beside each course.
                                    // It is copied onto the course because only course objects
                                    // reach the adapter; the hot branch below does not copy it.
                                    body.getList().get(i).getCourse().setPraiseCount(body.getList().get(i).getPraiseCount());

                                    temp.add(body.getList().get(i).getCourse());
                                }
                                dataReceived(temp);
                            }
                        });
            } else {
                subscription = WASU_PageApi.studyPageCourseHotList(titleData.get(scrollTitleAdapter.getSelectPosition()).getCode(), 10, pageNumber)
                        .subscribe(new APIUtils.Result<WASU_Data<CourseBaseBean>>() {
                            @Override
                            public void error(String msg) {
                                showErrorMessage(msg);
                                if (pageNumber > 1) pageNumber--;
                            }

                            @Override
                            public void success(WASU_Data<CourseBaseBean> body) {
                                List<CourseBaseBean> temp = new ArrayList<>();
                                // Unwraps each entry to its course object; praise counts are not
                                // carried over here.
                                for (int i = 0; i < body.getList().size(); i++) {
                                    temp.add(body.getList().get(i).getCourse());
                                }
                                dataReceived(temp);
                            }
                        });
            }
        }
    }

    public void getZT(){
        subscription = WASU_PageApi.coursewareztList(10,pageNumber)
                .subscribe(new APIUtils.Result<WASU_Data<ZTBody>>() {
                               @Override
                               public void error(String msg) {
                                   showErrorMessage(msg);
                                   if (pageNumber > 1) pageNumber--;
                               }

                               @Override
                               public void success(WASU_Data<ZTBody> body) {
                                   // pageNumber is read when the response arrives; getData has
                                   // dropped any earlier request by then.
                                   if (pageNumber == 1) {
                                       ztAdapter.setData(body.getRows());
                                       refreshLayout.finishRefresh(true);
                                   } else {
                                       ztAdapter.addData(body.getRows());
                                       refreshLayout.finishLoadmore(true);
                                   }
                               }
                           }
                );
    }

    /**
     * Page 1 replaces the adapter contents and ends the pull-down; any other page appends and ends
     * the pull-up.
     */
    public void dataReceived(List<CourseBaseBean> data) {
        if (pageNumber == 1) {
            adapter.setData(data);
            refreshLayout.finishRefresh(true);
        } else {
            adapter.addData(data);
            refreshLayout.finishLoadmore(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Sort taps are ignored while a refresh runs, so the sort cannot change under a page-1
        // request in flight.
        if (!refreshLayout.isRefreshing()) {
            switch (v.getId()) {
                case R.id.newest_wasu_news:
                    isNewest = true;
                    newest_wasu_news.setTextColor(Color.WHITE);
                    hotest_wasu_news.setTextColor(Color.RED);
                    newest_wasu_news.setBackground(ContextCompat.getDrawable(this, R.drawable.wasu_redreactbg_news));
                    hotest_wasu_news.setBackground(ContextCompat.getDrawable(this, R.drawable.wasu__right_white_reactbg_news));
                    // autoRefresh starts the header animation and fires onRefresh, which resets to
                    // page 1 under the new sort.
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
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void OnItemClick(int position) {
        // Categories are compared by name, so tapping the category already shown does nothing.
        if(!selectTitle.equals(scrollTitleAdapter.getItem(position).getName())){
            if(!scrollTitleAdapter.getItem(position).getName().equals("专题课程")) {
                eastLayout.setVisibility(View.VISIBLE);
                type="kj";
                // Reattaching the course adapter replaces ZTAdapter when the previous category was
                // "专题课程".
                recyclerView.setAdapter(adapter);
                selectTitle = scrollTitleAdapter.getItem(position).getName();
                // Hands the category name to the course adapter before the reload.
                adapter.setCate(selectTitle);
                refreshSelected();
            }else {
                type="zt";
                // eastLayout is hidden for this category. getZT takes no sort, so isNewest has no
                // effect on this path.
                eastLayout.setVisibility(View.GONE);
                recyclerView.setAdapter(ztAdapter);
                selectTitle=scrollTitleAdapter.getItem(position).getName();
                refreshSelected();
            }
        }
    }

    /**
     * Reloads page 1 for the chosen title. The layout refuses autoRefresh while a refresh or
     * load-more runs or is ending (e.g. the empty first refresh when the titles arrive); then page
     * 1 is requested directly, posted because the strip marks a tapped title only after
     * OnItemClick returns.
     */
    private void refreshSelected() {
        if (!refreshLayout.autoRefresh()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    pageNumber = 1;
                    getData();
                }
            });
        }
    }

    @Override
    public void onVideoCourseItemClick(View v, int position) {
        Log.i("playIdtoPost", adapter.getItem(position).getID() + "");
        adapter.getItem(position);
        // Course rows of type "news" open the news detail screen. Every other type opens the
        // player with the id as text, "XXKC" and the current category name.
        if(!adapter.getItem(position).getType().equals("news")) {
            PlayVideoActivity.open(this, adapter.getItem(position).getID() + "", "XXKC", selectTitle);
        }else {
            NewsDetailActivity.open(this,adapter.getItem(position).getID(),"kj");
        }
    }

    @Override
    public void onZTItemClick(View v, int position) {
        // Opens the channel screen for the tapped row's subject and id.
        ZTChannelActivity.open(this,ztAdapter.getItem(position).getSubject(),ztAdapter.getItem(position).getId(),"kj");
    }
}
