/*
 * Exercises the course centre screen against the test server. The screen has category titles
 * across the top and a course list sorted newest or hottest, and each row opens the player, the
 * course detail or the topic channel depending on its kind. Both tests hold the server's monitor
 * so that replies arrive late or out of order. They then check that the list ends up showing the
 * courses of the category chosen last. The ids helper reduces a list to its first row's id, so
 * each wait compares a single value.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.StudyPageChannelAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.ZTAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 12: course centre. */
public class WASU_CourseCenterActivityTest extends AppTestBase {

    @Test
    public void categoriesListCoursesNewestAndHottestAndTopics() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        run(300);
        WASU_CourseCenterActivity opened;
        synchronized (server) {
            // the stand-in answers nothing while held, so the categories land after the first
            // refresh has run (the order of a slow network)
            click(main, R.id.courseCenter);
            opened = follow(main, WASU_CourseCenterActivity.class);
            run(300);
        }
        final WASU_CourseCenterActivity centre = opened;
        final RecyclerView titles = centre.findViewById(R.id.title_wasu_scrollTitle);
        final RecyclerView list = centre.findViewById(R.id.rlv_wasu_news);
        // the first category of fatherId 1 loads by itself, newest first
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Four title entries belong to this category group; the list itself was already awaited at
        // three rows.
        assertEquals(4, titles.getAdapter().getItemCount());
        assertEquals("401", ids(list));

        // Switching to hottest reorders the same category, so the first id changes from 401 to
        // 204.
        click(centre, R.id.hotest_wasu_news);
        waitUntil(() -> "204".equals(ids(list)));
        // Row 0 (204) is a video and opens the player with playId; row 1 (401) is courseware and
        // opens the detail with type kj, so each row's kind picks its target.
        rowView(list, 0).performClick();
        Intent play = nextStarted(centre);
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("204", play.getStringExtra("playId"));
        rowView(list, 1).performClick();
        Intent detail = nextStarted(centre);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("401", detail.getStringExtra("id"));
        assertEquals("kj", detail.getStringExtra("type"));

        // Tapping the second title replaces the list with that category's two courses, headed by
        // 404.
        rowView(titles, 1).performClick();
        waitUntil(() -> "404".equals(ids(list)) && list.getAdapter().getItemCount() == 2);

        rowView(titles, 3).performClick(); // 专题课程
        // The topic category swaps in a ZTAdapter instead of the course adapter and hides
        // eastLayout; its first row opens the topic channel 601.
        waitUntil(() -> list.getAdapter() instanceof ZTAdapter && list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, centre.findViewById(R.id.eastLayout).getVisibility());
        rowView(list, 0).performClick();
        Intent topic = nextStarted(centre);
        assertEquals(ZTChannelActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("601", topic.getStringExtra("channelId"));
    }

    /**
     * Hottest is requested while the server is held, and a second category is tapped before that
     * reply arrives. The final wait passes only if the late reply for the first category does not
     * overwrite the second category's two rows.
     */
    @Test
    public void categoryTappedWhileARefreshIsPendingListsItsOwnCourses() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        run(300);
        click(main, R.id.courseCenter);
        WASU_CourseCenterActivity centre = follow(main, WASU_CourseCenterActivity.class);
        RecyclerView titles = centre.findViewById(R.id.title_wasu_scrollTitle);
        RecyclerView list = centre.findViewById(R.id.rlv_wasu_news);
        waitUntil(() -> "401".equals(ids(list)));
        synchronized (server) {
            click(centre, R.id.hotest_wasu_news); // the first category's page 1 waits at the stand-in
            run(300);
            rowView(titles, 1).performClick();
            run(300);
        }
        waitUntil(() -> "404".equals(ids(list)) && list.getAdapter().getItemCount() == 2);
    }

    /** id of the first course row. */
    private static String ids(RecyclerView list) {
        // Returns an empty string for the topic adapter or an empty list, so a wait never fails on
        // a cast or an index while the adapter is being swapped.
        if (!(list.getAdapter() instanceof StudyPageChannelAdapter) || list.getAdapter().getItemCount() == 0) {
            return "";
        }
        return ((StudyPageChannelAdapter) list.getAdapter()).getItem(0).getID();
    }
}
