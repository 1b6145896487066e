package com.bellelia.wasu.zhdj.wasuview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.google.gson.JsonElement;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 11: topics -> a topic's channel, whose items open the detail or the player and take likes. */
public class ZTActivityTest extends AppTestBase {
    private static final int LIST = R.id.rlv_fragment_findguides_guidesList;

    private int praiseOf(String id) {
        for (JsonElement v : server.data().getAsJsonArray("vods")) {
            if (id.equals(v.getAsJsonObject().get("ID").getAsString())) return v.getAsJsonObject().get("praise").getAsInt();
        }
        return -1;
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
        assertEquals(34, praiseOf("204"));
    }
}
