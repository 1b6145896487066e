// Stand-in for SmartRefreshLayout 1.0.x: the refresh container interface the app's screens hold.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);
    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);
    RefreshLayout setRefreshHeader(RefreshHeader header);
    RefreshLayout setRefreshFooter(RefreshFooter footer);
    RefreshLayout setEnableLoadmore(boolean enable);

    /** Starts a refresh (the listener's onRefresh is posted); false when one is already running. */
    boolean autoRefresh();

    /** Starts a load-more (the listener's onLoadmore is posted); false when disabled or busy. */
    boolean autoLoadmore();

    RefreshLayout finishRefresh();
    RefreshLayout finishRefresh(int delayed);
    RefreshLayout finishRefresh(boolean success);
    RefreshLayout finishLoadmore(int delayed);
    RefreshLayout finishLoadmore(boolean success);
    boolean isRefreshing();
    boolean isLoading();
}
