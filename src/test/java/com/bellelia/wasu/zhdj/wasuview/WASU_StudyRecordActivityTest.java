/*
 * Tests the study-history screen against the test server's stored records. The first test creates
 * records by opening three players and checks the list order, the per-row likes and where each row
 * leads. It then checks the edit mode's select, select-all and delete, whose button label counts
 * the selected rows. The second test seeds twelve records directly, checks that a failed load-more
 * is retried for the same page, and checks how select-all behaves after a delete.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 15: study history of what the players opened; select, select all, delete. */
public class WASU_StudyRecordActivityTest extends AppTestBase {

    @Test
    public void playedItemsAreListedReopenedAndDeleted() throws Exception {
        // The history shows the newest record first, so the expected rows are 204 at row 0, 303 at
        // row 1 and 201 at row 2.
        WASU_MainActivity main = login("zhangsan", "123456");
        run(300);
        // each player's record is stored before the next player opens, so the history's order is fixed
        PlayVideoActivity.open(main, "201", "XXKC", "党史学习");
        follow(main, PlayVideoActivity.class);
        waitUntil(() -> server.data().getAsJsonArray("records").size() == 1);
        VarietyActivity.open(main, "303", "XXKC", "时代先锋");
        follow(main, VarietyActivity.class);
        waitUntil(() -> server.data().getAsJsonArray("records").size() == 2);
        PlayVideoActivity.open(main, "204", "XXKC", "理论讲堂");
        follow(main, PlayVideoActivity.class);
        waitUntil(() -> server.data().getAsJsonArray("records").size() == 3);

        // The history screen is reached from the user tab, which gets time to build before its
        // entry is clicked.
        click(main, R.id.ll_main_tab_user);
        run(300);
        click(main, R.id.studyHistory);
        WASU_StudyRecordActivity history = follow(main, WASU_StudyRecordActivity.class);
        final RecyclerView list = history.findViewById(R.id.rlv_wasu_studyRecord);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("时代先锋：大山里的教师", title(list, 1));
        assertEquals("33", likes(list, 0)); // each row shows its own item's like count
        assertEquals("25", likes(list, 1));
        // Row 1 was recorded from VarietyActivity, so clicking it must start that activity again
        // rather than the video player.
        rowView(list, 1).performClick();
        Intent variety = nextStarted(history);
        assertEquals(VarietyActivity.class.getName(), variety.getComponent().getClassName());
        assertEquals("303", variety.getStringExtra("playId"));
        rowView(list, 2).performClick();
        assertEquals("201", nextStarted(history).getStringExtra("playId"));

        click(history, R.id.tv_common_right); // 编辑
        assertEquals(View.VISIBLE, history.findViewById(R.id.deleteLayout_wasu_studyRecord).getVisibility());
        // Ticking one row's checkbox in edit mode turns the delete label into a count of the
        // ticked rows.
        rowView(list, 1).findViewById(R.id.select_wasu_adapter_studyRecord).performClick();
        assertEquals("删除(1)", text(history, R.id.deleteAll_wasu_studyRecord));
        click(history, R.id.deleteAll_wasu_studyRecord);
        // The delete has to reach the server as well: both the adapter and the stored records drop
        // from three to two.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && server.data().getAsJsonArray("records").size() == 2);
        // The count resets after a delete, so a later select-all starts from nothing.
        assertEquals("删除(0)", text(history, R.id.deleteAll_wasu_studyRecord));

        click(history, R.id.selectAll_wasu_studyRecord);
        assertEquals("删除(2)", text(history, R.id.deleteAll_wasu_studyRecord));
        click(history, R.id.tv_common_right); // 取消
        click(history, R.id.tv_common_right); // 编辑 again: 全选 selects again
        click(history, R.id.selectAll_wasu_studyRecord);
        assertEquals("删除(2)", text(history, R.id.deleteAll_wasu_studyRecord));
        // A second select-all click, with every row already ticked, clears them all.
        click(history, R.id.selectAll_wasu_studyRecord); // clears
        assertEquals("删除(0)", text(history, R.id.deleteAll_wasu_studyRecord));
        click(history, R.id.selectAll_wasu_studyRecord);
        click(history, R.id.deleteAll_wasu_studyRecord);
        // Deleting every row empties both the list and the server.
        waitUntil(() -> list.getAdapter().getItemCount() == 0 && server.data().getAsJsonArray("records").size() == 0);
        // Once the list is empty the right-hand button goes back to its edit label, so edit mode
        // is left.
        waitUntil(() -> "编辑".equals(text(history, R.id.tv_common_right)));
    }

    @Test
    public void failedLoadMoreIsRetriedAndSelectAllFollowsADelete() throws Exception {
        // Twelve records with ids h1 to h12 are two more than the first page of ten holds.
        for (int i = 1; i <= 12; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("id", "h" + i);
            record.addProperty("userId", "1001");
            record.addProperty("vodId", "201");
            record.addProperty("type", "0");
            record.addProperty("time", "2020-01-01 00:00:00");
            server.data().getAsJsonArray("records").add(record);
        }
        WASU_MainActivity main = login("zhangsan", "123456");
        WASU_StudyRecordActivity.open(main);
        WASU_StudyRecordActivity history = follow(main, WASU_StudyRecordActivity.class);
        RecyclerView list = history.findViewById(R.id.rlv_wasu_studyRecord);
        SmartRefreshLayout refresh = history.findViewById(R.id.refreshLayout);
        // The first page holds ten rows, and the refresh has to finish before load-more is tried.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && !refresh.isRefreshing());
        loadMoreFailsThenSucceeds(refresh); // asks for page 2 again
        // Twelve rows, not ten or twenty-two, shows that the retry fetched page 2 exactly once.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);

        click(history, R.id.tv_common_right); // 编辑
        click(history, R.id.selectAll_wasu_studyRecord);
        // Unticking row 0 after select-all leaves eleven of the twelve rows selected.
        rowView(list, 0).findViewById(R.id.select_wasu_adapter_studyRecord).performClick();
        assertEquals("删除(11)", text(history, R.id.deleteAll_wasu_studyRecord));
        click(history, R.id.deleteAll_wasu_studyRecord);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // After the delete, select-all acts on the one row left instead of clearing, so its state
        // follows the current list.
        click(history, R.id.selectAll_wasu_studyRecord); // selects the row left
        assertEquals("删除(1)", text(history, R.id.deleteAll_wasu_studyRecord));
    }

    private static String title(RecyclerView list, int i) {
        return ((TextView) rowView(list, i).findViewById(R.id.title_wasu_adapter_studyRecord)).getText().toString();
    }

    private static String likes(RecyclerView list, int i) {
        return ((TextView) rowView(list, i).findViewById(R.id.likeCount)).getText().toString();
    }

    private static String text(WASU_StudyRecordActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
