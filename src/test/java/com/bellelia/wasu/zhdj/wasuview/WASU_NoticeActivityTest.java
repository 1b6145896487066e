/*
 * Tests three news list screens whose rows come from DJXX_Adapter in rlv_wasu_news: the notices
 * screen opened from the home ticker, DJXX and DFLZ opened from their tiles. After each action the
 * test waits for a row count and a first id. The actions are loading more, switching to hottest,
 * choosing a category tab or sub-list, and finally tapping the first row, which opens the news
 * detail with type kc. rows casts the adapter, waitRows polls it and tapFirstOpensDetail checks
 * the started intent.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.view.widgets.customRT.RxTextviewVertical;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.DJXX_Adapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 6: the news lists (notices with category tabs, 党建信息, 党风廉政). */
public class WASU_NoticeActivityTest extends AppTestBase {

    private static DJXX_Adapter rows(Activity screen) {
        return (DJXX_Adapter) ((RecyclerView) screen.findViewById(R.id.rlv_wasu_news)).getAdapter();
    }

    /** Waits for the list to hold count rows, the first being the news with this id. */
    private static void waitRows(final Activity screen, final int count, final String firstId) throws Exception {
        // Matching both the count and the first id keeps the wait from passing on the old list
        // when the new one has the same size.
        waitUntil(() -> rows(screen).getItemCount() == count && firstId.equals(rows(screen).getItem(0).getId()));
        // The extra run lets the rows bind, so a later tap finds a view holder at position 0.
        run(300);
    }

    /** Taps the first row: the news detail opens with its id and "kc". */
    private static void tapFirstOpensDetail(Activity screen, String id) {
        ((RecyclerView) screen.findViewById(R.id.rlv_wasu_news)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted(screen);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("id"));
        assertEquals("kc", detail.getStringExtra("type"));
    }

    @Test
    public void listsByCodeSortTabsAndPages() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        final RxTextviewVertical ticker = (RxTextviewVertical) main.findViewById(R.id.indexRecommend);
        waitUntil(() -> ticker.getCurrentView() != null);
        ticker.getCurrentView().performClick();
        WASU_NoticeActivity notice = follow(main, WASU_NoticeActivity.class);
        waitRows(notice, 10, "101");
        ((RefreshLayout) notice.findViewById(R.id.refreshLayout)).autoLoadmore();
        waitRows(notice, 12, "101");
        assertEquals("112", rows(notice).getItem(11).getId());
        click(notice, R.id.hotest_wasu_news);
        // Hottest reloads from the first page, back to 10 rows, now headed by 109.
        waitRows(notice, 10, "109");
        ((RecyclerView) notice.findViewById(R.id.title_wasu_scrollTitle)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second category tab replaces the rows with its three notices, headed by 122.
        waitRows(notice, 3, "122");
        tapFirstOpensDetail(notice, "122");

        click(main, R.id.djxi);
        WASU_DJXX_Activity djxx = follow(main, WASU_DJXX_Activity.class);
        waitRows(djxx, 3, "121");
        // notificationLayout and wasuNewsLayout switch DJXX between its sub-lists, each replacing
        // the rows rather than appending to them.
        click(djxx, R.id.notificationLayout_wasu_news);
        waitRows(djxx, 2, "141");
        click(djxx, R.id.wasuNewsLayout_wasu_news);
        waitRows(djxx, 2, "131");
        click(djxx, R.id.hotest_wasu_news);
        waitRows(djxx, 2, "132");
        tapFirstOpensDetail(djxx, "132");

        click(main, R.id.DFLZ);
        WASU_DFLZ_Activity dflz = follow(main, WASU_DFLZ_Activity.class);
        waitRows(dflz, 3, "151");
        click(dflz, R.id.hotest_wasu_news);
        waitRows(dflz, 3, "152");
        tapFirstOpensDetail(dflz, "152");
    }
}
