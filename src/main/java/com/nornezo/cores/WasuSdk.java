package com.nornezo.cores;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The SDK core: signing settings and the play query.
 *
 * <p>Settings come from wasusdk.properties beside this class (see that file): key.default,
 * host.&lt;name&gt;.key and host.&lt;name&gt;.new, host names without port.
 *
 * <p>Play query added by getPlayUrlParams: "?ua=&lt;ua&gt;&amp;ot=&lt;overTime&gt;" ("&amp;" instead of
 * "?" when the URL already has a query), both values URL-encoded as UTF-8. ToolUtil then inserts
 * "/overTime/signature" after the host, and WasuVodController appends its own parameters.
 */
public class WasuSdk {

	private static final String SETTINGS = "wasusdk.properties";
	private static final String HOST_PREFIX = "host.";
	private static final String KEY_SUFFIX = ".key";

	private static Properties settings;

	/**
	 * Loads the settings. The other methods load them on first use when init has not run.
	 */
	public static synchronized void init() {
		Properties p = new Properties();
		InputStream in = WasuSdk.class.getResourceAsStream(SETTINGS);
		if (in != null) {
			try {
				p.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		settings = p;
	}

	private static synchronized Properties settings() {
		if (settings == null) {
			init();
		}
		return settings;
	}

	/**
	 * The default signing key (key.default), Base64-encoded as ToolUtil.getDomainKey expects. ToolUtil
	 * asks for it when the saved key list has no key for who (MD5 of the host).
	 */
	public static String getUrlKeyParams(Context context, String who) {
		String key = settings().getProperty("key.default", "").trim();
		return Base64.encodeToString(key.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}

	/**
	 * "TRUE" when host.&lt;host&gt;.new is TRUE (overTime in hex Unix seconds), else "FALSE".
	 */
	public static String getNewUrlKeyParams(Context context, String host) {
		String flag = settings().getProperty(HOST_PREFIX + host + ".new", "").trim();
		return "TRUE".equalsIgnoreCase(flag) ? "TRUE" : "FALSE";
	}

	/**
	 * url plus "?ua=..&amp;ot=.." (or "&amp;ua=..&amp;ot=.." when url has a query already).
	 */
	public static String getPlayUrlParams(Context context, String url, String ua, String overTime) {
		return url + (url.indexOf('?') < 0 ? "?" : "&") + "ua=" + encode(ua) + "&ot=" + encode(overTime);
	}

	/**
	 * Host name -> plain signing key, from the host.&lt;name&gt;.key entries with a non-empty value,
	 * in host name order. AnalyticsUtil saves these as the key list.
	 */
	public static Map<String, String> getHostKeys() {
		Properties p = settings();
		Map<String, String> keys = new LinkedHashMap<>();
		for (String name : new TreeSet<>(p.stringPropertyNames())) {
			if (name.startsWith(HOST_PREFIX) && name.endsWith(KEY_SUFFIX)
					&& name.length() > HOST_PREFIX.length() + KEY_SUFFIX.length()) {
				String value = p.getProperty(name).trim();
				if (value.length() > 0) {
					keys.put(name.substring(HOST_PREFIX.length(), name.length() - KEY_SUFFIX.length()), value);
				}
			}
		}
		return keys;
	}

	private static String encode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
