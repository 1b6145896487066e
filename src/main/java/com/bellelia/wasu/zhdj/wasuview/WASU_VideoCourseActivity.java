/*
 * Shows a paged, pull-to-refresh list of video courses and opens the player for a tapped item. The
 * pull-down and load-more listeners set pageNumber and call getCourseData, which requests ten rows
 * of that page. The reply goes to dataReceived, which either replaces or extends the adapter's
 * rows. pageNumber and subscription are the state these calls share, and the list is refreshed
 * again each time the screen resumes.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.RecentlyAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.WASU_Live_VerticalAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.CourseBaseBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import java.util.List;

import rx.Subscription;

public class WASU_VideoCourseActivity extends BaseActivity implements View.OnClickListener, WASU_Live_VerticalAdapter.VideoCourseAdapterOnItemClickListener{
    private TextView commonTitle;
    private View commonLeft;

    private RecyclerView corseBaseList;
    private WASU_Live_VerticalAdapter wasu_live_verticalAdapter;//视频课件使用直播的布局显示
    private RecentlyAdapter adapter;
    /**
     * Starts at 0 and becomes 1 on the first refresh; each load-more adds one, so pages run 1, 2,
     * 3. A failed request steps it back: if loading page 3 fails it returns to 2, so the next
     * load-more asks for 3 again.
     */
    private int pageNumber = 0;
    /**
     * Handle of the list request still in flight, kept so the next getVideos call can cancel it.
     */
    private Subscription subscription;

    private RefreshLayout refreshLayout;

    public static void open(Context context){
        Intent intent = new Intent(context,WASU_VideoCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_coursebaselist);
        commonTitle = (TextView) findViewById(R.id.tv_common_title);
        commonTitle.setText("视频课件");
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

        wasu_live_verticalAdapter = new WASU_Live_VerticalAdapter(this);
        corseBaseList.setAdapter(wasu_live_verticalAdapter);

        wasu_live_verticalAdapter.setOnItemClickListener(this);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Also schedules the header to close after 2000 ms, so it does not stay open when
                // no reply comes; a successful reply closes it sooner through dataReceived.
                refreshlayout.finishRefresh(2000);
                pageNumber = 1;
                getCourseData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Same timed close for the footer; a successful reply closes it earlier through
                // dataReceived.
                refreshlayout.finishLoadmore(2000);
                pageNumber  = pageNumber+1;
                getCourseData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Starts the first load through the refresh listener, which sets page 1.
        refreshLayout.autoRefresh();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back, including after the video player closes, so the
        // list is loaded again from page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * Single entry point for both listeners; it only forwards to getVideos.
     */
    public void  getCourseData(){
        getVideos();
    }

    public void getVideos(){
        // A new request drops the one still pending, so no late reply reaches the list.
        if (subscription != null) subscription.unsubscribe();
        // Asks for 10 rows of the page pageNumber holds at call time; a success hands getRows() to
        // dataReceived.
        subscription = WASU_PageApi.listAll(10,pageNumber).subscribe(new APIUtils.Result<WASU_Data<CourseBaseBean>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
                // Only pages above 1 are rolled back, so a failed refresh leaves pageNumber at 1.
                if (pageNumber > 1) pageNumber--;
            }

            @Override
            public void success(WASU_Data<CourseBaseBean> body) {
                dataReceived(body.getRows());
            }
        });
    }
    /**
     * Page 1 replaces the adapter contents and any other page appends. The branch reads pageNumber
     * when the response arrives, that of the only request still pending.
     */
    public void dataReceived(List<CourseBaseBean> data){

        if (pageNumber == 1){
            wasu_live_verticalAdapter.setData(data);
            refreshLayout.finishRefresh(true);//传入false表示刷新失败
        }else {
            wasu_live_verticalAdapter.addData(data);
            refreshLayout.finishLoadmore(true);//传入false表示加载失败
        }
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onVideoCourseItemClick(View v, int position) {
        // The item at this position supplies its ID, turned into a string by concatenation, and
        // its CATE value; the third argument is always "XXKC".
        PlayVideoActivity.open(WASU_VideoCourseActivity.this,wasu_live_verticalAdapter.getItem(position).getID()+"","XXKC",wasu_live_verticalAdapter.getItem(position).getCATE());
    }
}
