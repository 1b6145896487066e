/*
 * Shows a paged list from coursewareztList with pull-to-refresh and load-more, and opens
 * ZTChannelActivity for a tapped item. Both listeners set pageNumber and call getData. getData's
 * callbacks fill the adapter and close the header or footer, passing false on failure so the
 * widget shows a failed load. A failed load-more also rolls pageNumber back by one.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.ZTAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;
import com.bellelia.wasu.zhdj.wasuview.wasubean.ZTBody;

public class ZTActivity extends BaseActivity implements View.OnClickListener, ZTAdapter.ZTAdapterOnItemClickListener {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ZTAdapter ztAdapter;
    /**
     * Stays 0 until the first refresh sets it to 1; each load-more adds one. For example, after
     * pages 1 and 2, a failed page 3 drops it back to 2, so the next load-more asks for 3 again.
     */
    private int pageNumber = 0;

    public static void open(Context context){
        Intent intent = new Intent(context, ZTActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_zt);
        TextView commonTitle = (TextView) findViewById(R.id.tv_common_title);
        commonTitle.setText("专题");
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.rlv_wasu_news);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        ztAdapter = new ZTAdapter(this);
        recyclerView.setAdapter(ztAdapter);
        ztAdapter.setOnItemClickListener(this);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // No timed finishRefresh or finishLoadmore is set here. The header and footer are closed
        // in getData's callbacks.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNumber = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNumber  = pageNumber+1;
                getData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // The first load goes through the refresh listener, which sets page 1.
        refreshLayout.autoRefresh();

    }

    public void getData(){
        // Ten rows per page. pageNumber is read when the call is made and again in the callbacks,
        // which branch on it.
        WASU_PageApi.coursewareztList(10,pageNumber).subscribe(new APIUtils.Result<WASU_Data<ZTBody>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
                // a failed load-more asks for the same page next time
                if (pageNumber > 1) {
                    pageNumber--;
                    refreshLayout.finishLoadmore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void success(WASU_Data<ZTBody> body) {
                // Page 1 replaces the list and closes the header; other pages append and close the
                // footer.
                if (pageNumber==1){
                    ztAdapter.setData(body.getRows());
                    refreshLayout.finishRefresh(true);//传入false表示刷新失败
                }else {
                    ztAdapter.addData(body.getRows());
                    refreshLayout.finishLoadmore(true);//传入false表示加载失败
                }

            }
        });
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onZTItemClick(View v, int position) {
        // Passes the item's subject and id, plus the fixed "kj"; the item is looked up twice by
        // the same position.
        ZTChannelActivity.open(this,ztAdapter.getItem(position).getSubject(),ztAdapter.getItem(position).getId(),"kj");
    }
}
