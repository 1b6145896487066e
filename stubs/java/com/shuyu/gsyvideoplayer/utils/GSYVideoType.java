// Stand-in for GSYVideoPlayer 2.1.x: the global render scale type (-4 = fill the view).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType = 0;

    public static void setShowType(int type) { showType = type; }
    public static int getShowType() { return showType; }
}
