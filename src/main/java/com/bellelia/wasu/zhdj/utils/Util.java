package com.bellelia.wasu.zhdj.utils;

import android.content.Context;
import android.util.TypedValue;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工具类: versions, units, MD5 and dates.
 */
public class Util {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * true when remote is newer than installed. Versions like "v1.1.5" are compared part by part
     * as numbers (letters are skipped, a missing part counts as 0); no remote version is never
     * newer.
     */
    public static boolean isVersionUpdated(String installed, String remote) {
        if (remote == null || remote.trim().isEmpty()) {
            return false;
        }
        String[] local = versionParts(installed);
        String[] server = versionParts(remote);
        int count = Math.max(local.length, server.length);
        for (int i = 0; i < count; i++) {
            long l = i < local.length ? partValue(local[i]) : 0;
            long s = i < server.length ? partValue(server[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    private static String[] versionParts(String version) {
        if (version == null) {
            return new String[0];
        }
        return version.trim().split("\\.");
    }

    private static long partValue(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        return Long.parseLong(digits);
    }

    public static float dp2px(int dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of str.
     */
    public static String getMD5Str(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" as local time; null when the text does not parse.
     */
    public static Date getDateTimeNoZone(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN).parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Difference in milliseconds: above 0 when a is after b, below 0 when before, 0 when equal.
     */
    public static long compareDateNoExtra(Date a, Date b) {
        return a.getTime() - b.getTime();
    }
}
