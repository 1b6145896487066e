/*
 * Drives the collection screen in a logged-in session. It opens the screen from the user tab,
 * waits for the list to load twelve rows, then toggles edit mode on and off with the right-hand
 * title button. While editing, it checks that the delete bar appears with a count of zero, that
 * select-all raises the count to twelve and that the first row's selection marker becomes visible.
 * Leaving edit mode restores the title text and hides the bar again.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Job 23: the collection list, edit mode and select all. */
public class WASU_CollectionActivityTest extends AppTestBase {

    /**
     * Reads the current text of the TextView with this id on the collection screen.
     */
    private static String text(WASU_CollectionActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listEditModeAndSelectAll() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        click(main, R.id.ll_main_tab_user);
        // Lets the switch to the user tab settle before the collection entry is tapped.
        run(300);
        click(main, R.id.myCollection);
        final WASU_CollectionActivity screen = follow(main, WASU_CollectionActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rlv_wasu_studyRecord);
        // The list fills only after the server answers, so the row count is polled until it
        // reaches 12 rather than read once.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 12;
            }
        });
        assertEquals("编辑", text(screen, R.id.tv_common_right));
        assertEquals(View.GONE, screen.findViewById(R.id.deleteLayout_wasu_studyRecord).getVisibility());

        click(screen, R.id.tv_common_right);
        assertEquals("取消", text(screen, R.id.tv_common_right));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.deleteLayout_wasu_studyRecord).getVisibility());
        assertEquals("删除(0)", text(screen, R.id.deleteAll_wasu_studyRecord));
        // Select-all marks every row, so the number in the delete label follows the adapter count
        // of 12.
        click(screen, R.id.selectAll_wasu_studyRecord);
        assertEquals("删除(12)", text(screen, R.id.deleteAll_wasu_studyRecord));
        // Rows rebind after select-all, so the view holder for position 0 is looked up only after
        // a short run.
        run(200);
        View select = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_wasu_adapter_studyRecord);
        assertEquals(View.VISIBLE, select.getVisibility());

        click(screen, R.id.tv_common_right);
        assertEquals("编辑", text(screen, R.id.tv_common_right));
        assertEquals(View.GONE, screen.findViewById(R.id.deleteLayout_wasu_studyRecord).getVisibility());
    }
}
