/*
 * Tests the video course list: five old videos are added so that the list has more than one page.
 * The test checks paging, then a like that raises a row's count, then that clicking a row opens
 * the player with that video's id and category.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 11: the video course list (vod/listAll) pages, opens the player and likes. */
public class WASU_VideoCourseActivityTest extends AppTestBase {
    /**
     * Row lookups go through this list id.
     */
    private static final int LIST = R.id.rlv_fragment_findguides_guidesList;

    private static String cell(WASU_VideoCourseActivity a, int row, int id) {
        return ((TextView) rowView(a, LIST, row).findViewById(id)).getText().toString();
    }

    @Test
    public void pagesOpensPlayerAndLikes() throws Exception {
        JsonArray vods = server.data().getAsJsonArray("vods");
        // Videos 291 to 295 are dated in 2000, older than the rest, so they sort to the end of the
        // newest-first list.
        for (int i = 1; i <= 5; i++) {
            vods.add(JsonParser.parseString("{\"ID\":\"29" + i + "\",\"CATE\":\"党史学习\",\"TITLE\":\"旧片" + i
                    + "\",\"PUBTIME\":\"2000-01-0" + i + " 08:00:00\",\"MP4\":\"/vod/29" + i + ".mp4\"}"));
        }
        WASU_MainActivity main = login("zhangsan", "123456");
        WASU_VideoCourseActivity.open(main);
        WASU_VideoCourseActivity courses = follow(main, WASU_VideoCourseActivity.class);
        RecyclerView list = courses.findViewById(LIST);
        // The first page holds ten rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("新时代党的建设总要求", cell(courses, 0, R.id.title));
        ((RefreshLayout) courses.findViewById(R.id.refreshLayout)).autoLoadmore();
        // After load-more every video is shown; the oldest of the added ones, 291, is the last row
        // at index 11.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("旧片1", cell(courses, 11, R.id.title));

        // Liking row 0 raises its count from 33 to 34.
        rowView(courses, LIST, 0).findViewById(R.id.parseImg).performClick();
        waitForToast("点赞成功!");
        assertEquals("34", cell(courses, 0, R.id.likeCount));

        rowView(courses, LIST, 0).performClick();
        Intent next = nextStarted(courses);
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("204", next.getStringExtra("playId"));
        assertEquals("理论讲堂", next.getStringExtra("cate"));
    }
}
