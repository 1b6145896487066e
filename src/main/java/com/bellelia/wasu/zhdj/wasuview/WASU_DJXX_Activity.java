/*
 * Shows a paged, pull-to-refresh list of items for one resource code, which open() passes in as an
 * Intent extra. onCreate wires two category tabs, a latest/hot sort toggle and the list. Every
 * change ends in autoRefresh, whose listener resets pageNumber to 1 and calls getData, while
 * scrolling to the end raises pageNumber and calls getData again. pageNumber, isNewest and
 * resource_code together decide what the next request fetches, and getData replaces the list on
 * page 1 and appends otherwise. Tapping a row opens the detail screen for that row's id.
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

public class WASU_DJXX_Activity extends BaseActivity implements View.OnClickListener, DJXX_Adapter.DJXXAdapterOnItemClickListener{
    private LinearLayout notificationLayout_wasu_news;
    private LinearLayout wasuNewsLayout_wasu_news;
    private View notificationBar_wasu_news;
    private TextView notification_wasu_news;
    private View wasuNewsBar_wasu_news;
    private TextView wasuNews_wasu_news;
    private TextView newest_wasu_news;
    private TextView hotest_wasu_news;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DJXX_Adapter adapter;

    /**
     * Starts at 0; the first autoRefresh in onCreate sets it to 1 before any request is made, and
     * each load-more adds one.
     */
    private int pageNumber = 0;
    /**
     * Chooses findByLatest when true and findByHot when false; only the sort buttons in onClick
     * change it.
     */
    private boolean isNewest =true;
    /**
     * Handle of the pending request, kept so getData can cancel it before starting the next one.
     */
    private Subscription subscription;
    private boolean isWasuNews = true;
    /**
     * Category code sent with each request; onCreate replaces it with the Intent extra and the
     * tabs replace it with a fixed code. getStringExtra yields null when the caller gave no extra.
     */
    private String resource_code = "";

    /**
     * Stores the code under the "resource_code" key, the same key onCreate reads back.
     */
    public static void open(Context context, String resource_code){
        Intent intent = new Intent(context,WASU_DJXX_Activity.class);
        intent.putExtra("resource_code",resource_code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_news);
        TextView title = findViewById(R.id.tv_common_title);
        title.setText("党建信息");
        ImageView backIv = findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read before the first autoRefresh so the opening request uses the caller's category.
        resource_code = getIntent().getStringExtra("resource_code");

        wasuNewsLayout_wasu_news = findViewById(R.id.wasuNewsLayout_wasu_news);
        wasuNewsLayout_wasu_news.setOnClickListener(this);
        notificationLayout_wasu_news = findViewById(R.id.notificationLayout_wasu_news);
        notificationLayout_wasu_news.setOnClickListener(this);
        wasuNews_wasu_news = findViewById(R.id.wasuNews_wasu_news);
        wasuNews_wasu_news.setText("支部动态");
        notification_wasu_news = findViewById(R.id.notification_wasu_news);
        notification_wasu_news.setText("党内文件");
        newest_wasu_news = findViewById(R.id.newest_wasu_news);
        newest_wasu_news.setOnClickListener(this);
        hotest_wasu_news = findViewById(R.id.hotest_wasu_news);
        hotest_wasu_news.setOnClickListener(this);
        wasuNewsBar_wasu_news = findViewById(R.id.wasuNewsBar_wasu_news);
        notificationBar_wasu_news = findViewById(R.id.notificationBar_wasu_news);

        //党建信息列表recyclerview
        recyclerView = findViewById(R.id.rlv_wasu_news);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DJXX_Adapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        //设置下拉刷新和自动加载更多
        refreshLayout = findViewById(R.id.refreshLayout);
        // A pull-down always restarts from page 1. finishRefresh(2000) closes the header after a
        // 2000 ms delay whatever the reply is, and a successful page-1 reply also calls
        // finishRefresh(true).
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                pageNumber = 1;
                getData();
            }
        });
        // Each load-more asks for the next page: after pages 1 and 2 have loaded it requests 3,
        // and if that fails, error drops pageNumber back to 2 so the next scroll retries 3.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                pageNumber +=1;
                getData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Fires the refresh listener once at start, which sets pageNumber to 1 and loads the first
        // page.
        refreshLayout.autoRefresh();

    }

    /**
     * Loads pageNumber at 25 rows per page for resource_code, sorted by latest or hot according to
     * isNewest. The callbacks read pageNumber when the response arrives; a new request drops the
     * one still pending, so only the latest request's reply is read.
     */
    public void getData() {
        if (subscription != null) subscription.unsubscribe();
        if (isNewest) {
            subscription = WASU_PageApi.findByLatest(25, pageNumber, resource_code).subscribe(new APIUtils.Result<WASU_Data<DangResoureBean>>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                    // Undoes the increment of a failed load-more so the same page is requested
                    // next time; a failed page 1 stays at 1.
                    if (pageNumber > 1) pageNumber--;
                }

                @Override
                public void success(WASU_Data<DangResoureBean> body) {
                    // Page 1 means a refresh, so the rows replace the list and the header is
                    // finished; any higher page is appended and the footer is finished.
                    if (pageNumber == 1) {
                        adapter.setData(body.getRows());
                        refreshLayout.finishRefresh(true);
                    } else {
                        adapter.addData(body.getRows());
                        refreshLayout.finishLoadmore(true);
                    }
                }
            });
        }else{
            // Same paging and callbacks as the latest branch; only the API call differs.
            subscription = WASU_PageApi.findByHot(25, pageNumber,resource_code).subscribe(new APIUtils.Result<WASU_Data<DangResoureBean>>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                    if (pageNumber > 1) pageNumber--;
                }

                @Override
                public void success(WASU_Data<DangResoureBean> body) {
                    if (pageNumber == 1) {
                        adapter.setData(body.getRows());
                        refreshLayout.finishRefresh(true);
                    } else {
                        adapter.addData(body.getRows());
                        refreshLayout.finishLoadmore(true);
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        // Every branch ends in autoRefresh, so a new sort or category always reloads from page 1
        // instead of appending to rows of the old one.
        switch (v.getId()) {
            case R.id.newest_wasu_news:
                // Set before autoRefresh so that getData, run by the refresh, already uses the new
                // sort; the two buttons swap their white and red text and backgrounds.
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
                wasuNews_wasu_news.setTextColor(Color.parseColor("#ffff4444"));
                wasuNewsBar_wasu_news.setVisibility(View.VISIBLE);
                notification_wasu_news.setTextColor(Color.GRAY);
                notificationBar_wasu_news.setVisibility(View.INVISIBLE);

                // The previous code is overwritten, so switching back to the other tab has to set
                // that tab's own code again.
                resource_code = "ZBDT";

                refreshLayout.autoRefresh();
                break;
            case R.id.notificationLayout_wasu_news:
                wasuNews_wasu_news.setTextColor(Color.GRAY);
                wasuNewsBar_wasu_news.setVisibility(View.INVISIBLE);
                notification_wasu_news.setTextColor(Color.parseColor("#ffff4444"));
                notificationBar_wasu_news.setVisibility(View.VISIBLE);

                resource_code = "DNWJ";

                refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Returns null; this screen makes its requests directly through WASU_PageApi rather than
     * through a presenter.
     */
    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onDJXXItemClick(View v, int position) {
        // Looks up the tapped row in the adapter by its position and passes that row's id, with
        // the tag "kc", to the detail screen.
        NewsDetailActivity.open(this, adapter.getItem(position).getId(),"kc");
    }
}
