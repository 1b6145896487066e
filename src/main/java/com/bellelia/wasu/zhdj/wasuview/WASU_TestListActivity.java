/*
 * Shows the user's exams in a pull-to-refresh list split into two tabs, not completed and
 * completed. Every reload goes through the refresh layout: onCreate, onResume and each tab click
 * call autoRefresh, whose listener sets pageNumber to 1 and calls getData. getData picks the API
 * call from isComplete and hands the returned list to the shared TestListAdapter, which onClick
 * also tells which tab is active. Tapping a row checks the exam's end time and either shows a
 * message or opens TestDetailActivity.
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
import com.bellelia.wasu.zhdj.utils.Util;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.TestListAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TestListItem;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself both as the click listener for the tab views and as the adapter's row-click
 * listener, so onClick and onTestListItemClick receive all user input.
 */
public class WASU_TestListActivity extends BaseActivity implements  View.OnClickListener,TestListAdapter.TestListAdapterOnItemClickListener {

    private RecyclerView recyclerView;
    private TextView newest_wasu_news;
    private TextView hotest_wasu_news;
    private RefreshLayout refreshLayout;
    private List<TestListItem> noResult;
    private List<TestListItem> conResult;
    /**
     * Page sent by getData; it starts at 0, but each refresh resets it to 1 before the request and
     * load-more increments it.
     */
    private int pageNumber = 0;
    private boolean isNewest = true;
    private TestListAdapter adapter;
    private TextView wasuNews_wasu_news;
    private TextView notification_wasu_news;
    private LinearLayout wasuNewsLayout_wasu_news;
    private LinearLayout notificationLayout_wasu_news;
    private View wasuNewsBar_wasu_news;
    private View notificationBar_wasu_news;
    /**
     * Selects the tab: false calls findNoCompelete and reads getNoResult, true calls findCompelete
     * and reads getConResult. It must be set before autoRefresh so the reload targets the new tab.
     */
    private boolean isComplete = false;

    /**
     * Starts this activity with no extras; the screen needs no input and fetches its own data.
     */
    public static void open(Context context) {
            Intent intent = new Intent(context, WASU_TestListActivity.class);
            context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_news);

