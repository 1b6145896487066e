/*
 * Tests the image-text course list. It opens the list, waits for four rows and checks that tapping
 * row 1 starts the news detail with id 404 and type kj. It then appends a course with an empty img
 * to the server data and refreshes. The refreshed top row must be the new course, and its image
 * view must hold no drawable, which shows that the recycled row does not keep the former course's
 * bitmap.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 11: image-text courses (courseware/newsCourseList) open the course detail "kj". */
public class WASU_ImgCourseActivityTest extends AppTestBase {

    /**
     * Returns the picture view inside the visible row at this adapter position of the course list.
     */
    private static ImageView image(WASU_ImgCourseActivity a, int row) {
        return (ImageView) rowView(a, R.id.rlv_wasu_news, row).findViewById(R.id.imageView_wasu_adapter);
    }

    /** Also: after a refresh, the row reused for a course without a picture shows none (not the former course's). */
    @Test
    public void listsImageTextCoursesAndOpensDetail() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        WASU_ImgCourseActivity.open(main, "");
        WASU_ImgCourseActivity courses = follow(main, WASU_ImgCourseActivity.class);
        RecyclerView list = courses.findViewById(R.id.rlv_wasu_news);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("图文课件：《中国共产党章程》解读",
                ((TextView) rowView(courses, R.id.rlv_wasu_news, 1).findViewById(R.id.title)).getText().toString());
        rowView(courses, R.id.rlv_wasu_news, 1).performClick();
        Intent detail = nextStarted(courses);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("404", detail.getStringExtra("id"));
        assertEquals("kj", detail.getStringExtra("type"));

        // Waiting until row 0 shows a bitmap ensures the reused row really had a picture, so the
        // null check at the end is meaningful.
        waitUntil(() -> image(courses, 0).getDrawable() instanceof BitmapDrawable);
        // Copies an existing course so every field the list parses is present, then overrides id,
        // subject, img and createTime.
        JsonObject added = server.data().getAsJsonArray("coursewares").get(0).getAsJsonObject().deepCopy();
        added.addProperty("id", "409");
        added.addProperty("subject", "图文课件：新发布");
        added.addProperty("img", "");
        // The createTime is 23:00 today, later than the other entries, which is why the wait below
        // expects it at row 0.
        added.addProperty("createTime", java.time.LocalDate.now() + " 23:00:00");
        server.data().getAsJsonArray("coursewares").add(added);
        RefreshLayout refresh = (RefreshLayout) courses.findViewById(R.id.refreshLayout);
        // The refresh is triggered only after any running refresh ends, so it is not absorbed by
        // one already in progress.
        waitUntil(() -> !refresh.isRefreshing());
        refresh.autoRefresh();
        waitUntil(() -> "图文课件：新发布".equals(((TextView) rowView(courses, R.id.rlv_wasu_news, 0).findViewById(R.id.title)).getText().toString()));
        assertNull(image(courses, 0).getDrawable());
    }
}
