/*
 * Tests the channel list screen, which opens with a title, a channel id and a type. For a kc
 * channel it checks the newest order, switches to hottest and taps the first row, which opens
 * VarietyActivity. For a kj channel it taps two rows and gets the news detail for one and the
 * player for the other, so the target follows each item rather than the channel. LIST is the list
 * view id both screens use, and tap clicks a row and returns the intent that was started.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 11: a channel list, newest / hottest; a variety channel opens VarietyActivity, a courseware channel detail or player. */
public class WASU_LiveChannelActivityTest extends AppTestBase {
    private static final int LIST = R.id.rlv_fragment_findguides_guidesList;

    private static String title(Activity a, int row) {
        return ((TextView) rowView(a, LIST, row).findViewById(R.id.title)).getText().toString();
    }

    /**
     * Clicks the visible row at this adapter position and returns the next intent started from
     * that screen.
     */
    private static Intent tap(Activity a, int row) {
        rowView(a, LIST, row).performClick();
        return nextStarted(a);
    }

    @Test
    public void sortsAndOpensEachKind() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        // Channel 24 of type kc holds two items: issue 12 first by newest, issue 11 first by
        // hottest.
        WASU_LiveChannelActivity.open(main, "党建播报", "24", "kc");
        WASU_LiveChannelActivity channel = follow(main, WASU_LiveChannelActivity.class);
        RecyclerView list = channel.findViewById(LIST);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("党建播报 第12期", title(channel, 0));
        click(channel, R.id.hotest_wasu_news);
        waitUntil(() -> "党建播报 第11期".equals(title(channel, 0)));
        // Issue 11 is a variety item, so the tap opens VarietyActivity with playId 308.
        Intent variety = tap(channel, 0);
        assertEquals(VarietyActivity.class.getName(), variety.getComponent().getClassName());
        assertEquals("308", variety.getStringExtra("playId"));

        // Opening a second channel from main starts a separate screen, which follow then picks up.
        WASU_LiveChannelActivity.open(main, "理论学习", "LLXX", "kj");
        WASU_LiveChannelActivity courseware = follow(main, WASU_LiveChannelActivity.class);
        RecyclerView items = courseware.findViewById(LIST);
        waitUntil(() -> items.getAdapter().getItemCount() == 3);
        // Row 0 (401) is courseware and row 1 (204) a video, giving the detail and the player
        // respectively.
        Intent detail = tap(courseware, 0);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("401", detail.getStringExtra("id"));
        Intent player = tap(courseware, 1);
        assertEquals(PlayVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("204", player.getStringExtra("playId"));
    }
}
