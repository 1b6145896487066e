/*
 * Shows a paged news list with a horizontal strip of four fixed category tabs and a latest/hot
 * order toggle. Every reload goes through the pull-to-refresh layout: a tab change, a toggle tap
 * or a pull sets pageNumber to 1, and pulling up for more increments it, and both then call
 * getData. getData asks WASU_PageApi for ten rows of the selected tab's code in the chosen order.
 * dataReceived replaces the list for page 1 and appends for later pages. The tab adapter's
 * selected position, isNewest and pageNumber are the shared state each request is built from.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.DJXX_Adapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.ScrollTitleAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.DangResoureBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.SortCourseBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Serves as the click target for the order buttons, the tab strip and the list rows, so all three
 * kinds of tap land in this class.
 */
public class WASU_NoticeActivity extends BaseActivity implements View.OnClickListener, ScrollTitleAdapter.OnItemClickListener, DJXX_Adapter.DJXXAdapterOnItemClickListener {
    private RecyclerView scrollTitle;
    private ScrollTitleAdapter scrollTitleAdapter;
    private TextView newest_wasu_news, hotest_wasu_news;
    private LinearLayout notificationLayout_wasu_news, wasuNewsLayout_wasu_news;
    private TextView notification_wasu_news, wasuNews_wasu_news;
    private View wasuNewsBar_wasu_news, notificationBar_wasu_news;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private DJXX_Adapter adapter;
    /**
     * Starts at 0, but in this class getData only runs after onRefresh sets this to 1 or
     * onLoadmore increments it; dataReceived treats 1 as a fresh list and any other value as an
     * appended page.
     */
    private int pageNumber = 0;
    /**
     * true sends requests to findByLatest, false to findByHot; the two order buttons flip it.
     */
    private boolean isNewest = true;
    private boolean isWasuNews = true;
    private List<SortCourseBean> titleData = new ArrayList<>();
    /**
     * Name of the last selected tab; starting empty makes the first OnItemClick always count as a
     * change.
     */
    private String selectTitle = "";
    private String fatherId = "";
    /** The page request in flight; a new one drops its reply. */
    private Subscription subscription;


    /**
     * No extras are passed, so the screen opens on the tab at position 0 with latest order.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, WASU_NoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_coursecenter);
        TextView title = (TextView) findViewById(R.id.tv_common_title);
        title.setText("新闻资讯");
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scrollTitle = (RecyclerView) findViewById(R.id.title_wasu_scrollTitle);
        scrollTitleAdapter = new ScrollTitleAdapter(this);
        scrollTitleAdapter.setOnItemClickListener(this);
        scrollTitleAdapter.setAutoScreen(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scrollTitle.setLayoutManager(linearLayoutManager);
        scrollTitle.setAdapter(scrollTitleAdapter);
        newest_wasu_news = (TextView) findViewById(R.id.newest_wasu_news);
        newest_wasu_news.setOnClickListener(this);
        hotest_wasu_news = (TextView) findViewById(R.id.hotest_wasu_news);
        hotest_wasu_news.setOnClickListener(this);
        wasuNewsBar_wasu_news = findViewById(R.id.wasuNewsBar_wasu_news);
        notificationBar_wasu_news = findViewById(R.id.notificationBar_wasu_news);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_wasu_news);
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(this);
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(listLayoutManager);
        adapter = new DJXX_Adapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after 2000 ms even when the request fails; on success
                // dataReceived also calls finishRefresh(true).
                refreshlayout.finishRefresh(2000);
                pageNumber = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                // Moves to the next page before asking; if that request fails the error handler
                // steps back, e.g. page 3 fails and returns to 2, so the next pull asks for 3
                // again.
                pageNumber++;
                getData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));//下拉刷新-水滴
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));//上拉加载

        // Builds the tabs; selecting the first one (setSelectPosition -> OnItemClick) requests its first page.
        getTitleData();
    }

    /**
     * Fills titleData with four fixed tabs whose codes are what getData sends as the category. It
     * appends without clearing, so a second call would list each tab twice. Position 0 is then
     * selected.
     */
    public void getTitleData() {
        SortCourseBean notice = new SortCourseBean();
        SortCourseBean djxx = new SortCourseBean();
        SortCourseBean dflz = new SortCourseBean();
        SortCourseBean hsxw = new SortCourseBean();

        notice.setName("通知公告");
        notice.setCode("TZGG");
        djxx.setName("党建信息");
        djxx.setCode("DJXX");
        dflz.setName("党风廉政");
        dflz.setCode("DFLZ");
        hsxw.setName("华数新闻");
        hsxw.setCode("HSXW");

        titleData.add(notice);
        titleData.add(djxx);
        titleData.add(dflz);
        titleData.add(hsxw);
        scrollTitleAdapter.setData(titleData);
        if (titleData.size() > 0) {
            scrollTitleAdapter.setSelectPosition(0);
        }

    }

    public void getData() {
        // Dropping the earlier request keeps a late reply for another tab or order from being
        // added under the current pageNumber.
        if (subscription != null) subscription.unsubscribe();
        if (isNewest) {
            // Page size is fixed at 10; the category code comes from the tab adapter's selected
            // position, not from selectTitle.
            subscription = WASU_PageApi.findByLatest(10, pageNumber, titleData.get(scrollTitleAdapter.getSelectPosition()).getCode()).subscribe(new APIUtils.Result<WASU_Data<DangResoureBean>>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                    // Page 1 is never decremented, so a failed refresh is retried as a refresh.
                    if (pageNumber > 1) pageNumber--;
                }

                @Override
                public void success(WASU_Data<DangResoureBean> body) {
                    dataReceived(body.getRows());
                }
            });
        } else {
            // Same handling as the latest branch, only against the hot ordering.
            subscription = WASU_PageApi.findByHot(10, pageNumber, titleData.get(scrollTitleAdapter.getSelectPosition()).getCode()).subscribe(new APIUtils.Result<WASU_Data<DangResoureBean>>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                    if (pageNumber > 1) pageNumber--;
                }

                @Override
                public void success(WASU_Data<DangResoureBean> body) {
                    dataReceived(body.getRows());
                }
            });
        }
    }

    /**
     * Decides by pageNumber at the moment the reply arrives: page 1 replaces the rows and closes
     * the refresh header, any other page appends and closes the load-more footer.
     */
    public void dataReceived(List<DangResoureBean> data) {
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
        // Each button sets the order, restyles both buttons so the active one is white text on
        // red, and calls autoRefresh, which runs onRefresh and reloads page 1; tapping the already
        // active button still reloads.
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

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void OnItemClick(int position) {
        // Compares by name, so tapping the tab already shown does nothing; a new tab triggers
        // autoRefresh, which reloads page 1 through onRefresh.
        if (!selectTitle.equals(scrollTitleAdapter.getItem(position).getName())) {
            selectTitle = scrollTitleAdapter.getItem(position).getName();
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDJXXItemClick(View v, int position) {
        // Passes the tapped row's id with the fixed "kc" tag to NewsDetailActivity.
        NewsDetailActivity.open(this, adapter.getItem(position).getId(), "kc");
    }
}