        TextView title = (TextView) findViewById(R.id.tv_common_title);
        title.setText("考试");
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WASU_TestListActivity.this.finish();
            }
        });
        // Hides the isNewestLayout section, which this exam screen does not show.
        findViewById(R.id.isNewestLayout).setVisibility(View.GONE);
        noResult = new ArrayList<TestListItem>();
        conResult = new ArrayList<TestListItem>();
        wasuNewsLayout_wasu_news = (LinearLayout) findViewById(R.id.wasuNewsLayout_wasu_news);
        wasuNewsLayout_wasu_news.setOnClickListener(this);
        notificationLayout_wasu_news = (LinearLayout) findViewById(R.id.notificationLayout_wasu_news);
        notificationLayout_wasu_news.setOnClickListener(this);
        wasuNews_wasu_news = (TextView) findViewById(R.id.wasuNews_wasu_news);
        // The two tab labels are set in code to not completed and completed, replacing whatever
        // the layout defines.
        wasuNews_wasu_news.setText("未完成");
        notification_wasu_news = (TextView)findViewById(R.id.notification_wasu_news);
        notification_wasu_news.setText("已完成");
        newest_wasu_news = (TextView)findViewById(R.id.newest_wasu_news);
        newest_wasu_news.setOnClickListener(this);
        hotest_wasu_news = (TextView)findViewById(R.id.hotest_wasu_news);
        hotest_wasu_news.setOnClickListener(this);
        wasuNewsBar_wasu_news = findViewById(R.id.wasuNewsBar_wasu_news);
        notificationBar_wasu_news = findViewById(R.id.notificationBar_wasu_news);
        recyclerView = (RecyclerView)findViewById(R.id.rlv_wasu_news);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty; rows appear only once a getData success callback calls
        // setData.
        adapter = new TestListAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        // Pull-down and autoRefresh land here. The indicator is scheduled to close after 2000 ms
        // so it stops even if the request fails, and pageNumber returns to 1 so the success branch
        // treats the result as a refresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                pageNumber = 1;
                getData();
            }
        });
        // Increments pageNumber before getData, so the success branch sees a value above 1 and
        // closes the footer instead of the header.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                pageNumber ++;
                getData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Load-more stays off, so the list is fed only through refresh.
        refreshLayout.setEnableLoadmore(false);
        // autoRefresh triggers the refresh listener above, which performs the first fetch.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the active tab each time the activity returns to the foreground, for example
        // after an exam detail screen closes.
        refreshLayout.autoRefresh();
    }

    /**
     * Both branches send a fixed first argument of 100 and the current pageNumber, then replace
     * the adapter's rows with the body's list for the active tab. pageNumber is read when the
     * reply arrives: at 1 the header closes through finishRefresh, at 2 or more the footer closes
     * through finishLoadmore. On error only the message is shown.
     */
    public void getData() {
        if (!isComplete) {
            WASU_PageApi.findNoCompelete(100, pageNumber).subscribe(new APIUtils.Result<WASU_Data<TestListItem>>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                }

                @Override
                public void success(WASU_Data<TestListItem> body) {
                    if (pageNumber == 1) {
                        adapter.setData(body.getNoResult());
                        refreshLayout.finishRefresh(true);
                    } else {
                        adapter.setData(body.getNoResult());
                        refreshLayout.finishLoadmore(true);
                    }
                }
            });
        }else {
            WASU_PageApi.findCompelete(100, pageNumber).subscribe(new APIUtils.Result<WASU_Data<TestListItem>>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                }

                @Override
                public void success(WASU_Data<TestListItem> body) {
                    if (pageNumber == 1) {
                        adapter.setData(body.getConResult());
                        refreshLayout.finishRefresh(true);
                    } else {
                        adapter.setData(body.getConResult());
                        refreshLayout.finishLoadmore(true);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The first two cases restyle the paired sort buttons and set isNewest before reloading.
        // The last two switch tabs; each sets isComplete and passes it to the adapter before
        // autoRefresh, so the rows fetched next are rendered for that tab.
        switch (v.getId()) {
            case  R.id.newest_wasu_news :
                isNewest = true;
                newest_wasu_news.setTextColor(Color.WHITE);
                hotest_wasu_news.setTextColor(Color.RED);
                newest_wasu_news.setBackground(ContextCompat.getDrawable(this,R.drawable.wasu_redreactbg_news));
                hotest_wasu_news.setBackground(ContextCompat.getDrawable(this,R.drawable.wasu__right_white_reactbg_news));
                refreshLayout.autoRefresh();
                break;
            case  R.id.hotest_wasu_news :
                isNewest = false;
                newest_wasu_news.setTextColor(Color.RED);
                hotest_wasu_news.setTextColor(Color.WHITE);
                newest_wasu_news.setBackground(ContextCompat.getDrawable(this,R.drawable.wasu_left_white_reactbg_news));
                hotest_wasu_news.setBackground(ContextCompat.getDrawable(this,R.drawable.wasu__right_redreactbg_news));
                refreshLayout.autoRefresh();
                break;
            case  R.id.wasuNewsLayout_wasu_news :
                wasuNews_wasu_news.setTextColor(Color.parseColor("#ffff4444"));
                wasuNewsBar_wasu_news.setVisibility(View.VISIBLE);
                notification_wasu_news.setTextColor(Color.GRAY);
                notificationBar_wasu_news.setVisibility(View.INVISIBLE);
                isComplete = false;
                adapter.setComplete(isComplete);
                refreshLayout.autoRefresh();
                break;
            case  R.id.notificationLayout_wasu_news :
                wasuNews_wasu_news.setTextColor(Color.GRAY);
                wasuNewsBar_wasu_news.setVisibility(View.INVISIBLE);
                notification_wasu_news.setTextColor(Color.parseColor("#ffff4444"));
                notificationBar_wasu_news.setVisibility(View.VISIBLE);
                isComplete = true;
                adapter.setComplete(isComplete);
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        // No presenter is used; this screen calls WASU_PageApi directly.
        return null;
    }

    @Override
    public void onTestListItemClick(View v, int position) {
        // A positive result from comparing now with the item's parsed end time blocks the tap with
        // an exam-ended message. Otherwise the exam's id and subject are passed to
        // TestDetailActivity. position indexes the adapter's current rows, so it refers to
        // whichever tab was loaded last.
        if (Util.compareDateNoExtra(new Date(),Util.getDateTimeNoZone(adapter.getItem(position).getEndTime())) > 0) {
            showErrorMessage("该考试已结束");
        }else {
            TestDetailActivity.open(this, adapter.getItem(position).getId(), adapter.getItem(position).getSubject());
        }
    }
}
