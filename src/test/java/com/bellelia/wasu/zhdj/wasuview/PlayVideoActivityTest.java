/*
 * Checks the video player. It checks the signed play URL, title, details, like and view counts,
 * and that a view record reaches the server. It checks that switching episodes and leaving save
 * each episode's position, which the next open starts from. It also checks that the player's timer
 * thread ends when the screen is destroyed, and how a course with no episodes offers its
 * category's courses. A second test covers a lookup that returns no course. timerThreads is shared
 * with the variety player's test.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;

import org.junit.Test;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: the video player. */
public class PlayVideoActivityTest extends AppTestBase {

    private static String text(PlayVideoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The fixed "XXKC" and category arguments are passed through unchanged. The helper returns
     * only once the video reports it is playing.
     */
    private PlayVideoActivity open(WASU_MainActivity main, String id) throws Exception {
        PlayVideoActivity.open(main, id, "XXKC", "党史学习");
        PlayVideoActivity play = follow(main, PlayVideoActivity.class);
        waitUntil(video(play)::isPlaying);
        return play;
    }

    private static SampleControlVideo video(PlayVideoActivity a) {
        return a.findViewById(R.id.videoPlay_wasu_live);
    }

    /** Live java.util.Timer threads (the player counts watch time on one). */
    static long timerThreads() {
        // This is a count at one moment. Callers compare it with a count taken before the player
        // opened to see that the player's timer has stopped.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void playsSignedEpisodesFromBreakpointsSavedOnSwitchAndLeave() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        // The baseline is taken before the player opens, so any timer threads that already exist
        // do not affect the later check.
        long timers = timerThreads();
        PlayVideoActivity play = open(main, "201");
        assertSignedPlayUrl(video(play).getPlayUrl(), "/vod/501/playlist.m3u8", "501");
        assertEquals("中国共产党的百年奋斗", text(play, R.id.liveTitle_wasu_live));
        assertEquals("三集系列片，回顾党的百年奋斗历程。", text(play, R.id.showDetailTv));
        assertEquals("45", text(play, R.id.likeCount_wasu_live));
        assertEquals("321", text(play, R.id.browseCount_wasu_live));
        // Opening course 201 is expected to add a record with type "0" to the server data.
        assertTrue(server.data().get("records").toString().contains("\"vodId\":\"201\",\"type\":\"0\""));

        click(play, R.id.details_wasu_live);
        assertTrue(shown(play.findViewById(R.id.showDetailTv)));
        click(play, R.id.parseLayout);
        waitForToast("点赞成功!");
        assertEquals("46", text(play, R.id.likeCount_wasu_live));

        run(2000);
        View episode502 = rowView(play, R.id.sonList, 1); // laying the list out moves the clock on
        // Rounds down to whole seconds to compare with getSeekOnStart, for example 2345 / 1000 *
        // 1000 = 2000.
        long at501 = video(play).getCurrentPositionWhenPlaying() / 1000 * 1000;
        // Switching away from episode 501 is where its position is expected to be saved.
        episode502.performClick();
        waitUntil(() -> video(play).getPlayUrl().contains("/vod/502/") && video(play).isPlaying());
        assertSignedPlayUrl(video(play).getPlayUrl(), "/vod/502/playlist.m3u8", "502");
        run(3000);
        long at502 = video(play).getCurrentPositionWhenPlaying() / 1000 * 1000;
        video(play).getBackButton().performClick();
        assertTrue(play.isFinishing());
        // The test drives pause and destroy itself so that the leave path runs. The timer count
        // must then fall back to the baseline.
        getInstrumentation().callActivityOnPause(play);
        getInstrumentation().callActivityOnDestroy(play);
        waitUntil(() -> timerThreads() <= timers);

        PlayVideoActivity again = open(main, "201");
        // Both positions are checked to be past the time played, so a saved zero cannot pass the
        // checks below.
        assertTrue(at501 >= 2000 && at502 >= 3000);
        // Reopening 201 starts at episode 501's saved position, and switching to 502 starts at
        // 502's own position.
        assertEquals(at501, video(again).getSeekOnStart());
        rowView(again, R.id.sonList, 1).performClick();
        waitUntil(() -> video(again).getPlayUrl().contains("/vod/502/") && video(again).isPlaying());
        assertEquals(at502, video(again).getSeekOnStart());

        // a course without episodes lists its category; a tap switches to the chosen course
        PlayVideoActivity plain = open(main, "202");
        // Course 202 has no episodes, so its three recommendations come from its category. Row 2
        // is course 203.
        RecyclerView recommended = plain.findViewById(R.id.relevantRecommend_wasu_live);
        waitUntil(() -> recommended.getAdapter().getItemCount() == 3);
        rowView(plain, R.id.relevantRecommend_wasu_live, 2).performClick();
        waitUntil(() -> video(plain).getPlayUrl().contains("/vod/203/") && video(plain).isPlaying());
        assertSignedPlayUrl(video(plain).getPlayUrl(), "/vod/203/playlist.m3u8", "203");
        assertEquals("长征路上的故事", text(plain, R.id.liveTitle_wasu_live));
    }

    /** A lookup that answers without a course shows the network toast; a like on the icon still counts. */
    @Test
    public void lookupWithoutCourseToastsAndLikeStillCounts() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        // Course 303 is looked up with this call's arguments, and the lookup returns no course.
        PlayVideoActivity.open(main, "303", "XXKC", "时代先锋");
        PlayVideoActivity play = follow(main, PlayVideoActivity.class);
        waitForToast("请检查您的网络状况!");
        // The like on the icon is expected to work even without a course, and the count goes from
        // none to "1".
        click(play, R.id.parseImg);
        waitForToast("点赞成功!");
        assertEquals("1", text(play, R.id.likeCount_wasu_live));
    }
}
