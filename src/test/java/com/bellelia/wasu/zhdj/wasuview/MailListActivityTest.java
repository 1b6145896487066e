/*
 * Drives the mailbox screens against the test server in two tests. The first writes a mail as one
 * user, reads it back, then replies to it as a second user. It checks the form's input checks,
 * that the reply view is locked for the writer, and that a saved reply locks it again. The second
 * adds mails to the server data so a second page exists and checks that a failed load-more is
 * asked for again. The user each screen acts for is set by the most recent login call.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.MailListAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 19: mailbox; a written mail is listed, the role "2" user replies once, others only read. */
public class MailListActivityTest extends AppTestBase {

    @Test
    public void writtenMailIsListedAndRepliedOnceByRoleTwo() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        run(300);
        main.findViewById(R.id.tv_live).performClick();
        MailListActivity mails = follow(main, MailListActivity.class);
        final RecyclerView list = mails.findViewById(R.id.rlv_wasu_news);
        final MailListAdapter adapter = (MailListAdapter) list.getAdapter();
        // The seed data is expected to hold two mails, so the count of three checked after the
        // refresh means the written mail was added.
        waitUntil(() -> adapter.getItemCount() == 2);

        click(mails, R.id.tv_common_right_text);
        final WriteMailActivity write = follow(mails, WriteMailActivity.class);
        type(write, R.id.office_wasu_mailBox, "第一党支部");
        type(write, R.id.name_wasu_mailBox, "张三");
        type(write, R.id.phoneNum_wasu_mailBox, "13800000001");
        type(write, R.id.mailTheme_wasu_mailBox, "学习室开放时间");
        // Content is still empty here, so the commit is expected to be refused with the completion
        // toast. Content is typed only after this check.
        click(write, R.id.commit_wasu_mailBox);
        assertEquals("请完善信息", toast());
        type(write, R.id.content_wasu_mailBox, "建议周末开放学习室。");
        click(write, R.id.commit_wasu_mailBox);
        waitForToast("提交成功！");
        assertTrue(write.isFinishing());

        ((RefreshLayout) mails.findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh reloads the list. The new mail is expected at row 0, above the two seeded
        // ones.
        waitUntil(() -> adapter.getItemCount() == 3);
        assertEquals("张三", ((TextView) rowView(list, 0).findViewById(R.id.title_mail)).getText().toString());
        // The id is kept so the same mail can be opened by id after the user changes, without
        // going back through the list.
        String id = adapter.getItem(0).getId();
        rowView(list, 0).performClick();
        MailResponseActivity read = follow(mails, MailResponseActivity.class);
        waitUntil(() -> "建议周末开放学习室。".equals(text(read, R.id.content_wasu_mailResponse)));
        // For the writer, the reply field is disabled and the reply button is gone.
        assertFalse(read.findViewById(R.id.content_wasu_mail).isEnabled());
        assertEquals(View.GONE, read.findViewById(R.id.toResponse).getVisibility());

        // The returned main screen is not used, because the mail is opened straight from an
        // intent.
        login("wangwu", "123456");
        MailResponseActivity reply = open(id);
        waitUntil(() -> "13800000001".equals(text(reply, R.id.phone)));
        // An empty reply is refused with a toast before any reply is saved.
        click(reply, R.id.toResponse);
        assertEquals("请输入回复内容", toast());
        type(reply, R.id.content_wasu_mail, "已安排周末开放。");
        click(reply, R.id.toResponse);
        waitForToast("回复成功！");
        assertTrue(reply.isFinishing());

        // Reopened after the reply, the mail shows the saved text in a disabled field with no
        // reply button, so it can be replied to only once.
        MailResponseActivity replied = open(id);
        waitUntil(() -> "已安排周末开放。".equals(text(replied, R.id.content_wasu_mail)));
        assertFalse(replied.findViewById(R.id.content_wasu_mail).isEnabled());
        assertEquals(View.GONE, replied.findViewById(R.id.toResponse).getVisibility());
    }

    /** A load-more that fails on the network asks for the same page again the next time. */
    @Test
    public void failedLoadMoreRetriesItsPage() throws Exception {
        JsonArray mails = server.data().getAsJsonArray("mails");
        for (int i = 0; i < 10; i++) {   // twelve mails: a second page of two
            // Each copy of the first mail gets its own id, "950" to "959" ("9" + 50..59). deepCopy
            // leaves the seeded entry unchanged.
            JsonObject m = mails.get(0).getAsJsonObject().deepCopy();
            m.addProperty("id", "9" + (50 + i));
            mails.add(m);
        }
        login("zhangsan", "123456");
        MailListActivity screen = launch(MailListActivity.class);
        final MailListAdapter adapter = (MailListAdapter) ((RecyclerView) screen.findViewById(R.id.rlv_wasu_news)).getAdapter();
        final RefreshLayout refresh = (RefreshLayout) screen.findViewById(R.id.refreshLayout);
        // The first page holds ten rows. Waiting for the refresh to end keeps the load-more below
        // from starting while the first load is still open.
        waitUntil(() -> adapter.getItemCount() == 10 && !refresh.isRefreshing());

        loadMoreFailsThenSucceeds(refresh);
        waitUntil(() -> adapter.getItemCount() == 12);
    }

    /**
     * Opens the reply screen directly, with the mail id under the "id" extra.
     */
    private static MailResponseActivity open(String id) {
        return launch(MailResponseActivity.class, new Intent().putExtra("id", id));
    }

    /**
     * Reads the text of a view by id. A view that is not a TextView makes the cast throw.
     */
    private static String text(MailResponseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
