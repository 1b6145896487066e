/*
 * Shows paged search results for the "subject" extra in a pull-to-refresh list. A refresh resets
 * pageNumber to 1 and load-more increments it, and both then call getData, which drops any pending
 * request before asking WASU_PageApi for 50 rows of that page. Page 1 replaces the adapter
 * contents and toggles the empty view, later pages are appended, and a failed later page rolls
 * pageNumber back by one. The tab and sort controls restyle themselves, set their flags and start
 * a refresh; tapping a row opens a news detail screen or a video player depending on the row's
 * type.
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
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.SearchResultAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.SearchResultBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import rx.Subscription;

public class WASU_NewsActivity extends BaseActivity implements View.OnClickListener,SearchResultAdapter
        .SearchResultAdapterOnItemClickListener{

    private RecyclerView recyclerView;
    private SearchResultAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Starts at 0, but onCreate ends with autoRefresh, whose onRefresh sets it to 1 before the
     * first request is made.
     */
    private int pageNumber = 0;
    private TextView newest_wasu_news,hotest_wasu_news,wasuNews_wasu_news,notification_wasu_news;
    private View wasuNewsBar_wasu_news,notificationBar_wasu_news;
    private boolean isNewest = true;//是否是最新新闻
    private boolean isWasuNews = true;//是否选中新闻标签
    private LinearLayout wasuNewsLayout_wasu_news,notificationLayout_wasu_news;
    private SearchResultAdapter searchResultAdapter;
    private Subscription subscription;//the page request in flight; a new one drops its reply


    /**
     * The subject is read back from the intent on every getData call, so it stays the same for the
     * whole life of this screen.
     */
    public static void open(Context context,String subject){
        Intent intent = new Intent(context,WASU_NewsActivity.class);
        intent.putExtra("subject",subject);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_news);
        ((TextView) findViewById (R.id.tv_common_title)).setText ("搜索结果");
        ImageView backIv = (ImageView)findViewById (R.id.iv_common_left);
        backIv.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                finish ();
            }
        });
        // The title bar and the newest/hottest bar are hidden on this screen.
        View titleLayout = findViewById (R.id.titleLayout_wasu);
        titleLayout.setVisibility (View.GONE);
        View newestLayout = findViewById (R.id.isNewestLayout);
        newestLayout.setVisibility (View.GONE);

        wasuNewsLayout_wasu_news = (LinearLayout)findViewById (R.id.wasuNewsLayout_wasu_news);
        wasuNewsLayout_wasu_news.setOnClickListener (this);
        notificationLayout_wasu_news = (LinearLayout)findViewById (R.id.notificationLayout_wasu_news);
        notificationLayout_wasu_news.setOnClickListener (this);
        wasuNews_wasu_news = (TextView)findViewById (R.id.wasuNews_wasu_news);
        notification_wasu_news = (TextView)findViewById (R.id.notification_wasu_news);
        newest_wasu_news = (TextView)findViewById (R.id.newest_wasu_news);
        newest_wasu_news.setOnClickListener (this);
        hotest_wasu_news = (TextView)findViewById (R.id.hotest_wasu_news);
        hotest_wasu_news.setOnClickListener (this);
        wasuNewsBar_wasu_news = findViewById (R.id.wasuNewsBar_wasu_news);
        notificationBar_wasu_news = findViewById (R.id.notificationBar_wasu_news);
        recyclerView = (RecyclerView)findViewById (R.id.rlv_wasu_news);
        LinearLayoutManager  linearLayoutManager  = new LinearLayoutManager (this);
        linearLayoutManager.setOrientation (LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager (linearLayoutManager);
        adapter =  new SearchResultAdapter (this);
        recyclerView.setAdapter (adapter);
        adapter.setOnItemClickListener (this);

        refreshLayout = (RefreshLayout)findViewById (R.id.refreshLayout);
        refreshLayout.setOnRefreshListener (new OnRefreshListener () {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) ends the refresh animation after 2000 ms, whenever the
                // request returns; the request itself is started right after it.
                refreshlayout.finishRefresh (2000);
                    pageNumber = 1;
                    getData ();
            }
        });
        refreshLayout.setOnLoadmoreListener (new OnLoadmoreListener () {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: after a refresh pageNumber is 1, so load-more requests pages 2, 3 and
                // so on. A failure sends it back by one, so the next load-more retries the same
                // page.
                refreshlayout.finishLoadmore (2000);
                    pageNumber++;
                    getData ();
            }
        });
        refreshLayout.setRefreshHeader (new WaterDropHeader(this));
        refreshLayout.setRefreshFooter (new ClassicsFooter(this));
        // Triggers onRefresh, which makes the first request, for page 1.
        refreshLayout.autoRefresh ();
    }

    public void getData(){
        // A dropped request runs neither callback, so it never rolls pageNumber back or touches
        // the adapter.
        if (subscription != null) subscription.unsubscribe ();
        // Requests 50 rows of the current page for the subject passed to open().
        subscription = WASU_PageApi.findBySubject (getIntent ().getStringExtra ("subject"),50,pageNumber).subscribe (new APIUtils.Result<WASU_Data<SearchResultBody>> () {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
                // Only pages above 1 are rolled back, so a failed refresh keeps pageNumber at 1
                // and the list keeps its old rows.
                if (pageNumber > 1) pageNumber--;
            }

            @Override
            public void success(WASU_Data<SearchResultBody> body) {
                // Page 1 replaces the list and shows the empty view when no rows come back, hiding
                // it otherwise. Any later page is appended to the rows already shown.
                if (pageNumber == 1){
                    adapter.setData (body.getRows ());
                    if (body.getRows ().size () == 0) showEmptyView ( R.drawable.wasu_empty_back, "");
                    else hideEmptyView();
                }
                else adapter.addData (body.getRows ());
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each control recolors itself and its partner, sets isNewest or isWasuNews, and calls
        // autoRefresh, which reloads the list from page 1.
        switch (v.getId ()){
            case R.id.newest_wasu_news :
                isNewest = true;
                newest_wasu_news.setTextColor (Color.WHITE);
                hotest_wasu_news.setTextColor (Color.RED);
                newest_wasu_news.setBackground (ContextCompat.getDrawable(this, R.drawable.wasu_redreactbg_news));
                hotest_wasu_news.setBackground (ContextCompat.getDrawable(this, R.drawable.wasu__right_white_reactbg_news));
                refreshLayout.autoRefresh ();
                break;
            case R.id.hotest_wasu_news :
                isNewest = false;
                newest_wasu_news.setTextColor (Color.RED);
                hotest_wasu_news.setTextColor (Color.WHITE);
                newest_wasu_news.setBackground (ContextCompat.getDrawable(this, R.drawable.wasu_left_white_reactbg_news));
                hotest_wasu_news.setBackground (ContextCompat.getDrawable(this, R.drawable.wasu__right_redreactbg_news));
                refreshLayout.autoRefresh ();
                break;
            case R.id.wasuNewsLayout_wasu_news:
                wasuNews_wasu_news.setTextColor (Color.parseColor ("#ffff4444"));
                wasuNewsBar_wasu_news.setVisibility (View.VISIBLE);
                notification_wasu_news.setTextColor (Color.GRAY);
                notificationBar_wasu_news.setVisibility (View.INVISIBLE);
                isWasuNews = true;
                refreshLayout.autoRefresh ();
                break;
            case R.id.notificationLayout_wasu_news:
                wasuNews_wasu_news.setTextColor (Color.GRAY);
                wasuNewsBar_wasu_news.setVisibility (View.INVISIBLE);
                notification_wasu_news.setTextColor (Color.parseColor ("#ffff4444"));
                notificationBar_wasu_news.setVisibility (View.VISIBLE);
                isWasuNews = false;
                refreshLayout.autoRefresh ();
                break;
            default:
                break;
        }
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onSearchResultItemClick(View view, int position) {
        // The row type decides the target: "news" opens NewsDetailActivity with "kc". Any other
        // type opens PlayVideoActivity with "XXKC" and the row's category.
        if (adapter.getItem (position).getType ().equals ("news")) {
            NewsDetailActivity.open (this, adapter.getItem (position).getId (),"kc");
        }
        else {
            PlayVideoActivity.open (this, adapter.getItem (position).getId (),"XXKC",adapter.getItem (position).getCate ());
        }
    }
}
