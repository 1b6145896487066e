/*
 * Lists the current user's activities page by page in two tabs, whose choice is kept in isInTime
 * and sent to the server as a last argument of 1 or 0. Pull-to-refresh resets pageNumber to 1 and
 * load-more increments it, and both call getData, which cancels any earlier request so only the
 * newest reply updates the list. Switching tabs sets isInTime and starts an automatic refresh,
 * which reloads page 1 for the new tab. Tapping an item opens ActivitiesDetailActivity with the
 * item id and a mode matching the tab.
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
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.ActiveAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_ActivityList;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import rx.Subscription;

public class MyActActivity extends BaseActivity implements View.OnClickListener, ActiveAdapter.ActiveCourseAdapterOnItemClickListener{

    private View rootView;

    private RecyclerView recyclerView;
    private ActiveAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Starts at 0 but the first refresh sets it to 1 before any request, so requested pages are
     * numbered from 1.
     */
    private int pageNumber = 0;
    /** The page request in flight; a new one drops its reply. */
    private Subscription subscription;

    private TextView newest_wasu_news;
    private TextView hotest_wasu_news;
    /**
     * True selects the first tab and the request argument 1; false selects the second tab and
     * argument 0.
     */
    private boolean isInTime = true;
    private TextView wasuNews_wasu_news;
    private LinearLayout wasuNewsLayout_wasu_news;
    private TextView notification_wasu_news;
    private LinearLayout notificationLayout_wasu_news;
    private boolean isWasuNews = true;
    private View wasuNewsBar_wasu_news;
    private View notificationBar_wasu_news;

    public static void open(Context context){
        Intent intent = new Intent(context, MyActActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_fragment_activity);
        ((TextView) findViewById(R.id.tv_common_title)).setText("活动");
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        wasuNewsLayout_wasu_news = (LinearLayout)findViewById(R.id.wasuNewsLayout_wasu_news);
        wasuNewsLayout_wasu_news.setOnClickListener(this);
        notificationLayout_wasu_news = (LinearLayout)findViewById(R.id.notificationLayout_wasu_news);
        notificationLayout_wasu_news.setOnClickListener(this);
        wasuNews_wasu_news = ((TextView) findViewById(R.id.wasuNews_wasu_news));
        // Tab labels are set in code on the layout's two tab views; isInTime starts true, matching
        // the first one.
        wasuNews_wasu_news.setText("未签到");
        notification_wasu_news = ((TextView) findViewById(R.id.notification_wasu_news));
        notification_wasu_news.setText("已签到");
        wasuNewsBar_wasu_news = findViewById(R.id.wasuNewsBar_wasu_news);
        notificationBar_wasu_news = findViewById(R.id.notificationBar_wasu_news);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_wasu_news);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is told it lists the user's own activities, and item taps come back to
        // onActiveCourseItemClick.
        adapter = new ActiveAdapter(this);
        adapter.setMyActivity(true);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Asks the header to close after 2000 ms, then resets to the first page; a
                // successful reply also closes it with finishRefresh(true).
                refreshlayout.finishRefresh(2000);
                pageNumber = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Increments before the request, e.g. after pages 1 and 2 are shown the next load
                // asks for 3; the error callback rolls it back.
                refreshlayout.finishLoadmore(2000);
                pageNumber++;
                getData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Opens the header and fires onRefresh, which makes the first request for page 1, so no
        // direct getData call is needed here.
        refreshLayout.autoRefresh();
    }

    public void getData(){
        // For example, switching tabs while page 3 is loading drops that reply, so it cannot
        // append to the list the new tab has just replaced.
        if (subscription != null) subscription.unsubscribe();
        if (isInTime){
            // The 10 and the current pageNumber are the same for both tabs; only the last
            // argument, 1 here, differs.
            subscription = WASU_PageApi.myActivityList(10, pageNumber, 1).subscribe(new APIUtils.Result<WASU_Data<WASU_ActivityList>>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                    // Undoes a load-more increment so the next load-more asks for the same page
                    // again, e.g. a failed page 3 leaves pageNumber at 2; page 1 is never lowered
                    // to 0.
                    if (pageNumber > 1) pageNumber--;
                }

                @Override
                public void success(WASU_Data<WASU_ActivityList> body) {
                    // Only the latest request answers, so pageNumber is its page. Page 1 replaces the
                    // list and closes the header; any later page is appended and closes the footer.
                    if (pageNumber == 1){
                        adapter.setData(body.getList());
                        refreshLayout.finishRefresh(true);
                    }else {
                        adapter.addData(body.getList());
                        refreshLayout.finishLoadmore(true);
                    }
                }
            });
        }else {
            // Same request and reply handling as above, but with 0 for the second tab.
            subscription = WASU_PageApi.myActivityList(10, pageNumber, 0).subscribe(new APIUtils.Result<WASU_Data<WASU_ActivityList>>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                    if (pageNumber > 1) pageNumber--;
                }

                @Override
                public void success(WASU_Data<WASU_ActivityList> body) {
                    if (pageNumber == 1){
                        adapter.setData(body.getList());
                        refreshLayout.finishRefresh(true);
                    }else {
                        adapter.addData(body.getList());
                        refreshLayout.finishLoadmore(true);
                    }
                }
            });
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.newest_wasu_news:
                isInTime = true;
                newest_wasu_news.setTextColor(Color.WHITE);
                hotest_wasu_news.setTextColor(Color.RED);
                newest_wasu_news.setBackground(ContextCompat.getDrawable(this, R.drawable.wasu_redreactbg_news));
                hotest_wasu_news.setBackground(ContextCompat.getDrawable(this, R.drawable.wasu__right_white_reactbg_news));
                refreshLayout.autoRefresh();
                break;
            case R.id.hotest_wasu_news:
                isInTime = false;
                newest_wasu_news.setTextColor(Color.RED);
                hotest_wasu_news.setTextColor(Color.WHITE);
                newest_wasu_news.setBackground(ContextCompat.getDrawable(this, R.drawable.wasu_left_white_reactbg_news));
                hotest_wasu_news.setBackground(ContextCompat.getDrawable(this, R.drawable.wasu__right_redreactbg_news));
                refreshLayout.autoRefresh();
                break;
            // Selects the first tab: red label and visible bar here, grey label and hidden bar on
            // the other, then isInTime true and a refresh that reloads page 1.
            case R.id.wasuNewsLayout_wasu_news:
                wasuNews_wasu_news.setTextColor(Color.parseColor("#ffff4444"));
                wasuNewsBar_wasu_news.setVisibility(View.VISIBLE);
                notification_wasu_news.setTextColor(Color.GRAY);
                notificationBar_wasu_news.setVisibility(View.INVISIBLE);
                isInTime = true;
                refreshLayout.autoRefresh();
                break;
            // Mirror of the case above for the second tab, with isInTime false.
            case R.id.notificationLayout_wasu_news:
                wasuNews_wasu_news.setTextColor(Color.GRAY);
                wasuNewsBar_wasu_news.setVisibility(View.INVISIBLE);
                notification_wasu_news.setTextColor(Color.parseColor("#ffff4444"));
                notificationBar_wasu_news.setVisibility(View.VISIBLE);
                isInTime = false;
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onActiveCourseItemClick(View view, int position) {
        // Passes "signIn" from the first tab and "signOver" from the second, so the detail
        // screen's mode follows the tab shown when the item was tapped.
        ActivitiesDetailActivity.open(this, adapter.getItem(position).getId(), isInTime ? "signIn":"signOver");
    }
}
