// Stand-in for GSYVideoPlayer 2.1.x: the player manager. It tracks the most recently set-up player;
// getMediaPlayer() answers that player's position clock (0 when there is none).
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private GSYBaseVideoPlayer current;

    public static GSYVideoManager instance() { return INSTANCE; }

    /** The media player of the current player. */
    public class MediaPlayer {
        public long getCurrentPosition() {
            return current == null ? 0 : current.getCurrentPositionWhenPlaying();
        }

        public boolean isPlaying() {
            return current != null && current.isPlaying();
        }
    }

    public MediaPlayer getMediaPlayer() { return new MediaPlayer(); }
    public GSYBaseVideoPlayer getCurrentPlayer() { return current; }
    public void setCurrentPlayer(GSYBaseVideoPlayer player) { current = player; }

    /** Forgets the player if it is the current one (it was released). */
    public void clearCurrentPlayer(GSYBaseVideoPlayer player) {
        if (current == player) current = null;
    }
}
