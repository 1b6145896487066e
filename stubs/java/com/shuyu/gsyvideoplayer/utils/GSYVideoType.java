// Stand-in for GSYVideoPlayer 2.1.x: the global render scale type (-4 = fill the view). The stand-in
// renders no video, so the type is taken and has no effect.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static void setShowType(int type) { }
}
