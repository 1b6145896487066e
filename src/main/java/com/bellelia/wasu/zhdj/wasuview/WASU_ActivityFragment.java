/*
 * Shows a paged, pull-to-refresh list of activities in a fragment, with two tabs that choose which
 * list the server returns. onCreateView builds the view tree once and wires the refresh layout.
 * Its refresh and load-more callbacks set pageNumber and call getData, which requests ten items of
 * that page and passes type 0 or 1 to WASU_PageApi.getActivityList depending on isInTime. Tab
 * clicks in onClick flip isInTime, restyle the tabs and start a refresh, so the shared fields
 * pageNumber and isInTime decide every request. An item click opens ActivitiesDetailActivity with
 * the clicked item's id and a label that matches the current tab.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bellelia.wasu.zhdj.view.fragment.BaseFragment;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.ActiveAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_ActivityList;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

public class WASU_ActivityFragment extends BaseFragment implements View.OnClickListener ,ActiveAdapter.ActiveCourseAdapterOnItemClickListener{
    private View rootView;
    private TextView wasuNews_wasu_news, notification_wasu_news, newest_wasu_news, hotest_wasu_news;
    private LinearLayout wasuNewsLayout_wasu_news, notificationLayout_wasu_news;
    private View wasuNewsBar_wasu_news, notificationBar_wasu_news;
    private RecyclerView recyclerView;
    private ActiveAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Page to request next. Each refresh sets it to 1 and each load-more raises it by one, so the
     * refresh started at the end of onCreateView replaces the initial 0 before the first request.
     */
    private int pageNumber = 0;
    /**
     * True while the first tab is selected. It picks list type 0 in getData and the "inTime" label
     * for the detail screen; false picks type 1 and "overTime".
     */
    private boolean isInTime = true;
    private boolean isWasuNews = true;
    /**
     * Counts automatic switches to the second tab after an empty first page. It is only ever
     * incremented, so the switch happens at most once per fragment instance.
     */
    private int changeSelectNum = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call, and later calls return the same
        // cached view, so the listeners, the adapter and the initial refresh are set up once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wasu_fragment_activity, container, false);
            ((TextView) rootView.findViewById(R.id.tv_common_title)).setText("活动");
            ((ImageView) rootView.findViewById(R.id.iv_common_left)).setVisibility(View.GONE);
            wasuNewsLayout_wasu_news = (LinearLayout) rootView.findViewById(R.id.wasuNewsLayout_wasu_news);
            wasuNewsLayout_wasu_news.setOnClickListener(this);
            notificationLayout_wasu_news = (LinearLayout) rootView.findViewById(R.id.notificationLayout_wasu_news);
            notificationLayout_wasu_news.setOnClickListener(this);
            wasuNews_wasu_news = (TextView) rootView.findViewById(R.id.wasuNews_wasu_news);
            notification_wasu_news = (TextView) rootView.findViewById(R.id.notification_wasu_news);
            wasuNewsBar_wasu_news = rootView.findViewById(R.id.wasuNewsBar_wasu_news);
            notificationBar_wasu_news = rootView.findViewById(R.id.notificationBar_wasu_news);
            recyclerView = rootView.findViewById(R.id.rlv_wasu_news);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new ActiveAdapter(getContext());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // A pull-down always reloads from the first page, which makes the success
                    // callback replace the adapter's data instead of appending to it.
                    pageNumber = 1;
                    getData();
                }
            });
            refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // The counter is advanced before fetching, so getData asks for the following
                    // page and appends it; a failed request undoes this step in error().
                    pageNumber++;
                    getData();
                }
            });
            refreshLayout.setRefreshHeader(new WaterDropHeader(getContext()));
            refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
            // Triggers the refresh listener above, which sets pageNumber to 1 and starts the first
            // load without user action.
            refreshLayout.autoRefresh();
        }
        return rootView;
    }

    public void getData() {
        if (isInTime) {
            // Ten items per page; the third argument 0 selects the list for the first tab.
            WASU_PageApi.getActivityList(10, pageNumber, 0).subscribe(new APIUtils.Result<WASU_Data<WASU_ActivityList>>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                    // Rolls back the page counter so the next load-more asks for the same page
                    // again. For example, if the request for page 3 fails, pageNumber goes back to
                    // 2 and the next load-more retries page 3; page 1 is never lowered. Both
                    // finish calls close whichever indicator is running.
                    if (pageNumber > 1) pageNumber--;
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                }

                @Override
                public void success(WASU_Data<WASU_ActivityList> body) {
                    // Page 1 replaces the whole list, and any later page is appended to it.
                    if (pageNumber == 1) {
                        adapter.setData(body.getList());
                        refreshLayout.finishRefresh(true);
                        // When the first page of the first tab comes back empty and no switch has
                        // happened yet, the fragment switches to the second tab. performClick runs
                        // onClick, which sets isInTime to false, so the getData call that follows
                        // uses type 1.
                        if (body.getList().size() == 0 && changeSelectNum == 0) {
                            notificationLayout_wasu_news.performClick();
                            getData();
                            changeSelectNum++;
                        }
                    } else {
                        adapter.addData(body.getList());
                        refreshLayout.finishLoadmore(true);
                    }
                }
            });
        } else {
            // Same paging and rollback as above, with type 1 for the second tab; an empty result
            // here causes no tab switch.
            WASU_PageApi.getActivityList(10, pageNumber, 1).subscribe(new APIUtils.Result<WASU_Data<WASU_ActivityList>>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                    if (pageNumber > 1) pageNumber--;
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                }

                @Override
                public void success(WASU_Data<WASU_ActivityList> body) {
                    if (pageNumber == 1) {
                        adapter.setData(body.getList());
                        refreshLayout.finishRefresh(true);
                    } else {
                        adapter.addData(body.getList());
                        refreshLayout.finishLoadmore(true);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The two tab cases color the text and show the indicator bar for one tab while graying
        // out the other, set isInTime, and then start a refresh that reloads page 1 of the
        // matching list.
        switch (v.getId()) {
            //wasu新闻
            case R.id.wasuNewsLayout_wasu_news: {
                wasuNews_wasu_news.setTextColor(Color.parseColor("#ffff4444"));
                wasuNewsBar_wasu_news.setVisibility(View.VISIBLE);
                notification_wasu_news.setTextColor(Color.GRAY);
                notificationBar_wasu_news.setVisibility(View.INVISIBLE);
                isInTime = true;
                refreshLayout.autoRefresh();
                break;
            }
            //通知动态
            case R.id.notificationLayout_wasu_news: {
                wasuNews_wasu_news.setTextColor(Color.GRAY);
                wasuNewsBar_wasu_news.setVisibility(View.INVISIBLE);
                notification_wasu_news.setTextColor(Color.parseColor("#ffff4444"));
                notificationBar_wasu_news.setVisibility(View.VISIBLE);
                isInTime = false;
                refreshLayout.autoRefresh();
                break;
            }
            //最新
            case R.id.newest_wasu_news: {
                isInTime = true;
                newest_wasu_news.setTextColor(Color.WHITE);
                hotest_wasu_news.setTextColor(Color.RED);
                newest_wasu_news.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.wasu_redreactbg_news));
                hotest_wasu_news.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.wasu__right_white_reactbg_news));
                refreshLayout.autoRefresh();
                break;
            }
            //热门
            case R.id.hotest_wasu_news: {
                isInTime = false;
                newest_wasu_news.setTextColor(Color.RED);
                hotest_wasu_news.setTextColor(Color.WHITE);
                newest_wasu_news.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.wasu_left_white_reactbg_news));
                hotest_wasu_news.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.wasu__right_redreactbg_news));
                refreshLayout.autoRefresh();
                break;
            }
        }
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onActiveCourseItemClick(View v, int position) {
        // The label depends on the tab selected at click time, and position indexes the adapter's
        // current list.
        ActivitiesDetailActivity.open(getContext(), adapter.getItem(position).getId(), isInTime ? "inTime" : "overTime");
    }
}
