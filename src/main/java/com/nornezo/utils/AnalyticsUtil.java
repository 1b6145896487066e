package com.nornezo.utils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.nornezo.authcode.AuthCode;
import com.nornezo.authcode.MD5;
import com.nornezo.cores.WasuSdk;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Saves the signing keys and logs play reports. No network.
 */
public class AnalyticsUtil {

	private static final String TAG = "WasuAnalytics";
	/** The key ToolUtil.getDomainKey decodes the saved key list with. */
	private static final String KEY_LIST_KEY = "WASUapp@)!#$vod12";

	public AnalyticsUtil() {
	}

	/**
	 * Saves the per-host keys of the SDK settings with ToolUtil.saveKey as ToolUtil.getDomainKey reads
	 * them: "MD5(host),Base64(key),MD5(host),Base64(key),..." encoded by AuthCode with
	 * KEY_LIST_KEY.
	 */
	public void saveHostKeys(Context context) {
		StringBuilder list = new StringBuilder();
		for (Map.Entry<String, String> e : WasuSdk.getHostKeys().entrySet()) {
			if (list.length() > 0) {
				list.append(',');
			}
			list.append(MD5.getMD5(e.getKey())).append(',')
					.append(Base64.encodeToString(e.getValue().getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP));
		}
		ToolUtil.saveKey(context, AuthCode.authCode(list.toString(), KEY_LIST_KEY, "ENCODE"));
	}

	/**
	 * The play report: logged under the tag "WasuAnalytics".
	 */
	public void reportPlay(Context context, String serieVideoId, String title, String url) {
		Log.i(TAG, "play vid=" + serieVideoId + " title=" + title + " url=" + url);
	}
}
