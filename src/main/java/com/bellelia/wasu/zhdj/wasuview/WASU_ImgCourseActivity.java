/*
 * Shows a paged, pull-to-refresh list of news rows, 10 per request, and hides the titleLayout_wasu
 * and isNewestLayout sections of the layout. onCreate builds the list and the refresh layout, then
 * calls autoRefresh. That runs the refresh listener, which sets pageNumber to 1 and calls getData,
 * while each load-more raises pageNumber and calls getData again. getData replaces the list on
 * page 1, appends later pages and rolls pageNumber back after a failed load-more. Tapping a row
 * opens the detail screen for that row's id.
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
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.ImageCourseAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.SearchResultAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.NewsBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import rx.Subscription;

public class WASU_ImgCourseActivity extends BaseActivity implements View.OnClickListener, ImageCourseAdapter.ImgAdapterOnItemClickListener {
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
    private SearchResultAdapter searchResultAdapter;
    private ImageCourseAdapter adapter;

    /**
     * 0 until the first autoRefresh in onCreate sets it to 1; each load-more adds one.
     */
    private int pageNumber = 0;
    /**
     * Pending request, which getData cancels before it starts another.
     */
    private Subscription subscription;
    private boolean isNewest =true;
    private boolean isWasuNews = true;

    /**
     * Passes subject under the "subject" extra key.
     */
    public static void open(Context context, String subject){
        Intent intent = new Intent(context,WASU_ImgCourseActivity.class);
        intent.putExtra("subject",subject);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the list screen for party-building information, so the tab and
        // sort views exist and are wired below even though two sections are hidden.
        setContentView(R.layout.wasu_activity_news);
        TextView title = findViewById(R.id.tv_common_title);
        title.setText("图文课件");
        ImageView backIv = findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View titleLayout = findViewById(R.id.titleLayout_wasu);
        // GONE hides these sections and also frees the space they would take.
        titleLayout.setVisibility(View.GONE);
        View newestLayout = findViewById(R.id.isNewestLayout);
        newestLayout.setVisibility(View.GONE);

        wasuNewsLayout_wasu_news = findViewById(R.id.wasuNewsLayout_wasu_news);
        wasuNewsLayout_wasu_news.setOnClickListener(this);
        notificationLayout_wasu_news = findViewById(R.id.notificationLayout_wasu_news);
        notificationLayout_wasu_news.setOnClickListener(this);
        wasuNews_wasu_news = findViewById(R.id.wasuNews_wasu_news);
        notification_wasu_news = findViewById(R.id.notification_wasu_news);
        newest_wasu_news = findViewById(R.id.newest_wasu_news);
        newest_wasu_news.setOnClickListener(this);
        hotest_wasu_news = findViewById(R.id.hotest_wasu_news);
        hotest_wasu_news.setOnClickListener(this);
        wasuNewsBar_wasu_news = findViewById(R.id.wasuNewsBar_wasu_news);
        notificationBar_wasu_news = findViewById(R.id.notificationBar_wasu_news);

        //图文课件列表recyclerview
        recyclerView = findViewById(R.id.rlv_wasu_news);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ImageCourseAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        //设置下拉刷新和自动加载更多
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down restarts from page 1. finishRefresh(2000) closes the header after
                // 2000 ms, and because success here never calls finishRefresh, this delayed call
                // is what closes it.
                refreshlayout.finishRefresh(2000);
                pageNumber = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the next page, for example 2 after a refresh; finishLoadmore(2000) is
                // likewise the only call that closes the footer.
                refreshlayout.finishLoadmore(2000);
                pageNumber +=1;
                getData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.autoRefresh();

    }

    public void getData() {
            // A new request drops the one still pending, so no late reply reaches the list.
            if (subscription != null) subscription.unsubscribe();
            // Requests pageNumber at 10 rows per page; this call takes no category or sort
            // argument.
            subscription = WASU_PageApi.getAllNews(10,pageNumber).subscribe(new APIUtils.Result<WASU_Data<NewsBean>>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                    // Rolls back a failed load-more: if page 4 fails, pageNumber goes back to 3
                    // and the next scroll asks for 4 again, while a failed page 1 stays at 1.
                    if (pageNumber > 1) pageNumber--;
                }

                @Override
                public void success(WASU_Data<NewsBean> body) {
                    // Replacing on page 1 means a refresh drops the rows from earlier pages.
                    // pageNumber is read when the response of the only pending request arrives.
                    if (pageNumber == 1) {
                        adapter.setData(body.getRows());
                    } else {
                        adapter.addData(body.getRows());
                    }
                }
            });
    }

    @Override
    public void onClick(View v) {
        // Each branch restyles the tapped control and calls autoRefresh, which reruns the refresh
        // listener and reloads the list from page 1.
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
            default:
                break;
        }
    }

    /**
     * Returns null; requests go straight through WASU_PageApi without a presenter.
     */
    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onImgItemClick(View v, int position) {
        // Looks up the tapped row in the adapter by its position and passes that row's id, with
        // the tag "kj", to the detail screen.
        NewsDetailActivity.open(this, adapter.getItem(position).getId(),"kj");
    }
}
