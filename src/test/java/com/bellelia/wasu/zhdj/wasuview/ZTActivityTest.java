/*
 * Tests the topic list and a topic's channel. The first test adds ten copies of both topics and
 * coursewares so that each list needs a second page. It checks that a failed first load stops the
 * refresh and that a failed load-more retries the same page. The second test checks where channel
 * rows lead and that a like updates both the row and the server's stored praise count. Two helpers
 * read and change the server data.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 11: topics -> a topic's channel, whose items open the detail or the player and take likes. */
public class ZTActivityTest extends AppTestBase {
    private static final int LIST = R.id.rlv_fragment_findguides_guidesList;

    /**
     * Looks up a video in the server's data by its ID and returns its praise count, or -1 if no
     * video has that id.
     */
    private int praiseOf(String id) {
        for (JsonElement v : server.data().getAsJsonArray("vods")) {
            if (id.equals(v.getAsJsonObject().get("ID").getAsString())) return v.getAsJsonObject().get("praise").getAsInt();
        }
        return -1;
    }

    /** Adds n copies of the first item of array, each with a new id and the given field value. */
    private void copies(String array, String idKey, String field, String value, int n) {
        JsonArray items = server.data().getAsJsonArray(array);
        for (int i = 0; i < n; i++) {
            // The copy is deep, so setting the new id and field leaves the first item as it was;
            // the copies get ids 90 to 99.
            JsonObject copy = items.get(0).getAsJsonObject().deepCopy();
            copy.addProperty(idKey, "9" + i);
            copy.addProperty(field, value);
            items.add(copy);
        }
    }

    @Test
    public void failedRefreshAndLoadMoreEndAndTheRetryLoadsTheSamePage() throws Exception {
        copies("topics", "id", "subject", "专题", 10);
        copies("coursewares", "id", "createTime", "2000-01-01 00:00:00", 10);
        WASU_MainActivity main = login("zhangsan", "123456");
        // The screen is opened while offline, so its first load fails with the network message.
        offline();
        ZTActivity.open(main);
        ZTActivity topics = follow(main, ZTActivity.class);
        SmartRefreshLayout refresh = topics.findViewById(R.id.refreshLayout);
        waitForToast(APIUtils.Result.MSG_NETWORK);
        // Even after the failed load the refresh indicator has stopped, so the user can pull
        // again.
        assertFalse(refresh.isRefreshing());
        online();
        RecyclerView list = topics.findViewById(R.id.rlv_wasu_news);
        refresh.autoRefresh();
        // Three topics plus ten copies make thirteen, so the first page shows ten.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        loadMoreFailsThenSucceeds(refresh);
        // Thirteen rows show that the retried load-more returned the last three once.
        waitUntil(() -> list.getAdapter().getItemCount() == 13);

        rowView(topics, R.id.rlv_wasu_news, 0).performClick();
        ZTChannelActivity channel = follow(topics, ZTChannelActivity.class);
        RecyclerView items = channel.findViewById(LIST);
        // The channel's coursewares also number thirteen and page the same way.
        waitUntil(() -> items.getAdapter().getItemCount() == 10);
        loadMoreFailsThenSucceeds((SmartRefreshLayout) channel.findViewById(R.id.refreshLayout));
        waitUntil(() -> items.getAdapter().getItemCount() == 13);
    }

    @Test
    public void topicOpensItsChannel() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        ZTActivity.open(main);
        ZTActivity topics = follow(main, ZTActivity.class);
        RecyclerView list = topics.findViewById(R.id.rlv_wasu_news);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        rowView(topics, R.id.rlv_wasu_news, 0).performClick();
        ZTChannelActivity channel = follow(topics, ZTChannelActivity.class);
        RecyclerView items = channel.findViewById(LIST);
        waitUntil(() -> items.getAdapter().getItemCount() == 3);

        // Row 0 is a news item that opens the detail screen, and row 1 is a video that opens the
        // player.
        rowView(channel, LIST, 0).performClick();
        Intent detail = nextStarted(channel);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("401", detail.getStringExtra("id"));
        rowView(channel, LIST, 1).performClick();
        Intent player = nextStarted(channel);
        assertEquals(PlayVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("204", player.getStringExtra("playId"));

        TextView likes = rowView(channel, LIST, 1).findViewById(R.id.likeCount);
        assertEquals("33", likes.getText().toString());
        rowView(channel, LIST, 1).findViewById(R.id.parseImg).performClick();
        waitForToast("点赞成功!");
        assertEquals("34", likes.getText().toString());
        // The like is stored on the server too: video 204's praise count rises from 33 to 34.
        assertEquals(34, praiseOf("204"));
    }
}
