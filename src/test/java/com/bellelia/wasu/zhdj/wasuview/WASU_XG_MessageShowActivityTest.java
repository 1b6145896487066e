package com.bellelia.wasu.zhdj.wasuview;

import android.content.Intent;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 24: a push click opens the message screen with its title and content. */
public class WASU_XG_MessageShowActivityTest extends AppTestBase {

    @Test
    public void pushClickShowsTitleAndContent() {
        WASU_XG_MessageShowActivity screen = launch(WASU_XG_MessageShowActivity.class, new Intent()
                .putExtra("title", "支部会议通知").putExtra("content", "周五下午三点在三楼会议室召开支部会议"));
        assertEquals("通知", ((TextView) screen.findViewById(R.id.tv_common_title)).getText().toString());
        assertEquals("支部会议通知", ((TextView) screen.findViewById(R.id.title_xg_msg)).getText().toString());
        assertEquals("周五下午三点在三楼会议室召开支部会议", ((TextView) screen.findViewById(R.id.content_xg_msg)).getText().toString());
    }

    /** Opened without a notification click (no push extras), the screen keeps the layout's text. */
    @Test
    public void openedWithoutClickKeepsTheLayoutText() {
        WASU_XG_MessageShowActivity screen = launch(WASU_XG_MessageShowActivity.class);
        assertEquals("暂无标题", ((TextView) screen.findViewById(R.id.title_xg_msg)).getText().toString());
        assertEquals("暂无内容", ((TextView) screen.findViewById(R.id.content_xg_msg)).getText().toString());
    }
}
