/*
 * Tests the study tab, which has three lists of categories: centre, expand and hot tag. The first
 * test taps entries in each list and checks where they lead. Most open the channel list with a
 * title, channel id and type, one opens the topic list, and the right title button opens the exam
 * list. The second test removes a category from the server data, recreates the fragment's view by
 * detach and attach, and checks that the lists are rebuilt from the new data without any category
 * listed twice. assertChannel checks the started intent's class and its three extras.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 13: the study tab. */
public class WASU_StudyFragmentTest extends AppTestBase {

    @Test
    public void threeCategoryGroupsOpenChannelsTopicsAndExams() throws Exception {
        final WASU_MainActivity main = login("zhangsan", "123456");
        // Lets the main screen finish starting before the study tab is selected.
        run(300);
        click(main, R.id.ll_main_tab_tatsu);
        final View tab = main.getSupportFragmentManager().findFragmentByTag(WASU_StudyFragment.class.getName()).getView();
        final RecyclerView centre = tab.findViewById(R.id.rlv_wasu_studyCenter_);
        final RecyclerView expand = tab.findViewById(R.id.rlv_wasu_studyExpand);
        final RecyclerView hotTag = tab.findViewById(R.id.rlv_wasu_studyHotTag);
        // The lists are usable only once the tab is shown and every group has loaded, at 4, 3 and
        // 5 entries.
        waitUntil(() -> shown(centre) && centre.getAdapter().getItemCount() == 4
                && expand.getAdapter().getItemCount() == 3 && hotTag.getAdapter().getItemCount() == 5);

        rowView(centre, 0).performClick();
        assertChannel(nextStarted(main), "理论学习", "LLXX", "kj");
        // Row 3 is the topic entry and opens ZTActivity instead of a channel.
        rowView(centre, 3).performClick(); // 专题课件
        assertEquals(ZTActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        rowView(expand, 0).performClick();
        assertChannel(nextStarted(main), "党史学习", "21", "kc");
        rowView(hotTag, 1).performClick();
        assertChannel(nextStarted(main), "时代先锋", "32", "kc");

        tab.findViewById(R.id.tv_common_right).performClick(); // 考试
        assertEquals(WASU_TestListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void recreatedViewListsEachCategoryOnce() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        click(main, R.id.ll_main_tab_tatsu);
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment study = fragments.findFragmentByTag(WASU_StudyFragment.class.getName());
        RecyclerView centre = study.getView().findViewById(R.id.rlv_wasu_studyCenter_);
        RecyclerView expand = study.getView().findViewById(R.id.rlv_wasu_studyExpand);
        RecyclerView hotTag = study.getView().findViewById(R.id.rlv_wasu_studyHotTag);
        waitUntil(() -> expand.getAdapter().getItemCount() == 3);
        // The removed entry belongs to the expand group, so after the reload expand drops from 3
        // to 2 while the other groups keep their counts.
        server.data().getAsJsonArray("categories").remove(4); // 党史学习
        fragments.beginTransaction().detach(study).commitNow();
        fragments.beginTransaction().attach(study).commitNow();
        // Exact counts catch both a stale list and one that appended the reloaded categories to
        // the old rows.
        waitUntil(() -> centre.getAdapter().getItemCount() == 4 && expand.getAdapter().getItemCount() == 2
                && hotTag.getAdapter().getItemCount() == 5);
    }

    private static void assertChannel(Intent next, String title, String channelId, String type) {
        assertEquals(WASU_LiveChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("title"));
        assertEquals(channelId, next.getStringExtra("channelId"));
        assertEquals(type, next.getStringExtra("type"));
    }
}
