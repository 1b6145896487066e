/*
 * Checks the message flow reached from the mine tab. It covers the unread counter text, the title
 * colour of unread and read rows, and the detail screen's fields. It then checks that returning to
 * the list and to the main screen shows the read row in grey and a lower counter. comeBack returns
 * to a screen by pausing and then resuming it, so any reload done on resume runs.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 20: unread count on the mine tab, message list (read grey, unread black), detail, the count drops. */
public class MessageActivityTest extends AppTestBase {
    /**
     * Opaque ARGB values. getCurrentTextColor returns the full colour with its 0xFF alpha, so
     * these compare exactly.
     */
    private static final int GREY = 0xFF898989, BLACK = 0xFF000000;

    @Test
    public void readingAMessageGreysItAndLowersTheUnreadCount() throws Exception {
        final WASU_MainActivity main = login("zhangsan", "123456");
        main.findViewById(R.id.ll_main_tab_user).performClick();
        waitUntil(() -> "未读+2".equals(text(main, R.id.unReadNum)));

        click(main, R.id.message);
        MessageActivity messages = follow(main, MessageActivity.class);
        final RecyclerView list = messages.findViewById(R.id.rlv_wasu_news);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // In the seed data row 0 is unread and row 2 is already read.
        assertEquals(BLACK, titleColor(list, 0));
        assertEquals(GREY, titleColor(list, 2));
        assertEquals("考试提醒", ((TextView) rowView(list, 2).findViewById(R.id.msgTitle)).getText().toString());

        rowView(list, 0).performClick();
        final MsgDetailActivity detail = follow(messages, MsgDetailActivity.class);
        waitUntil(() -> "党委办公室".equals(text(detail, R.id.msgPeople)));
        assertEquals("学习提醒", text(detail, R.id.msgTitle));
        assertEquals("本周学习任务尚未完成，请及时学习。", text(detail, R.id.msgContent));

        comeBack(messages);
        // Row 0 turns grey only once the list reads its data again after coming back.
        waitUntil(() -> titleColor(list, 0) == GREY);
        comeBack(main);
        waitUntil(() -> "未读+1".equals(text(main, R.id.unReadNum)));
    }

    /** The screen is shown again after the one it opened is left. */
    private static void comeBack(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause runs before resume, following the lifecycle order, so the activity passes through
        // a full return.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }

    private static int titleColor(RecyclerView list, int position) {
        return ((TextView) rowView(list, position).findViewById(R.id.msgTitle)).getCurrentTextColor();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
