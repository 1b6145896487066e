package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's player view (videoPlay_wasu_live / videoPlay_wasu_tvLive): the standard GSY player with
 * two switches the live screens turn off. setCanProgressTouchable(false) records that the progress is
 * not to be dragged; setVideoCanStop(false) keeps the play control from pausing a live stream.
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {
    private boolean canProgressTouchable = true;
    private boolean videoCanStop = true;

    public SampleControlVideo(Context context) {
        super(context);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanProgressTouchable(boolean canProgressTouchable) {
        this.canProgressTouchable = canProgressTouchable;
    }

    public void setVideoCanStop(boolean videoCanStop) {
        this.videoCanStop = videoCanStop;
    }

    @Override
    protected boolean canPause() {
        return videoCanStop;
    }
}
