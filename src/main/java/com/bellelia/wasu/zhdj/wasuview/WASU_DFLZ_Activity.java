/*
 * Shows a paged list for one resource code, passed in as an extra, under a fixed header title.
 * onCreate wires the list, tabs and refresh layout, then calls autoRefresh, whose onRefresh sets
 * page 1 and calls getData; a pull-up adds one page and calls getData again. getData drops the
 * pending request and asks for 25 rows sorted by latest or by hot, according to isNewest. The
 * reply replaces the list on page 1 and appends otherwise. The sort toggle and the two tabs
 * restyle themselves and reload page 1, and row taps open a news detail screen.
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
import com.bellelia.wasu.zhdj.wasuview.wasubean.DangResoureBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import rx.Subscription;

public class WASU_DFLZ_Activity extends BaseActivity implements View.OnClickListener, DJXX_Adapter.DJXXAdapterOnItemClickListener {
    /**
     * Starts the screen. resource_code is read back from the intent on every getData call.
     */
    public static void open(Context context, String resource_code) {
        Intent intent = new Intent(context, WASU_DFLZ_Activity.class);
        intent.putExtra("resource_code", resource_code);
        context.startActivity(intent);
    }

    /**
     * 1-based page of the shown list, 0 until the first refresh. onRefresh sets it to 1,
     * onLoadmore adds one, and a failed later page steps it back.
     */
    private int pageNumber = 0;
    /**
     * true requests findByLatest, false findByHot.
     */
    private boolean isNewest = true;
    /**
     * Pending request; getData unsubscribes it before sending the next.
     */
    private Subscription subscription;
    private boolean isWasuNews = true;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private DJXX_Adapter adapter;
    private TextView newest_wasu_news;
    private TextView hotest_wasu_news;

    private View wasuNewsBar_wasu_news;
    private View notificationBar_wasu_news;
    private LinearLayout wasuNewsLayout_wasu_news;
    private TextView wasuNews_wasu_news;
    private LinearLayout notificationLayout_wasu_news;
    private TextView notification_wasu_news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_news);
        ((TextView) findViewById(R.id.tv_common_title)).setText("党风廉政");
        ImageView backIv = findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.titleLayout_wasu).setVisibility(View.GONE);

        wasuNewsLayout_wasu_news = findViewById(R.id.wasuNewsLayout_wasu_news);
        wasuNewsLayout_wasu_news.setOnClickListener(this);
        notificationLayout_wasu_news = findViewById(R.id.notificationLayout_wasu_news);
        notificationLayout_wasu_news.setOnClickListener(this);
        wasuNews_wasu_news = findViewById(R.id.wasuNews_wasu_news);
        // The shared layout's two tabs get this screen's labels.
        wasuNews_wasu_news.setText("支部动态");
        notification_wasu_news = findViewById(R.id.notification_wasu_news);
        notification_wasu_news.setText("党内文件");
        newest_wasu_news = findViewById(R.id.newest_wasu_news);
        newest_wasu_news.setOnClickListener(this);
        hotest_wasu_news = findViewById(R.id.hotest_wasu_news);
        hotest_wasu_news.setOnClickListener(this);
        wasuNewsBar_wasu_news = findViewById(R.id.wasuNewsBar_wasu_news);
        notificationBar_wasu_news = findViewById(R.id.notificationBar_wasu_news);
        recyclerView = findViewById(R.id.rlv_wasu_news);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DJXX_Adapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Schedules the header to close after 2000 ms, so it closes even if the request
                // fails or is dropped. A success closes it at once with finishRefresh(true).
                refreshlayout.finishRefresh(2000);
                // A pull-down restarts from page 1, which the success handlers treat as replace
                // rather than append.
                pageNumber = 1;
                getData();
            }

        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                // Example: with two pages shown, this asks for page 3. On failure the error
                // handler returns pageNumber to 2, so the next pull-up asks for page 3 again.
                pageNumber++;
                getData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // First load: onRefresh runs and requests page 1. This screen does not reload on resume.
        refreshLayout.autoRefresh();
    }

    /**
     * Both sorts use a page size of 25, and the resource code is taken from the launching intent
     * each time.
     */
    public void getData() {
        // A new request drops the one still pending, so no late reply reaches the list.
        if (subscription != null) subscription.unsubscribe();
        if (isNewest) {
            subscription = WASU_PageApi.findByLatest(25, pageNumber, getIntent().getStringExtra("resource_code"))
                    .subscribe(new APIUtils.Result<WASU_Data<DangResoureBean>>() {
                                   @Override
                                   public void error(String msg) {
                                       showErrorMessage(msg);
                                       // A failure on page 1 leaves pageNumber at 1; only later
                                       // pages step back, so a retry asks for the same page.
                                       if (pageNumber > 1) pageNumber--;
                                   }

                                   @Override
                                   public void success(WASU_Data<DangResoureBean> body) {
                                       // The page-1 check runs when the response arrives, using
                                       // the pageNumber of this, the only pending request.
                                       if (pageNumber == 1) {
                                           adapter.setData(body.getRows());
                                           refreshLayout.finishRefresh(true);
                                       } else {
                                           adapter.addData(body.getRows());
                                           refreshLayout.finishLoadmore(true);
                                       }
                                   }
                               }
                    );

        } else {
            subscription = WASU_PageApi.findByHot(25, pageNumber, getIntent().getStringExtra("resource_code"))
                    .subscribe(new APIUtils.Result<WASU_Data<DangResoureBean>>() {
                                   @Override
                                   public void error(String msg) {
                                       showErrorMessage(msg);
                                       if (pageNumber > 1) pageNumber--;
                                   }

                                   @Override
                                   public void success(WASU_Data<DangResoureBean> body) {
                                       // Same replace-or-append rule as the latest branch, keyed
                                       // on pageNumber when the reply arrives.
                                       if (pageNumber == 1) {
                                           adapter.setData(body.getRows());
                                           refreshLayout.finishRefresh(true);
                                       } else {
                                           adapter.addData(body.getRows());
                                           refreshLayout.finishLoadmore(true);
                                       }
                                   }
                               }
                    );

        }
    }


    /**
     * Each case restyles its pair of controls, then reloads page 1 through autoRefresh. Unlike the
     * course screen, taps are not blocked while a refresh runs; the next getData drops any pending
     * request instead.
     */
    @Override
    public void onClick(View v) {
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
            case R.id.wasuNewsLayout_wasu_news:
                // The selected tab gets red text and a visible bar. The other tab turns gray and
                // its bar becomes INVISIBLE, which keeps the bar's space in the layout.
                wasuNews_wasu_news.setTextColor(Color.parseColor("#ffff4444"));
                wasuNewsBar_wasu_news.setVisibility(View.VISIBLE);
                notification_wasu_news.setTextColor(Color.GRAY);
                notificationBar_wasu_news.setVisibility(View.INVISIBLE);
                isWasuNews = true;
                refreshLayout.autoRefresh();
                break;
            case R.id.notificationLayout_wasu_news:
                wasuNews_wasu_news.setTextColor(Color.GRAY);
                wasuNewsBar_wasu_news.setVisibility(View.INVISIBLE);
                notification_wasu_news.setTextColor(Color.parseColor("#ffff4444"));
                notificationBar_wasu_news.setVisibility(View.VISIBLE);
                isWasuNews = false;
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onDJXXItemClick(View view, int position) {
        // Opens news detail for the tapped row's id, passing "kc".
        NewsDetailActivity.open(this, adapter.getItem(position).getId(), "kc");
    }
}
