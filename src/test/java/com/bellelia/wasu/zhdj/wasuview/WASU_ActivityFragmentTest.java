/*
 * Checks the activities tab and the my-activities screen. Extra ongoing activities are added to
 * the server data before login so the ongoing list needs a second page. The tests check paging
 * order, the ids and status extras passed to the detail screen, and the switch between the ongoing
 * and ended lists. The second test goes offline to make a refresh and a load-more fail. It checks
 * that both indicators close and that the same page is loaded once back online.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.ActiveAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/** Job 17: activities tab, ongoing / ended lists with paging; tap opens the detail with its status. */
public class WASU_ActivityFragmentTest extends AppTestBase {

    /** Ten more ongoing activities than the seed's: a second page. */
    private void addOngoing() {
        // Ten copies of the second seeded activity, with ids "750" to "759" and start dates 3 to
        // 12 days ago, so each copy has a distinct id and start date.
        JsonArray activities = server.data().getAsJsonArray("activities");
        for (int i = 0; i < 10; i++) {
            JsonObject a = activities.get(1).getAsJsonObject().deepCopy();
            a.addProperty("id", "7" + (50 + i));
            a.addProperty("startTime", LocalDate.now().minusDays(3 + i) + " 09:00:00");
            activities.add(a);
        }
    }

    @Test
    public void ongoingAndEndedListsPageAndOpenTheDetail() throws Exception {
        // The data is added before login so the first load already sees it.
        addOngoing();
        WASU_MainActivity main = login("zhangsan", "123456");
        main.findViewById(R.id.ll_main_tab_message).performClick();
        // The fragment is looked up with its class name as the tag.
        final View tab = main.getSupportFragmentManager().findFragmentByTag(WASU_ActivityFragment.class.getName()).getView();
        final RecyclerView list = tab.findViewById(R.id.rlv_wasu_news);
        final ActiveAdapter adapter = (ActiveAdapter) list.getAdapter();
        // The first page holds ten rows, starting with 701.
        waitUntil(() -> adapter.getItemCount() == 10);
        assertEquals("701", adapter.getItem(0).getId());
        ((RefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadmore();
        waitUntil(() -> adapter.getItemCount() == 12);
        // Row 11 is 759, the last copy added.
        assertEquals("759", adapter.getItem(11).getId());
        run(300);
        // An ongoing row opens the detail with status "inTime".
        rowView(list, 0).performClick();
        Intent detail = nextStarted(main);
        assertEquals("701", detail.getStringExtra("id"));
        assertEquals("inTime", detail.getStringExtra("status"));

        // The ended list holds two rows with 704 first. Row 1, 703, opens with status "overTime".
        tab.findViewById(R.id.notificationLayout_wasu_news).performClick();
        waitUntil(() -> adapter.getItemCount() == 2 && "704".equals(adapter.getItem(0).getId()));
        rowView(list, 1).performClick();
        detail = nextStarted(main);
        assertEquals("703", detail.getStringExtra("id"));
        assertEquals("overTime", detail.getStringExtra("status"));

        main.findViewById(R.id.ll_main_tab_user).performClick();
        run(300);
        main.findViewById(R.id.myActivities).performClick();
        MyActActivity mine = follow(main, MyActActivity.class);
        final RecyclerView myList = mine.findViewById(R.id.rlv_wasu_news);
        waitUntil(() -> myList.getAdapter().getItemCount() == 2);
        // The sign count shown for the first of the user's activities.
        assertEquals("1/2", ((TextView) rowView(myList, 0).findViewById(R.id.signPeople)).getText().toString());
        // In my activities, 704 opens with "signIn". After the switch, 703 opens with "signOver".
        rowView(myList, 1).performClick();
        detail = nextStarted(mine);
        assertEquals("704", detail.getStringExtra("id"));
        assertEquals("signIn", detail.getStringExtra("status"));
        click(mine, R.id.notificationLayout_wasu_news);
        waitUntil(() -> myList.getAdapter().getItemCount() == 1);
        rowView(myList, 0).performClick();
        detail = nextStarted(mine);
        assertEquals("703", detail.getStringExtra("id"));
        assertEquals("signOver", detail.getStringExtra("status"));
    }

    /** A refresh or load-more that fails on the network closes its indicator; the failed page is asked for again. */
    @Test
    public void failedRefreshAndLoadMoreCloseAndRetryTheirPage() throws Exception {
        addOngoing();
        WASU_MainActivity main = login("zhangsan", "123456");
        main.findViewById(R.id.ll_main_tab_message).performClick();
        final View tab = main.getSupportFragmentManager().findFragmentByTag(WASU_ActivityFragment.class.getName()).getView();
        final ActiveAdapter adapter = (ActiveAdapter) ((RecyclerView) tab.findViewById(R.id.rlv_wasu_news)).getAdapter();
        final RefreshLayout refresh = (RefreshLayout) tab.findViewById(R.id.refreshLayout);
        waitUntil(() -> adapter.getItemCount() == 10 && !refresh.isRefreshing());

        // With the network off, the refresh and the load-more both fail. Each must close its
        // indicator, and the error toast is shown.
        offline();
        refresh.autoRefresh();
        waitUntil(() -> !refresh.isRefreshing());
        refresh.autoLoadmore();
        waitUntil(() -> !refresh.isLoading());
        assertEquals("网络连接失败，请检查网络", toast());
        online();
        // Back online, the load-more brings rows 11 and 12, ending at 759. That means the failed
        // attempt did not move the page on.
        refresh.autoLoadmore();
        waitUntil(() -> adapter.getItemCount() == 12);
        assertEquals("759", adapter.getItem(11).getId());
    }
}
