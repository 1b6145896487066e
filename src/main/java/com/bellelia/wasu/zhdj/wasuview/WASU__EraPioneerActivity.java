/*
 * Lists courses in pages of ten for a title passed in the Intent, with two tabs that choose
 * newest-first or hottest-first order. Refresh and load-more set pageNumber and call
 * getCourseData, which picks the endpoint by isNewest and passes the reply's getList() to
 * dataReceived. Tapping a tab restyles both tabs, sets isNewest and starts a refresh, so the list
 * reloads from page 1 in the new order.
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
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.CourseBaseListAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.CourseBaseBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import java.util.List;

public class WASU__EraPioneerActivity extends BaseActivity implements View.OnClickListener {
    private TextView commonTitle;
    private View commonLeft;

    private RecyclerView corseBaseList;
    private CourseBaseListAdapter adapter;
    /**
     * Stays 0 until the first refresh sets it to 1; each load-more then adds one.
     */
    private int pageNumber = 0;
    private TextView newest_wasu_news;
    private TextView hotest_wasu_news;
    /**
     * true selects findKCByLatest and false selects findKCByHotest; it is read on every request,
     * so a tab change applies to the next fetch.
     */
    private boolean isNewest = true;

    private RefreshLayout refreshLayout;
    private String channelId = "";
    private String title = "";


    /**
     * onCreate reads both extras back under the same keys, "title" and "channelId".
     */
    public static void open(Context context ,String title,String channelId){
        Intent intent = new Intent(context, WASU__EraPioneerActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("channelId",channelId);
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
        // The title extra sets the header text and is also sent as the query argument with every
        // list request.
        title = getIntent().getStringExtra("title");
        channelId = getIntent().getStringExtra("channelId");
        corseBaseList = (RecyclerView) findViewById(R.id.rlv_fragment_findguides_guidesList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        corseBaseList.setLayoutManager(linearLayoutManager);

        adapter = new CourseBaseListAdapter(this);
        corseBaseList.setAdapter(adapter);

        newest_wasu_news = (TextView) findViewById(R.id.newest_wasu_news);
        newest_wasu_news.setOnClickListener(this);
        hotest_wasu_news = (TextView) findViewById(R.id.hotest_wasu_news);
        hotest_wasu_news.setOnClickListener(this);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after 2000 ms even if no reply has arrived; a successful reply
                // closes it sooner through dataReceived.
                refreshlayout.finishRefresh(2000);
                pageNumber = 1;
                getCourseData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                pageNumber  = pageNumber+1;
                getCourseData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // The first load goes through the refresh listener, which sets page 1.
        refreshLayout.autoRefresh();

    }



    public void  getCourseData(){
        if (isNewest){
        // Requests ten rows of page pageNumber filtered by title. An error only shows its message.
        WASU_PageApi.findKCByLatest(10,pageNumber,title).subscribe(new APIUtils.Result<WASU_Data<CourseBaseBean>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void success(WASU_Data<CourseBaseBean> body) {
                dataReceived(body.getList());
            }
        });
        }else {
            WASU_PageApi.findKCByHotest(10,pageNumber,title).subscribe(new APIUtils.Result<WASU_Data<CourseBaseBean>>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                }

                @Override
                public void success(WASU_Data<CourseBaseBean> body) {
                    dataReceived(body.getList());
                }
            });
        }
    }

    /**
     * Page 1 replaces the adapter contents and closes the header; any other page appends and
     * closes the footer. pageNumber is read when the reply arrives, not when the request was sent.
     */
    public void dataReceived(List<CourseBaseBean> data){
        if (pageNumber == 1){
            adapter.setData(data);
            refreshLayout.finishRefresh(true);//传入false表示刷新失败
        }else {
            adapter.addData(data);
            refreshLayout.finishLoadmore(true);//传入false表示加载失败
        }
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Both cases set mirrored styles: the chosen tab gets white text on a red background and
        // the other gets red text on white. autoRefresh then goes through the refresh listener, so
        // pageNumber returns to 1 and the list is replaced.
        switch (v.getId()){
            case R.id.newest_wasu_news://最新
                isNewest = true;
                newest_wasu_news.setTextColor(Color.WHITE);
                hotest_wasu_news.setTextColor(Color.RED);
                newest_wasu_news.setBackground(ContextCompat.getDrawable(WASU__EraPioneerActivity.this,R.drawable.wasu_redreactbg_news));
                hotest_wasu_news.setBackground(ContextCompat.getDrawable(WASU__EraPioneerActivity.this,R.drawable.wasu__right_white_reactbg_news));
                refreshLayout.autoRefresh();
                break;
            case R.id.hotest_wasu_news://最热
                isNewest = false;
                newest_wasu_news.setTextColor(Color.RED);
                hotest_wasu_news.setTextColor(Color.WHITE);
                newest_wasu_news.setBackground(ContextCompat.getDrawable(WASU__EraPioneerActivity.this,R.drawable.wasu_left_white_reactbg_news));
                hotest_wasu_news.setBackground(ContextCompat.getDrawable(WASU__EraPioneerActivity.this,R.drawable.wasu__right_redreactbg_news));
                refreshLayout.autoRefresh();
                break;
        }
    }
}
