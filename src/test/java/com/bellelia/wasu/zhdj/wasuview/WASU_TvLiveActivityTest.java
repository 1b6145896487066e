package com.bellelia.wasu.zhdj.wasuview;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 10: TV live sets up its fixed channel (its encoded address is not decodable here); the user starts it. */
public class WASU_TvLiveActivityTest extends AppTestBase {

    @Test
    public void setsUpFixedChannelWithoutStarting() throws Exception {
        WASU_TvLiveActivity tv = launch(WASU_TvLiveActivity.class);
        SampleControlVideo video = tv.findViewById(R.id.videoPlay_wasu_tvLive);
        assertEquals("标题", video.getTitle());
        assertTrue(video.getPlayUrl(), video.getPlayUrl().endsWith("&src=djxf&cid=1&vid=2971403&WS00002=10060&em=3"));
        assertFalse(video.isPlaying());
    }
}
