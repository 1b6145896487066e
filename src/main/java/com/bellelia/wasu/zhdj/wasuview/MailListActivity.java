/*
 * Shows a paged list of mail items, loaded ten at a time from findAllMail, in a RecyclerView
 * inside a pull-to-refresh layout. A pull-down resets pageNumber to 1 and replaces the adapter's
 * rows. Load-more advances pageNumber and appends rows. getData keeps only the newest request by
 * unsubscribing the previous one, so the page a response is filed under matches the page that was
 * asked for. The header action opens the compose screen, and tapping a row opens the response
 * screen with that item's id. The tab and sort buttons switch their highlight and start a refresh.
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
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.MailListAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.MailListBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import rx.Subscription;

public class MailListActivity extends BaseActivity implements View.OnClickListener, MailListAdapter.MailListAdapterOnItemClickListener {

    private LinearLayout wasuNewsLayout_wasu_news;
    private LinearLayout notificationLayout_wasu_news;

    private TextView wasuNews_wasu_news;
    private TextView notification_wasu_news;
    private TextView newest_wasu_news;
    private TextView hotest_wasu_news;

    private View wasuNewsBar_wasu_news;
    private View notificationBar_wasu_news;

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    private MailListAdapter adapter;

    /**
     * Starts the screen with no extras, because the list loads itself when the screen is created.
     */
    public static void open(Context context) {
        Intent i = new Intent(context, MailListActivity.class);
        context.startActivity(i);
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_news);
        TextView tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title.setText("书记信箱");
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView rightTV = (TextView) findViewById(R.id.tv_common_right_text);
        rightTV.setText("撰写");
        rightTV.setTextColor(Color.BLACK);
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WriteMailActivity.open(MailListActivity.this);
            }
        });
        View newestLayout = findViewById(R.id.isNewestLayout);
        newestLayout.setVisibility(View.GONE);

        View newsLayout = findViewById(R.id.titleLayout_wasu);
        newsLayout.setVisibility(View.GONE);

        wasuNewsLayout_wasu_news = (LinearLayout) findViewById(R.id.wasuNewsLayout_wasu_news);
        wasuNewsLayout_wasu_news.setOnClickListener(this);
        notificationLayout_wasu_news = (LinearLayout) findViewById(R.id.notificationLayout_wasu_news);
        notificationLayout_wasu_news.setOnClickListener(this);

        wasuNews_wasu_news = (TextView) findViewById(R.id.wasuNews_wasu_news);
        notification_wasu_news = (TextView) findViewById(R.id.notification_wasu_news);

        newest_wasu_news = (TextView) findViewById(R.id.newest_wasu_news);
        newest_wasu_news.setOnClickListener(this);
        hotest_wasu_news = (TextView) findViewById(R.id.hotest_wasu_news);
        hotest_wasu_news.setOnClickListener(this);

        wasuNewsBar_wasu_news = findViewById(R.id.wasuNewsBar_wasu_news);
        notificationBar_wasu_news = findViewById(R.id.notificationBar_wasu_news);

        recyclerView = (RecyclerView) findViewById(R.id.rlv_wasu_news);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is attached before the autoRefresh at the end of onCreate, so the first
        // successful response has somewhere to put its rows.
        adapter = new MailListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is set to close after two seconds, so it cannot spin forever if the
                // request stalls. success() may close it sooner with finishRefresh(true).
                refreshlayout.finishRefresh(2000);
                // Resetting to 1 makes success() replace the list rather than append to it.
                pageNumber = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pageNumber advances before the request; error() steps it back if the request fails,
                // so the next load-more asks for the same page again.
                refreshlayout.finishLoadmore(2000);
                pageNumber++;
                getData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // autoRefresh fires the refresh listener above, so the first request asks for page 1, not
        // the starting value of 0.
        refreshLayout.autoRefresh();
    }

    /**
     * This is the page number sent to the server. It becomes 1 on the first refresh and is kept in
     * step with the last successful or pending request.
     */
    private int pageNumber = 0;
    private boolean isNewest = true;
    private boolean isWasuNews = true;
    /** The page request in flight; a new one drops its reply. */
    private Subscription subscription;

    public void getData() {
        // Unsubscribing drops the old request's callbacks. For example, if a slow page-3 load-more
        // is overtaken by a pull-down, it will not append its rows onto the fresh page 1.
        if (subscription != null) subscription.unsubscribe();
        subscription = WASU_PageApi.findAllMail(10, pageNumber).subscribe(new APIUtils.Result<WASU_Data<MailListBean>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
                // For example, a load-more from page 2 sets pageNumber to 3. If that load fails,
                // pageNumber goes back to 2, and the next load-more asks for 3 again. Page 1 is
                // never stepped back, so a failed refresh simply retries page 1.
                if (pageNumber > 1) pageNumber--;
            }

            @Override
            public void success(WASU_Data<MailListBean> body) {
                // Only the latest request answers, so pageNumber is the page of this response.
                if (pageNumber == 1) {
                    adapter.setData(body.getRows());
                    refreshLayout.finishRefresh(true);
                } else {
                    // Later pages are appended, so rows build up over repeated load-mores until
                    // the next refresh replaces them.
                    adapter.addData(body.getRows());
                    refreshLayout.finishLoadmore(true);
                }

            }
        });
    }

    /**
     * Each branch moves the highlight within a pair of buttons, records the choice in a flag and
     * calls autoRefresh. Through the refresh listener, that call resets the list to page 1.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.newest_wasu_news: {
                isNewest = true;
                newest_wasu_news.setTextColor(Color.WHITE);
                hotest_wasu_news.setTextColor(Color.RED);
                newest_wasu_news.setBackground(ContextCompat.getDrawable(this,R.drawable.wasu_redreactbg_news));
                hotest_wasu_news.setBackground(ContextCompat.getDrawable(this,R.drawable.wasu__right_white_reactbg_news));
                refreshLayout.autoRefresh();
                break;
            }
            case R.id.hotest_wasu_news: {
                isNewest = false;
                newest_wasu_news.setTextColor(Color.RED);
                hotest_wasu_news.setTextColor(Color.WHITE);
                newest_wasu_news.setBackground(ContextCompat.getDrawable(this,R.drawable.wasu_left_white_reactbg_news));
                hotest_wasu_news.setBackground(ContextCompat.getDrawable(this,R.drawable.wasu__right_redreactbg_news));
                refreshLayout.autoRefresh();
                break;
            }

            case R.id.wasuNewsLayout_wasu_news: {
                wasuNews_wasu_news.setTextColor(Color.parseColor("#ffff4444"));
                wasuNewsBar_wasu_news.setVisibility(View.VISIBLE);
                notification_wasu_news.setTextColor(0xff888888);
                notificationBar_wasu_news.setVisibility(View.INVISIBLE);
                isWasuNews = true;
                refreshLayout.autoRefresh();
                break;
            }

            case R.id.notificationLayout_wasu_news: {
                wasuNews_wasu_news.setTextColor(0xff888888);
                wasuNewsBar_wasu_news.setVisibility(View.INVISIBLE);
                notification_wasu_news.setTextColor(Color.parseColor("#ffff4444"));
                notificationBar_wasu_news.setVisibility(View.VISIBLE);
                isWasuNews = false;
                refreshLayout.autoRefresh();
                break;
            }
        }
    }

    /**
     * Opens the response screen with the id of the adapter item at the tapped position.
     */
    @Override
    public void onMailListItemClick(View v, int pos) {
        MailResponseActivity.open(this, adapter.getItem(pos).getId());
    }
}
