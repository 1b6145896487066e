// Stand-in for GSYVideoPlayer 2.1.x: the base player view. A renderer that decodes nothing: it keeps
// URL, title, seek-on-start and a play state, and runs a position clock (seekOnStart + time since
// startPlayLogic on SystemClock.uptimeMillis, frozen while paused). It shows title, URL and state as
// text on a dark background; window fullscreen moves the view over the activity's content.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.Locale;

public abstract class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PLAYING = 2, CURRENT_STATE_PAUSE = 5;
    private static final int MATCH = LayoutParams.MATCH_PARENT;

    private String url = "", title = "";
    private long seekOnStart, basePosition, startedAt;
    private int state = CURRENT_STATE_NORMAL, playRun;
    private boolean fullscreen, hidActionBar;
    private VideoAllCallBack callBack;
    private final FrameLayout thumbLayout;
    private final TextView titleView, urlView, statusView;
    private final ImageView backButton, fullscreenButton;
    private ViewGroup oldParent;
    private int oldIndex;
    private ViewGroup.LayoutParams oldParams;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF111111);
        addView(thumbLayout = new FrameLayout(context), new LayoutParams(MATCH, MATCH));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setBackgroundColor(0x99000000);
        info.setPadding(dp(8), dp(8), dp(8), dp(8));
        titleView = text(info, 16, 0xFFFFFFFF);
        urlView = text(info, 11, 0xFFBBBBBB);
        statusView = text(info, 13, 0xFFFFDD66);
        addView(info, new LayoutParams(MATCH, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backButton = button(android.R.drawable.ic_media_previous, Gravity.TOP | Gravity.LEFT);
        fullscreenButton = button(android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.RIGHT);
        refreshStatus();
    }

    private int dp(int v) { return (int) (v * getResources().getDisplayMetrics().density); }

    private TextView text(LinearLayout parent, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        parent.addView(tv);
        return tv;
    }

    protected ImageView button(int icon, int gravity) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(icon);
        iv.setPadding(dp(8), dp(8), dp(8), dp(8));
        addView(iv, new LayoutParams(dp(44), dp(44), gravity));
        return iv;
    }

    /** Takes a new source: playback stops, this becomes the manager's current player. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url == null ? "" : url;
        this.title = title == null ? "" : title;
        stop();
        GSYVideoManager.instance().setCurrentPlayer(this);
        return true;
    }

    public void setSeekOnStart(long seekOnStart) { this.seekOnStart = seekOnStart; refreshStatus(); }
    public long getSeekOnStart() { return seekOnStart; }

    /** Plays the set-up URL from seekOnStart; onPrepared is then posted to the callback. */
    public void startPlayLogic() {
        if (url.isEmpty()) { statusView.setText("没有播放地址"); return; }
        basePosition = seekOnStart;
        startedAt = SystemClock.uptimeMillis();
        state = CURRENT_STATE_PLAYING;
        GSYVideoManager.instance().setCurrentPlayer(this);
        refreshStatus();
        final int run = ++playRun;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (run == playRun && callBack != null) callBack.onPrepared(url, title, this);
        });
    }

    public void onVideoPause() {
        if (state != CURRENT_STATE_PLAYING) return;
        basePosition = getCurrentPositionWhenPlaying();
        state = CURRENT_STATE_PAUSE;
        refreshStatus();
    }

    public void onVideoResume() {
        if (state != CURRENT_STATE_PAUSE) return;
        startedAt = SystemClock.uptimeMillis();
        state = CURRENT_STATE_PLAYING;
        refreshStatus();
    }

    public void release() {
        stop();
        GSYVideoManager.instance().clearCurrentPlayer(this);
    }

    private void stop() {
        state = CURRENT_STATE_NORMAL;
        basePosition = 0;
        playRun++;
        refreshStatus();
    }

    /** Position in ms. */
    public long getCurrentPositionWhenPlaying() {
        return state == CURRENT_STATE_PLAYING ? basePosition + SystemClock.uptimeMillis() - startedAt : basePosition;
    }

    public int getCurrentState() { return state; }
    public boolean isPlaying() { return state == CURRENT_STATE_PLAYING; }
    public String getPlayUrl() { return url; }
    public String getTitle() { return title; }
    /**
     * In this stub getCurrentPlayer always returns this view, unlike GSYVideoPlayer, which returns
     * the fullscreen (or small-window) player while one is shown.
     */
    public GSYBaseVideoPlayer getCurrentPlayer() { return this; }
    /** No sensor or gestures here: the rotation and touch switches are taken and have no effect. */
    public void setRotateViewAuto(boolean auto) { }
    public void setIsTouchWiget(boolean touch) { }
    public void setIsTouchWigetFull(boolean touch) { }
    public void setVideoAllCallBack(VideoAllCallBack cb) { callBack = cb; }

    public void setThumbImageView(View view) {
        thumbLayout.removeAllViews();
        thumbLayout.addView(view, new LayoutParams(MATCH, MATCH));
    }

    public ImageView getBackButton() { return backButton; }
    public ImageView getFullscreenButton() { return fullscreenButton; }

    /** Moves this view over the activity content; may hide the action bar and status bar. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // This stub moves this same view into the activity's content and returns this, unlike
        // GSYVideoPlayer, which builds a new player view for the full screen and returns that new
        // player.
        Activity a = activity(context);
        if (fullscreen || a == null || !(getParent() instanceof ViewGroup)) return this;
        oldParent = (ViewGroup) getParent();
        oldIndex = oldParent.indexOfChild(this);
        oldParams = getLayoutParams();
        oldParent.removeView(this);
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(this, new LayoutParams(MATCH, MATCH));
        if (statusBar) a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar bar = a instanceof AppCompatActivity ? ((AppCompatActivity) a).getSupportActionBar() : null;
        hidActionBar = actionBar && bar != null && bar.isShowing();
        if (hidActionBar) bar.hide();
        fullscreen = true;
        return this;
    }

    /** Puts the view back and reports onQuitFullscreen; false when not fullscreen. */
    public boolean quitWindowFullscreen() {
        if (!fullscreen) return false;
        Activity a = activity(getContext());
        ((ViewGroup) getParent()).removeView(this);
        oldParent.addView(this, oldIndex, oldParams);
        if (a != null) a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hidActionBar) ((AppCompatActivity) a).getSupportActionBar().show();
        fullscreen = false;
        if (callBack != null) callBack.onQuitFullscreen(url, title, this);
        return true;
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** Shows title, URL, state and position; subclasses add their controls' state. */
    protected void refreshStatus() {
        titleView.setText(title);
        urlView.setText(url);
        thumbLayout.setVisibility(state == CURRENT_STATE_NORMAL ? VISIBLE : INVISIBLE);
        long p = state == CURRENT_STATE_NORMAL ? seekOnStart : getCurrentPositionWhenPlaying();
        String at = String.format(Locale.ROOT, " %02d:%02d", p / 60000, p / 1000 % 60);
        statusView.setText(state == CURRENT_STATE_PLAYING ? "播放中" + at : state == CURRENT_STATE_PAUSE ? "已暂停" + at
                : url.isEmpty() ? "未设置播放地址" : "未播放" + at);
    }
}
