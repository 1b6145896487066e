/*
 * Builds signed video play URLs. getUrl decodes an encoded source URL, can rewrite an .mp4 path to
 * an M3U8 playlist, picks an expiry token (hex epoch seconds or yyyyMMddHHmm) according to a
 * per-domain flag from WasuSdk, then inserts "/token/md5" after the host. The MD5 uses a
 * per-domain key looked up in a comma-separated list kept in the "wasu_config" preferences by
 * saveKey and getKey, with WasuSdk defaults as the fallback. isUpdateKey reports when that stored
 * list is more than a day old.
 */
package com.nornezo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.nornezo.authcode.AuthCode;
import com.nornezo.authcode.MD5;
import com.nornezo.config.Constants;
import com.nornezo.cores.WasuSdk;
import com.nornezo.vod.WasuVodController;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ToolUtil {
	
	/**
	 * 日志输出
	 * 
	 * @param msg
	 */
	public static void log(String msg) {
		if (!StringUtil.isEmpty(msg)) {
		}
	}

	/**
	 * Formats epoch milliseconds as yyyyMMddHHmm in the default time zone, the same pattern
	 * parseDate reads back.
	 */
	public static String getDateCompleteStr(long time) {

		SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
		sdf.applyPattern("yyyyMMddHHmm");
		return sdf.format(time);
	}

	public static String getKey(Context context) {
		SharedPreferences settings = context.getSharedPreferences("wasu_config", Context.MODE_PRIVATE);
		return settings.getString("skey", "");
	}

	/**
	 * Returns null when who is empty. The stored list is decoded, then read as alternating
	 * name,value pairs: "a,X,b,Y" gives the pairs (a,X) and (b,Y), so who "b" returns the Base64
	 * decoding of Y.
	 */
	public static String getDomainKey(Context context, String who) {
		String domainEnc = null;
		String domainkey = getKey(context);
		if (!TextUtils.isEmpty(who)) {
			// 切割
			if (!TextUtils.isEmpty(domainkey)) {
				try {
					// If decoding throws, the stack trace is printed and domainkey keeps its
					// still-encoded value, which is then split like a decoded list.
					domainkey = AuthCode.authCode(domainkey, "WASUapp@)!#$vod12", "DECODE");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(domainkey)) {
					String[] domainkeys = domainkey.split(",");
					// An odd number of fields rejects the whole list, since reading j + 1 for the
					// last name would run past the end.
					if (domainkeys != null && domainkeys.length % 2 == 0) {
						for (int j = 0; j < domainkeys.length; j = j + 2) {
							if (who.equals(domainkeys[j])) {
								domainEnc = new String(Base64.decode(domainkeys[j + 1].getBytes(), Base64.DEFAULT));
								break;
							}
						}
					}
				}
			}
			// 默认值
			if (TextUtils.isEmpty(domainEnc)) {
				// Used when no stored pair matched, the list was empty or rejected: WasuSdk
				// supplies a Base64 default for the name, decoded the same way.
				domainEnc = WasuSdk.getUrlKeyParams(context, who);
				domainEnc = new String(Base64.decode(domainEnc.getBytes(), Base64.DEFAULT));
			}
		}
		return domainEnc;
	}

	/**
	 * Saves the key together with the current time; isUpdateKey measures the key's age from that
	 * timestamp, and commit writes synchronously.
	 */
	public static void saveKey(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences("wasu_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = settings.edit();
		localEditor.putString("skey", key);
		localEditor.putLong("time", new Date().getTime());
		localEditor.commit();
	}

	public static String getUrl(Context context, String videoId, String serieVideoId, String title, String oldurl,
			String time, WasuVodController.VODFORMAT vodformat) {
		String url = null;
		ToolUtil.log("version is " + Constants.SDK_VERSION);
		try {
			// An oldurl without "://" is treated as encoded and decoded; if that yields an empty
			// result the raw oldurl is used.
			url = getUrl(oldurl);
			if (StringUtil.isEmpty(url)) {
				url = oldurl;
			}
			if (!StringUtil.isEmpty(url)) {
				// For M3U8 the extension is cut at the last dot, so ".../a/b.mp4" becomes
				// ".../a/b/playlist.m3u8".
				if (vodformat == WasuVodController.VODFORMAT.M3U8 && url.endsWith(".mp4")) {
					String urlm3u8 = url.substring(0, url.lastIndexOf("."));
					urlm3u8 += "/playlist.m3u8";
					url = urlm3u8;
				}
			}
			if (TextUtils.isEmpty(url)) {
				return "";
			}

			URL mURL = new URL(url);
			String domain = mURL.getHost();

			String overTime = "";
			// When the domain's flag is "TRUE", overTime is the parsed time, or now, as hex epoch
			// seconds, e.g. 1700000000 s gives "6553f100"; otherwise time is used as given or now
			// is formatted as yyyyMMddHHmm.
			if ("TRUE".equals(WasuSdk.getNewUrlKeyParams(context, domain))) {
				if (!StringUtil.isEmpty(time)) {
					Date date = parseDate(time);
					if (null == date) {
						date = new Date(System.currentTimeMillis());
						overTime = Long.toHexString(date.getTime() / 1000);
					} else {
						overTime = Long.toHexString(date.getTime() / 1000);
					}
				} else {
					Date date = new Date(System.currentTimeMillis());
					overTime = Long.toHexString(date.getTime() / 1000);
				}
			} else {
				if (!StringUtil.isEmpty(time)) {
					overTime = time;
				} else {
					overTime = getDateCompleteStr(System.currentTimeMillis());
				}
			}

			// the signed path is taken from the url before the play params are added
			String srcUrl = url;
			url = WasuSdk.getPlayUrlParams(context, url, Constants.USER_AGENT_NAME, overTime);
			String path = srcUrl.substring(srcUrl.indexOf(mURL.getHost()) + mURL.getHost().length());
			// The domain key is looked up by the MD5 of the host, and the signature is
			// MD5(domainKey + overTime + path).
			String encKey = MD5.getMD5(getDomainKey(context, MD5.getMD5(domain)) + overTime + path);
			// String.replace changes every occurrence of the host text, turning "h/v/a.mp4" into
			// "h/<overTime>/<encKey>/v/a.mp4".
			return url.replace(domain, domain + "/" + overTime + "/" + encKey);

		} catch (IOException e) {
			e.printStackTrace();
			// MalformedURLException is an IOException; either catch returns url as reached so far,
			// which may be decoded but unsigned.
			return url;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return url;
		}

	}

	public static String getUrl(String url) {
		// Only strings without "://" are decoded, so a plain URL, null or empty input comes back
		// unchanged.
		if (!StringUtil.isEmpty(url) && !url.contains("://")) {
			url = AuthCode.authCode(url, "12345678", "DECODE");
		}
		return url;
	}

	public static boolean isUpdateKey(Context context) {
		SharedPreferences settings = context.getSharedPreferences("wasu_config", Context.MODE_PRIVATE);
		long time = settings.getLong("time", 0);
		Date date = new Date();
		// Integer division counts whole days, and only more than 1 counts, so a key saved 47 hours
		// ago is not yet due; with no saved time, time is 0 and the check returns true.
		long interval = (date.getTime() - time) / (24 * 60 * 60 * 1000);
		if (interval > 1) {
			return true;
		}
		return false;
	}

	public static Date parseDate(String date) {
		// Returns null when parsing fails; the result is in the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
		Date d = null;
		try {
			d = format.parse(date);
		} catch (ParseException e) {
		}
		return d;
	}

}
