/*
 * Checks the home tab of the main screen against the test server's data: the notice ticker, the
 * banner, the grid of tiles and four lists (activities, image-text courses, topics, video
 * courses). The first test taps each entry point in turn and asserts the screen started and the
 * extras passed. It also checks that a like updates both the shown count and the praise stored on
 * the server. The other two tests change server data first: one adds a newer notice and recreates
 * the fragment's view, and the other moves every activity's end time into the past. The list and
 * opened helpers fetch a RecyclerView and check the next started activity.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.view.widgets.customRT.RxTextviewVertical;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: the home tab. */
public class WASU_IndexFragmentTest extends AppTestBase {

    private static RecyclerView list(WASU_MainActivity main, int id) {
        return (RecyclerView) main.findViewById(id);
    }

    /**
     * Pops the next activity started from main and fails unless its class matches; the intent is
     * returned so callers can check its extras.
     */
    private static Intent opened(WASU_MainActivity main, Class<?> expected) {
        Intent next = nextStarted(main);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void homeShowsItsListsAndEachTileOpensItsScreen() throws Exception {
        // PRAISE is stored as text with a grouping comma; the row for this video is expected to
        // show it without the comma.
        server.data().getAsJsonArray("vods").get(0).getAsJsonObject().addProperty("PRAISE", "1,045"); // 201's own text
        final WASU_MainActivity main = login("zhangsan", "123456");
        final Banner banner = (Banner) main.findViewById(R.id.banner);
        // The four lists load through separate requests, so the wait covers every count together
        // before any tap.
        waitUntil(() -> list(main, R.id.rlv_wasu_activeImg).getAdapter().getItemCount() == 2
                && list(main, R.id.rlv_wasu_imgCourse).getAdapter().getItemCount() == 4
                && list(main, R.id.rlv_wasu_recentlyCourse).getAdapter().getItemCount() == 2
                && list(main, R.id.rlv_wasu_videoCourse).getAdapter().getItemCount() == 4);
        run(300);

        // notice ticker shows the newest TZGG title (on one of the switcher's two views), tap -> notices
        RxTextviewVertical ticker = (RxTextviewVertical) main.findViewById(R.id.indexRecommend);
        String shownTitles = ((TextView) ticker.getChildAt(0)).getText() + "|" + ((TextView) ticker.getChildAt(1)).getText();
        assertTrue(shownTitles, shownTitles.contains("关于召开年度组织生活会的通知"));
        ticker.getCurrentView().performClick();
        opened(main, WASU_NoticeActivity.class);

        // tiles and screens are parallel arrays: tile i must open screens[i], so a tile added to
        // one array needs its screen at the same index in the other.
        int[] tiles = {R.id.djxi, R.id.DFLZ, R.id.courseCenter, R.id.DJBO, R.id.goodVoice, R.id.eraPioneerLayout,
                R.id.tv_live, R.id.taskCenter, R.id.videoCourse, R.id.imgCourseLayout, R.id.recentlyLayout, R.id.searchLayout};
        Class<?>[] screens = {WASU_DJXX_Activity.class, WASU_DFLZ_Activity.class, WASU_CourseCenterActivity.class,
                WASU_LiveChannelActivity.class, WASU_LiveChannelActivity.class, WASU_LiveActivity.class, MailListActivity.class,
                WASU_TaskCenterActivity.class, WASU_VideoCourseActivity.class, WASU_ImgCourseActivity.class, ZTActivity.class,
                SearchGuideActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            opened(main, screens[i]);
        }
        // activeLayout starts no activity; it switches the main screen to the message tab, which
        // is checked through that tab's selected state.
        click(main, R.id.activeLayout);
        run(300);
        assertTrue(main.findViewById(R.id.ll_main_tab_message).isSelected());

        // banner: news -> detail "recommend", variety cate -> VarietyActivity, other cate -> player
        banner.performClick();
        Intent news = opened(main, NewsDetailActivity.class);
        assertEquals("1101", news.getStringExtra("id"));
        assertEquals("recommend", news.getStringExtra("type"));
        // The banner pages on its own, so each later click first waits for the next position and
        // hits a different banner item.
        waitUntil(() -> banner.getCurrentPosition() == 1);
        banner.performClick();
        assertEquals("307", opened(main, VarietyActivity.class).getStringExtra("playId"));
        waitUntil(() -> banner.getCurrentPosition() == 2);
        banner.performClick();
        assertEquals("201", opened(main, PlayVideoActivity.class).getStringExtra("playId"));

        // video course: tap -> player; like +1 on screen and on the server; PRAISE shown where the server fills it
        RecyclerView videos = list(main, R.id.rlv_wasu_videoCourse);
        // Row 1 shows 1045 for the PRAISE text 1,045 set at the start.
        assertEquals("1045", ((TextView) rowView(videos, 1).findViewById(R.id.likeCount)).getText().toString());
        rowView(videos, 0).performClick();
        assertEquals("204", opened(main, PlayVideoActivity.class).getStringExtra("playId"));
        TextView likes = (TextView) rowView(videos, 0).findViewById(R.id.likeCount);
        // Video 204 starts at 33 likes; after the success toast, the shown count must read 34.
        assertEquals("33", likes.getText().toString());
        rowView(videos, 0).findViewById(R.id.parseImg).performClick();
        waitForToast("点赞成功!");
        assertEquals("34", likes.getText().toString());
        // Also checks the server's stored praise, so the like is known to have been sent and not
        // only counted on screen.
        for (JsonElement v : server.data().getAsJsonArray("vods")) {
            if ("204".equals(v.getAsJsonObject().get("ID").getAsString())) {
                assertEquals(34, v.getAsJsonObject().get("praise").getAsInt());
            }
        }

        // image-text course -> detail "kj"; topic -> topic channel; activity -> detail "inTime"
        rowView(list(main, R.id.rlv_wasu_imgCourse), 1).performClick();
        Intent course = opened(main, NewsDetailActivity.class);
        assertEquals("404", course.getStringExtra("id"));
        assertEquals("kj", course.getStringExtra("type"));
        rowView(list(main, R.id.rlv_wasu_recentlyCourse), 0).performClick();
        assertEquals("601", opened(main, ZTChannelActivity.class).getStringExtra("channelId"));
        rowView(list(main, R.id.rlv_wasu_activeImg), 0).performClick();
        Intent activity = opened(main, ActivitiesDetailActivity.class);
        assertEquals("701", activity.getStringExtra("id"));
        assertEquals("inTime", activity.getStringExtra("status"));
    }

    @Test
    public void recreatedViewShowsOnlyTheLatestNotices() throws Exception {
        final WASU_MainActivity main = login("zhangsan", "123456");
        final RxTextviewVertical ticker = (RxTextviewVertical) main.findViewById(R.id.indexRecommend);
        waitUntil(() -> titles(ticker).contains("关于召开年度组织生活会的通知"));
        // The new TZGG notice gets a createTime far later than the rest, so it becomes the newest
        // notice.
        JsonObject notice = new JsonObject();
        notice.addProperty("id", "199");
        notice.addProperty("resource_code", "TZGG");
        notice.addProperty("subject", "最新通知");
        notice.addProperty("createTime", "2999-01-01 09:00:00");
        server.data().getAsJsonArray("news").add(notice);
        // Detaching and attaching recreate the fragment's view while keeping the fragment, so the
        // ticker must reload and show the new notice rather than the titles from the first load.
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment home = fragments.findFragmentByTag(WASU_IndexFragment.class.getName());
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        // Auto-scroll is stopped so the ticker's two views hold still while the wait reads them.
        ticker.stopAutoScroll();
        // the ticker starts again at the newest of the five latest notices
        waitUntil(() -> titles(ticker).contains("最新通知"));
    }

    /** The titles on the ticker's two views. */
    private static String titles(RxTextviewVertical ticker) {
        // Returns an empty string until the switcher has both child views, so getChildAt never
        // returns null here.
        return ticker.getChildCount() < 2 ? ""
                : ((TextView) ticker.getChildAt(0)).getText() + "|" + ((TextView) ticker.getChildAt(1)).getText();
    }

    @Test
    public void withNoOngoingActivityEndedOnesAreShown() throws Exception {
        // Every activity's endTime is moved into the past, so none is ongoing. The list still
        // shows both, and the first one opens with status overTime instead of inTime.
        for (JsonElement a : server.data().getAsJsonArray("activities")) {
            a.getAsJsonObject().addProperty("endTime", "2020-01-01 00:00:00");
        }
        final WASU_MainActivity main = login("zhangsan", "123456");
        waitUntil(() -> list(main, R.id.rlv_wasu_activeImg).getAdapter().getItemCount() == 2);
        run(300);
        rowView(list(main, R.id.rlv_wasu_activeImg), 0).performClick();
        Intent activity = opened(main, ActivitiesDetailActivity.class);
        assertEquals("701", activity.getStringExtra("id"));
        assertEquals("overTime", activity.getStringExtra("status"));
    }
}
