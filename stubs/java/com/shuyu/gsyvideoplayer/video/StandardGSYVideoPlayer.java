// Stand-in for GSYVideoPlayer 2.1.x: the standard player view, the base renderer plus a play/pause
// control (clickStartIcon); subclasses may forbid pausing through canPause().
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    private ImageView startButton;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        startButton = button(android.R.drawable.ic_media_play, Gravity.BOTTOM | Gravity.LEFT);
        startButton.setOnClickListener(v -> clickStartIcon());
        refreshStatus();
    }

    /** What the play/pause control does: start, pause (if allowed) or resume. False if refused. */
    public boolean clickStartIcon() {
        switch (getCurrentState()) {
            case CURRENT_STATE_NORMAL:
                startPlayLogic();
                return isPlaying();
            case CURRENT_STATE_PLAYING:
                if (!canPause()) return false;
                onVideoPause();
                return true;
            default:
                onVideoResume();
                return true;
        }
    }

    protected boolean canPause() { return true; }

    @Override
    protected void refreshStatus() {
        super.refreshStatus();
        if (startButton != null) {
            startButton.setImageResource(isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }
}
