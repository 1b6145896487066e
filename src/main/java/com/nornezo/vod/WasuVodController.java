/*
 * Singleton entry point for producing play URLs. initConfig initialises WasuSdk and, when ToolUtil
 * reports the stored key as stale, refreshes host keys through AnalyticsUtil. The create overloads
 * default time to null and format to MP4, pass signing to ToolUtil.getUrl, append channel and id
 * query parameters and report the play. getInstance keeps the Context given on its first call.
 */
package com.nornezo.vod;

import android.content.Context;
import android.text.TextUtils;

import com.nornezo.config.Constants;
import com.nornezo.cores.WasuSdk;
import com.nornezo.utils.AnalyticsUtil;
import com.nornezo.utils.StringUtil;
import com.nornezo.utils.ToolUtil;

public class WasuVodController
{
	public enum VODFORMAT {
		MP4,
		M3U8
	};
	
	/**
	 * Created lazily in the synchronized getInstance; later calls ignore their context argument.
	 */
	static WasuVodController instance;
	Context context;
	AnalyticsUtil analytics;
	
	public WasuVodController(Context context) {
		this.context = context;
		analytics = new AnalyticsUtil();
	}
	
	/**
	 * Singleton
	 * @param context
	 * @return
	 */
	public static synchronized WasuVodController getInstance(final Context context) {
		
		if (null == instance) {
			instance = new WasuVodController(context);
		}
		
		return instance;
	}
		
	public String create(String encryptURL, String videoId, String serieVideoId, String title, VODFORMAT vodformat)
	{
		return create(encryptURL, videoId, serieVideoId, title, null, vodformat);
	}
	
	public String create(String encryptURL, String videoId, String serieVideoId, String title)
	{
		return create(encryptURL, videoId, serieVideoId, title, null, VODFORMAT.MP4);
	}
	
	public String create(String encryptURL, String videoId, String serieVideoId, String title, String time)
	{
		return create(encryptURL, videoId, serieVideoId, title, time, VODFORMAT.MP4);
	}
	
	public String create(String encryptURL, String videoId, String serieVideoId, String title, String time, VODFORMAT vodformat)
	{
		// An empty URL returns "" without signing or reporting.
		if(TextUtils.isEmpty(encryptURL)) {
			return "";
		}
		
		// Null ids and title become "", so the appended parameters read "cid=" rather than
		// "cid=null".
		if(StringUtil.isEmpty(videoId)) {
			videoId = "";
		}
		
		if(StringUtil.isEmpty(serieVideoId))
			serieVideoId = "";
		
		if(StringUtil.isEmpty(title))
			title = "";
		
		String url = ToolUtil.getUrl(context, videoId, serieVideoId, title, encryptURL, time, vodformat);
		// ToolUtil.getUrl can return null or "" on failure, so only a non-empty URL gets
		// parameters and is reported; videoId "42" appends "&cid=42".
		if(url != null && url.length() > 0) {
			url += "&src=" + Constants.CHANNEL_NAME;
			url += "&cid=" + videoId;
			url += "&vid=" + serieVideoId;
			url += "&" + "WS00002" + "=" + Constants.CHANNEL_CODE;
			url += "&em=" + "3";
			
			// The report receives the full URL, including the parameters appended above.
			analytics.reportPlay(context, serieVideoId, title, url);
		}
		return url;
	}
	
	public void initConfig() {
		WasuSdk.init();
		// Host keys are refreshed only when isUpdateKey finds the saved time more than one whole
		// day old, or never saved.
		if(ToolUtil.isUpdateKey(context))
		{
			analytics.saveHostKeys(context);
		}
	}
}
