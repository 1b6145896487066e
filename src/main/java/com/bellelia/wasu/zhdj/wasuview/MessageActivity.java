/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. Both gestures set
 * pageNumber and call getData, which keeps one msgList request at a time. A page-1 reply replaces
 * the adapter's rows, and a later page is appended. onResume triggers autoRefresh, which runs the
 * refresh listener, so each return to the screen reloads from page 1. Tapping a row opens
 * MsgDetailActivity for that message's id.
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
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.MsgListAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.MyMessageBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import rx.Subscription;

/**
 * 我的消息: 分页列出消息, 点击进入消息详情.
 */
public class MessageActivity extends BaseActivity implements MsgListAdapter.MsgListAdapterOnItemClickListener {
    private MsgListAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * The page the next request asks for: 1 means the reply replaces the list, and anything higher
     * means it is appended.
     */
    private int pageNumber = 1;
    /**
     * The pending request, kept so getData can unsubscribe it before sending the next one.
     */
    private Subscription subscription;

    public static void open(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_zt);
        ((TextView) findViewById(R.id.tv_common_title)).setText("我的消息");
        findViewById(R.id.iv_common_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.rlv_wasu_news);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgListAdapter(this);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the header animation after 2000 ms whatever the reply. A successful reply
                // can end it sooner through finishRefresh(true).
                refreshlayout.finishRefresh(2000);
                pageNumber = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                // Advanced before the request goes out; the error handler steps it back so that a
                // failed page is asked for again.
                pageNumber++;
                getData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 返回时刷新, 已读的消息变灰
        refreshLayout.autoRefresh();
    }

    private void getData() {
        // A new request drops the one still pending, so a late reply cannot land as page 1.
        if (subscription != null) subscription.unsubscribe();
        // Requests pageNumber with a page size of 10.
        subscription = WASU_PageApi.msgList("", pageNumber, 10).subscribe(new APIUtils.Result<WASU_Data<MyMessageBody>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
                // Undoes the increment of a failed load-more. A failed page 3 sets pageNumber back
                // to 2, so the next load-more requests 3 again. Page 1 is never lowered.
                if (pageNumber > 1) pageNumber--;
            }

            @Override
            public void success(WASU_Data<MyMessageBody> body) {
                // pageNumber is read when the reply arrives. Any earlier request was unsubscribed,
                // so it still names the page this reply answers.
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

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        // No presenter: this screen calls the API itself in getData.
        return null;
    }

    @Override
    public void onMsgListItemClick(View view, int postion) {
        // postion is the adapter position of the tapped row, and that row's message id is handed
        // to the detail screen.
        MsgDetailActivity.open(this, adapter.getItem(postion).getId());
    }
}
