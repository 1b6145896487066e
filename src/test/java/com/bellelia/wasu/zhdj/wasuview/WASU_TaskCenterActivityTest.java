/*
 * Tests the task centre: it checks the points summary, then loads last month's tasks and checks
 * the totals and the first task row.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 16: task centre. */
public class WASU_TaskCenterActivityTest extends AppTestBase {

    @Test
    public void pointsSummaryThenLastMonthsTasks() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        run(300);
        click(main, R.id.taskCenter);
        final WASU_TaskCenterActivity tasks = follow(main, WASU_TaskCenterActivity.class);
        // The part scores 15, 20 and 45 add up to the total of 80, and the user ranks 3rd of 36.
        waitUntil(() -> "80".equals(text(tasks, R.id.score_taskCenter)));
        assertEquals("3", text(tasks, R.id.range_taskCenter));
        assertEquals("36", text(tasks, R.id.totalPeople_taskCenter));
        assertEquals("15", text(tasks, R.id.testScore));
        assertEquals("20", text(tasks, R.id.activeScore));
        assertEquals("45", text(tasks, R.id.studyScore));

        click(tasks, R.id.notificationLayout_wasu_news); // 上月
        final RecyclerView list = tasks.findViewById(R.id.taskRlv);
        // Last month's tasks arrive as four rows, with the login and study-time progress shown as
        // done/target.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("18/20次", text(tasks, R.id.loginTimes_wasu_taskCenter));
        assertEquals("240/300分", text(tasks, R.id.studyTime_wasu_taskCenter));
        assertEquals("登录任务", ((TextView) rowView(list, 0).findViewById(R.id.name)).getText().toString());
    }

    private static String text(WASU_TaskCenterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
