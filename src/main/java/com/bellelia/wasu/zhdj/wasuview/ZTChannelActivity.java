/*
 * Shows the course rows of one channel, chosen by the title, channelId and type extras given to
 * open, in a vertical list with pull-to-refresh and load-more. Both gestures, and autoRefresh on
 * create, on resume and on each sort-tab tap, run getCourseData and then getVideos, which asks
 * WASU_PageApi for ten rows of the page held in pageNumber. dataReceived reads pageNumber again to
 * decide whether to replace or append the adapter's rows, so pageNumber is the state these methods
 * share. A tapped row opens the player, a news detail or a variety screen, depending on the type
 * extra and the adapter's type.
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

import java.util.List;

import rx.Subscription;

public class ZTChannelActivity extends BaseActivity implements View.OnClickListener, StudyPageChannelAdapter.VideoCourseAdapterOnItemClickListener {
    private TextView hotest_wasu_news;
    private TextView newest_wasu_news;
    private TextView notification_wasu_news;
    private TextView wasuNews_wasu_news;
    private RefreshLayout refreshLayout;
    /**
     * Starts at 0, but every refresh sets it to 1 before requesting, so the first page asked for
     * is 1 and load-more then asks for 2, 3 and so on.
     */
    private int pageNumber = 0;
    private RecentlyAdapter adapter;
    private RecyclerView corseBaseList;  //显示视频列表
    private StudyPageChannelAdapter channelAdapter;
    private TextView commonTitle;
    private View commonLeft;
    private boolean isNewest = true;  //按照最晚排列为true
    private Subscription subscription;

    /**
     * Starts this screen. title fills the header and goes to the adapter, channelId picks which
     * rows are fetched, and type chooses in onVideoCourseItemClick which screen a tapped row
     * opens.
     */
    public static void open(Context context, String title, String channelId, String type) {
        Intent intent = new Intent(context, ZTChannelActivity.class);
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
        findViewById(R.id.estLayout).setVisibility(View.GONE);

        corseBaseList = (RecyclerView) findViewById(R.id.rlv_fragment_findguides_guidesList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        corseBaseList.setLayoutManager(linearLayoutManager);
        channelAdapter = new StudyPageChannelAdapter(this);
        channelAdapter.setCate(getIntent().getStringExtra("title"));
        corseBaseList.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(this);
        channelAdapter.setType("zt");


        newest_wasu_news = (TextView) findViewById(R.id.newest_wasu_news);
        newest_wasu_news.setOnClickListener(this);
        hotest_wasu_news = (TextView) findViewById(R.id.hotest_wasu_news);
        hotest_wasu_news.setOnClickListener(this);


        //设置刷新
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh restarts at page 1, so dataReceived replaces the rows.
        // finishRefresh(2000) makes the header close after two seconds even when the request fails
        // or hangs. A successful reply closes it earlier through dataReceived.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                pageNumber = 1;
                getCourseData();
            }
        });
        // Load-more asks for the next page, so after page 1 has loaded pageNumber becomes 2 and
        // its rows are appended. finishLoadmore(2000) closes the footer after two seconds even if
        // no reply comes.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                pageNumber++;
                getCourseData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Starts the first load as a refresh, so pageNumber goes from 0 to 1 before any request is
        // sent.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1 and drops the rows added by load-more.
        // On first launch this follows the call in onCreate, and if both start a request,
        // getVideos drops the earlier one.
        refreshLayout.autoRefresh();
    }

    //拿数据
    public void getCourseData() {
        getVideos();
    }

    //视频列表数据
    public void getVideos() {
        // Ten rows per page. The pageNumber sent here is whatever value is current when the call
        // is made. A new request drops the one still pending, so a late reply cannot land as page 1.
        if (subscription != null) subscription.unsubscribe();
        subscription = WASU_PageApi.findcoursebyztid(
                getIntent().getStringExtra("channelId"), 10, pageNumber).subscribe(new APIUtils.Result<WASU_Data<CourseBaseBean>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
                // a failed load-more asks for the same page next time
                if (pageNumber > 1) pageNumber--;
            }

            @Override
            public void success(WASU_Data<CourseBaseBean> body) {
                // Only the rows list of the reply is used here. Any other field of WASU_Data is
                // ignored.
                dataReceived(body.getRows());
            }
        });
    }


    //视频列表数据
    public void dataReceived(List<CourseBaseBean> data) {
        // pageNumber is read when the reply arrives, that of the only request still pending. Page 1
        // replaces the rows and closes the header; any other page appends them and closes the
        // footer.
        if (pageNumber == 1) {
            channelAdapter.setData(data);
            refreshLayout.finishRefresh(true);
        } else {
            channelAdapter.addData(data);
            refreshLayout.finishLoadmore(true);
        }
    }


    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each tab swaps the red and white text colours and backgrounds so the tapped tab is
        // highlighted, stores the chosen order in isNewest, and then reloads from page 1 through
        // autoRefresh.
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
    public void onVideoCourseItemClick(View v, int position) {
        // With the type extra kj, a row whose own type is not news opens the player by its course
        // id, and a news row opens the news detail by its ID. With any other type extra, the row
        // opens the variety screen by list id when the adapter's type is variety, and otherwise
        // the player by ID. Each player or variety call passes XXKC and the title extra.
        if (getIntent().getStringExtra("type").equals("kj")) {
            Log.i("playIdtoPost", "" + channelAdapter.getItem(position).getID());
            channelAdapter.getItem(position);
            if (!channelAdapter.getItem(position).getType().equals("news")) {
                PlayVideoActivity.open(this, channelAdapter.getItem(position).getCourseId() + "", "XXKC", getIntent().getStringExtra("title"));
            } else {
                NewsDetailActivity.open(this, channelAdapter.getItem(position).getID(), "kj");
            }
        } else {
            if (channelAdapter.getType().equals("variety")) {
                VarietyActivity.open(this, "" + channelAdapter.getItem(position).getList_id(), "XXKC", getIntent().getStringExtra("title"));
            } else {
                PlayVideoActivity.open(this, "" + channelAdapter.getItem(position).getID(), "XXKC", getIntent().getStringExtra("title"));
            }
        }
    }
}
