/*
 * Checks the variety player. It checks the signed play URL and page fields and the type "2" view
 * record. It checks that switching to a recommended item and leaving save a position for each
 * item, which the next open of that item starts from. The timer thread count helper is borrowed
 * from the video player's test to check that the timer ends on destroy.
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

/** Job 9: the variety player. */
public class VarietyActivityTest extends AppTestBase {

    private static String text(VarietyActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static SampleControlVideo video(VarietyActivity a) {
        return a.findViewById(R.id.videoPlay_wasu_live);
    }

    /**
     * Opens through the screen's static open and returns once the video plays.
     */
    private VarietyActivity open(WASU_MainActivity main, String id) throws Exception {
        VarietyActivity.open(main, id, "XXKC", "时代先锋");
        VarietyActivity variety = follow(main, VarietyActivity.class);
        waitUntil(video(variety)::isPlaying);
        return variety;
    }

    @Test
    public void playsSignedItemAndCateRecommendationsFromBreakpointsSavedOnSwitchAndLeave() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        // The baseline is taken before the player opens, for comparison after it is destroyed.
        long timers = PlayVideoActivityTest.timerThreads();
        VarietyActivity variety = open(main, "303");
        assertSignedPlayUrl(video(variety).getPlayUrl(), "/vod/303/playlist.m3u8", "303");
        // With no saved position, the first open starts at zero.
        assertEquals(0, video(variety).getSeekOnStart());
        assertEquals("时代先锋：大山里的教师", text(variety, R.id.liveTitle_wasu_live));
        assertEquals("扎根山区三十年。", text(variety, R.id.showDetailTv));
        assertEquals("140", text(variety, R.id.browseCount_wasu_live));
        assertTrue(server.data().get("records").toString().contains("\"vodId\":\"303\",\"type\":\"2\""));
        click(variety, R.id.details_wasu_live);
        assertTrue(shown(variety.findViewById(R.id.showDetailTv)));

        RecyclerView recommended = variety.findViewById(R.id.relevantRecommend_wasu_live);
        // Two recommendations are expected, and row 1 is item 304.
        waitUntil(() -> recommended.getAdapter().getItemCount() == 2);
        run(2000);
        View item304 = rowView(variety, R.id.relevantRecommend_wasu_live, 1); // laying the list out moves the clock on
        // Rounds down to whole seconds, for example 2345 ms gives 2000.
        long at303 = video(variety).getCurrentPositionWhenPlaying() / 1000 * 1000;
        item304.performClick();
        waitUntil(() -> video(variety).getPlayUrl().contains("/vod/304/") && video(variety).isPlaying());
        assertSignedPlayUrl(video(variety).getPlayUrl(), "/vod/304/playlist.m3u8", "304");
        run(3000);
        long at304 = video(variety).getCurrentPositionWhenPlaying() / 1000 * 1000;
        video(variety).getBackButton().performClick();
        assertTrue(variety.isFinishing());
        // Pause and destroy are driven by hand so the leave path runs before the timer count is
        // compared.
        getInstrumentation().callActivityOnPause(variety);
        getInstrumentation().callActivityOnDestroy(variety);
        waitUntil(() -> PlayVideoActivityTest.timerThreads() <= timers);

        // Checks that the positions are past the time played, so a zero position cannot match.
        assertTrue(at303 >= 2000 && at304 >= 3000);
        // Each item reopens at its own saved position: 303's was saved on the switch, 304's on
        // leaving.
        assertEquals(at303, video(open(main, "303")).getSeekOnStart());
        assertEquals(at304, video(open(main, "304")).getSeekOnStart());
    }
}
