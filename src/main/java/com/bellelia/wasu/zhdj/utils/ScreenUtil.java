/*
 * Screen-size helpers: width in pixels from a Context's display metrics, and dp converted to
 * pixels with the system density.
 */
package com.bellelia.wasu.zhdj.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 描述: 屏幕尺寸工具.
 */
public class ScreenUtil
{
	/** 去掉状态栏后的屏幕高度, 首次测量后写入. */
	public static int HEIGHT_WITHOUT_STATUS_BAR = 0;

	public static int getScreenWidth(Context context)
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dp2px(int dp)
	{
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
		// 4.5 + 0.5, which becomes 5.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
