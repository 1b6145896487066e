/*
 * Tests the era-pioneer list for channel 32: it shows two items newest first, and after the
 * hottest sort the other item comes first. Item 304's image is blanked so that the test can check
 * that a reused row shows no picture.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 11: the era-pioneer list shows its channel's items newest / hottest. */
public class WASU__EraPioneerActivityTest extends AppTestBase {
    private static final int LIST = R.id.rlv_fragment_findguides_guidesList;

    private static String title(WASU__EraPioneerActivity a, int row) {
        return ((TextView) rowView(a, LIST, row).findViewById(R.id.title)).getText().toString();
    }

    private static ImageView image(WASU__EraPioneerActivity a, int row) {
        return (ImageView) rowView(a, LIST, row).findViewById(R.id.iv_videoAdapter_gridType);
    }

    /** Also: the row reused for an item without a picture shows none (not the former item's). */
    @Test
    public void listsNewestThenHottest() throws Exception {
        // Index 2 of the seeded varieties is item 304, which becomes the first row under the
        // hottest sort.
        server.data().getAsJsonArray("varieties").get(2).getAsJsonObject().addProperty("img", ""); // 304
        WASU_MainActivity main = login("zhangsan", "123456");
        WASU__EraPioneerActivity.open(main, "时代先锋", "32");
        WASU__EraPioneerActivity era = follow(main, WASU__EraPioneerActivity.class);
        RecyclerView list = era.findViewById(LIST);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("时代先锋：大山里的教师", title(era, 0));
        // The image loads after the row is bound, so the test waits for it before switching the
        // sort.
        waitUntil(() -> image(era, 0).getDrawable() instanceof BitmapDrawable);
        click(era, R.id.hotest_wasu_news);
        waitUntil(() -> "时代先锋：海岛守护者".equals(title(era, 0)));
        assertNull(image(era, 0).getDrawable());
        assertEquals("时代先锋：大山里的教师", title(era, 1));
    }
}
