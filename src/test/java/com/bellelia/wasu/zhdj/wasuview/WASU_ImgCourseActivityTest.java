package com.bellelia.wasu.zhdj.wasuview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 11: image-text courses (courseware/newsCourseList) open the course detail "kj". */
public class WASU_ImgCourseActivityTest extends AppTestBase {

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
    }
}
