/*
 * Checks search from the home tab. An empty keyword is refused without opening a screen. A keyword
 * that matches lists news and videos whose rows open the right screens with their extras. A row
 * reused after a refresh must drop the former video's picture, and an unmatched keyword shows the
 * empty image. The second test adds enough matching news for a second page and checks that a
 * failed page is asked for again.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 5: search from the home tab. */
public class SearchGuideActivityTest extends AppTestBase {

    /**
     * Types the keyword, taps search, and returns the results screen started from the guide.
     */
    private static WASU_NewsActivity search(SearchGuideActivity guide, String keyword) throws Exception {
        type(guide, R.id.keyword_wasu_search, keyword);
        click(guide, R.id.search_wasu_search);
        return follow(guide, WASU_NewsActivity.class);
    }

    /**
     * The row's thumbnail. The cast assumes that view id names an ImageView.
     */
    private static ImageView image(RecyclerView list, int row) {
        return (ImageView) rowView(list, row).findViewById(R.id.iv_videoAdapter_gridType);
    }

    /** Also: after a refresh, the row reused for a video without a picture shows none of the former video's. */
    @Test
    public void keywordListsMatchingNewsAndVideos() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        run(300);
        click(main, R.id.searchLayout);
        SearchGuideActivity guide = follow(main, SearchGuideActivity.class);
        // With no keyword, a toast appears and no screen is started.
        click(guide, R.id.search_wasu_search);
        assertEquals("请输入关键字", toast());
        assertNull(nextStarted(guide));

        WASU_NewsActivity results = search(guide, "红");
        final RecyclerView list = (RecyclerView) results.findViewById(R.id.rlv_wasu_news);
        // The keyword is expected to match one news item and one video, giving two rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        run(300);
        assertEquals("关于参观红色教育基地的通知",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
        assertFalse(shown(results.findViewById(R.id.empty_img)));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The news row starts the detail screen with the item's id and type "kc".
        Intent news = nextStarted(results);
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("109", news.getStringExtra("id"));
        assertEquals("kc", news.getStringExtra("type"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The video row starts the player with the "playId" and "cate" extras.
        Intent video = nextStarted(results);
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("202", video.getStringExtra("playId"));
        assertEquals("党史学习", video.getStringExtra("cate"));

        // Waits until Glide has set a picture on row 1, so the check after the refresh shows that
        // it was removed.
        waitUntil(() -> image(list, 1).getDrawable() instanceof GlideDrawable);
        // The copy gets an empty image link and today's date. The wait below expects it to take
        // row 1, the row that showed course 202's picture.
        JsonObject added = server.data().getAsJsonArray("vods").get(1).getAsJsonObject().deepCopy(); // 202
        added.addProperty("ID", "208");
        added.addProperty("TITLE", "红色家风");
        added.addProperty("IMAGELINK", "");
        added.addProperty("PUBTIME", java.time.LocalDate.now() + " 23:00:00");
        server.data().getAsJsonArray("vods").add(added);
        RefreshLayout refresh = (RefreshLayout) results.findViewById(R.id.refreshLayout);
        // Waits for any refresh in progress to end so that autoRefresh starts a new one.
        waitUntil(() -> !refresh.isRefreshing());
        refresh.autoRefresh();
        waitUntil(() -> "红色家风".equals(((TextView) rowView(list, 1).findViewById(R.id.title)).getText().toString()));
        // The reused row must not keep the former video's GlideDrawable.
        assertFalse(image(list, 1).getDrawable() instanceof GlideDrawable);

        // A keyword with no match is expected to show the empty image and no rows.
        final WASU_NewsActivity none = search(guide, "没有这个词");
        waitUntil(() -> shown(none.findViewById(R.id.empty_img)));
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.rlv_wasu_news)).getAdapter().getItemCount());
    }

    /** A page request that fails on the network says so, and the failed page is asked for again. */
    @Test
    public void failedPageShowsTheErrorAndIsAskedForAgain() throws Exception {
        JsonArray news = server.data().getAsJsonArray("news");
        for (int i = 0; i < 50; i++) {   // 52 matches: a second page of two
            JsonObject n = news.get(0).getAsJsonObject().deepCopy();
            // Ids "310" to "359", each with a distinct subject that still contains the keyword.
            n.addProperty("id", "3" + (10 + i));
            n.addProperty("subject", "红色专题" + i);
            news.add(n);
        }
        login("zhangsan", "123456");
        // Opens the results screen directly, with the keyword under the "subject" extra.
        WASU_NewsActivity results = launch(WASU_NewsActivity.class, new Intent().putExtra("subject", "红"));
        final RecyclerView list = (RecyclerView) results.findViewById(R.id.rlv_wasu_news);
        final RefreshLayout refresh = (RefreshLayout) results.findViewById(R.id.refreshLayout);
        // The first page holds fifty rows, and the refresh must be over before the load-more
        // below.
        waitUntil(() -> list.getAdapter().getItemCount() == 50 && !refresh.isRefreshing());

        loadMoreFailsThenSucceeds(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 52);
    }
}
