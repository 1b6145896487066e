// Stand-in for SmartRefreshLayout 1.0.x: a FrameLayout around the list that runs refresh and
// load-more cycles. autoRefresh()/autoLoadmore() post the listener call on the main looper (as a pull
// would), the header/footer show until finishRefresh/finishLoadmore (now or after a delay).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library, where dragging the list starts a refresh or load-more, this layout has no
 * touch handling: cycles start only through autoRefresh and autoLoadmore, and header and footer
 * are plain overlays shown or hidden rather than slid in.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private View header, footer;
    private boolean enableLoadmore = true, refreshing, loading;
    private int refreshRun, loadRun; // numbers the cycles, so a late delayed finish ends only its own

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public RefreshLayout setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; return this; }
    @Override public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) { loadmoreListener = listener; return this; }

    @Override public RefreshLayout setRefreshHeader(RefreshHeader h) {
        if (header != null) removeView(header);
        header = h.getView();
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        header.setVisibility(refreshing ? VISIBLE : GONE);
        return this;
    }

    @Override public RefreshLayout setRefreshFooter(RefreshFooter f) {
        if (footer != null) removeView(footer);
        footer = f.getView();
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        footer.setVisibility(loading ? VISIBLE : GONE);
        return this;
    }

    @Override public RefreshLayout setEnableLoadmore(boolean enable) { enableLoadmore = enable; return this; }

    @Override public boolean autoRefresh() {
        if (refreshing || loading) return false;
        setRefreshing(true);
        final int run = ++refreshRun;
        handler.post(() -> {
            if (!refreshing || run != refreshRun) return;
            if (refreshListener != null) refreshListener.onRefresh(this); else setRefreshing(false);
        });
        return true;
    }

    @Override public boolean autoLoadmore() {
        if (!enableLoadmore || refreshing || loading) return false;
        setLoading(true);
        final int run = ++loadRun;
        handler.post(() -> {
            if (!loading || run != loadRun) return;
            if (loadmoreListener != null) loadmoreListener.onLoadmore(this); else setLoading(false);
        });
        return true;
    }

    @Override public RefreshLayout finishRefresh() { return finishRefresh(true); }

    @Override public RefreshLayout finishRefresh(int delayed) {
        final int run = refreshRun;
        handler.postDelayed(() -> { if (run == refreshRun) setRefreshing(false); }, delayed);
        return this;
    }

    @Override public RefreshLayout finishRefresh(boolean success) { setRefreshing(false); return this; }

    @Override public RefreshLayout finishLoadmore(int delayed) {
        final int run = loadRun;
        handler.postDelayed(() -> { if (run == loadRun) setLoading(false); }, delayed);
        return this;
    }

    @Override public RefreshLayout finishLoadmore(boolean success) { setLoading(false); return this; }
    @Override public boolean isRefreshing() { return refreshing; }
    @Override public boolean isLoading() { return loading; }

    private void setRefreshing(boolean on) {
        refreshing = on;
        if (header != null) header.setVisibility(on ? VISIBLE : GONE);
    }

    private void setLoading(boolean on) {
        loading = on;
        if (footer != null) footer.setVisibility(on ? VISIBLE : GONE);
    }
}
