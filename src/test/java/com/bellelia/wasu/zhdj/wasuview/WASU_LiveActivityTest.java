/*
 * Tests the live channel screen after the first channel's logo is blanked in the server data. It
 * opens the screen, waits until the player runs a signed address for the first channel, and checks
 * that the other channel is the only row below. Tapping that row swaps the two: the player moves
 * to the second channel's decoded and signed address, the title follows, and the list now shows
 * the first channel. The list keeps a single row, so the same row view is rebound, and its logo
 * must end up empty rather than keep the earlier bitmap.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 10: live channels. */
public class WASU_LiveActivityTest extends AppTestBase {

    /**
     * Reads the title shown in a visible row of the recommendation list.
     */
    private static String shownTitle(WASU_LiveActivity live, int row) {
        return ((TextView) rowView(live, R.id.relevantRecommend_wasu_live, row).findViewById(R.id.title)).getText().toString();
    }

    /**
     * Returns the logo view of the single row in the recommendation list.
     */
    private static ImageView logo(WASU_LiveActivity live) {
        return (ImageView) rowView(live, R.id.relevantRecommend_wasu_live, 0).findViewById(R.id.iv_videoAdapter_gridType);
    }

    /** Also: the row reused for a channel without a logo shows none (not the former channel's). */
    @Test
    public void firstChannelPlaysSignedOthersListedTapSwitches() throws Exception {
        server.data().getAsJsonArray("lives").get(0).getAsJsonObject().addProperty("live_logo", ""); // 党建频道
        WASU_MainActivity main = login("zhangsan", "123456");
        WASU_LiveActivity.open(main, "");
        WASU_LiveActivity live = follow(main, WASU_LiveActivity.class);
        SampleControlVideo video = live.findViewById(R.id.videoPlay_wasu_live);
        waitUntil(video::isPlaying);
        assertSignedPlayUrl(video.getPlayUrl(), "/live/djpd.m3u8", "11");
        assertEquals("党建频道", ((TextView) live.findViewById(R.id.liveTitle_wasu_live)).getText().toString());
        RecyclerView others = live.findViewById(R.id.relevantRecommend_wasu_live);
        assertEquals(1, others.getAdapter().getItemCount());
        assertEquals("新闻综合", shownTitle(live, 0));
        // Waiting for a bitmap ensures row 0 first showed a logo, so the null check after the
        // switch tests the rebinding.
        waitUntil(() -> logo(live).getDrawable() instanceof BitmapDrawable);

        // this channel's address comes AuthCode-encoded; the player gets it decoded and signed
        rowView(live, R.id.relevantRecommend_wasu_live, 0).performClick();
        // The switch completes later, so the wait needs both the new path in the address and
        // playback running again.
        waitUntil(() -> video.getPlayUrl().contains("/live/xwzh.m3u8") && video.isPlaying());
        assertSignedPlayUrl(video.getPlayUrl(), "/live/xwzh.m3u8", "12");
        assertEquals("新闻综合", ((TextView) live.findViewById(R.id.liveTitle_wasu_live)).getText().toString());
        assertEquals(1, others.getAdapter().getItemCount());
        assertEquals("党建频道", shownTitle(live, 0));
        // The first channel's live_logo was emptied at the start, so its rebound row must show no
        // drawable.
        assertNull(logo(live).getDrawable());
    }
}
