/*
 * Tests play-URL signing in WasuVodController.create and the AuthCode encode/decode pair. setUp
 * builds the controller, saves its per-host key list, and loads the SDK's properties so the tests
 * can compute each host's expected signature. Every signed URL has the form host/ot/md5(key + ot +
 * path)/path?ua=djxf2&ot=...&src=djxf&cid=1&vid=42&WS00002=10060&em=3. M3U8 turns a.mp4 into
 * a/playlist.m3u8, while MP4 keeps the path. Whether ot is the time as given or the time in hex
 * seconds depends on the host.
 */
package com.nornezo.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.nornezo.authcode.AuthCode;
import com.nornezo.cores.WasuSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Properties;

/** Play URL signing through WasuVodController.create, and the AuthCode pair. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WasuVodControllerTest {

    /**
     * The fixed query tail that create appends after ot for channel 1 and video 42.
     */
    private static final String TAIL = "&src=djxf&cid=1&vid=42&WS00002=10060&em=3";

    private WasuVodController vod;
    private Properties settings = new Properties();

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        vod = new WasuVodController(context);
        // initConfig has to run before create, since create looks up the host's key from the list
        // it saves.
        vod.initConfig(); // saves the per-host key list
        try (InputStream in = WasuSdk.class.getResourceAsStream("wasusdk.properties")) {
            // The expected keys are read from the same properties resource, under the names
            // host.<host>.key.
            settings.load(in);
        }
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger drops leading zeros, so the hash is padded back to 32 hex digits.
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void signsPlainUrlWithHostKeyAndTimeAsGiven() throws Exception {
        String url = vod.create("http://dj-api.example/vod/a.mp4", "1", "42", "标题", "201711211230",
                WasuVodController.VODFORMAT.M3U8);
        // For this host, ot is the time string exactly as passed.
        String ot = "201711211230";
        String path = "/vod/a/playlist.m3u8";
        String sig = md5(settings.getProperty("host.dj-api.example.key") + ot + path);
        assertEquals("http://dj-api.example/" + ot + "/" + sig + path + "?ua=djxf2&ot=" + ot + TAIL, url);
    }

    @Test
    public void decodesEncodedUrlAndTrueHostGivesHexSeconds() throws Exception {
        // The encoded form contains no scheme, so create has to decode it before it can sign it.
        String encoded = AuthCode.authCode("http://127.0.0.1/media/v.mp4", "12345678", "ENCODE");
        assertFalse(encoded.contains("://"));

        String time = "201711211230";
        // For this host, ot is the epoch seconds of the given time in hex: the parsed milliseconds
        // divided by 1000, formatted by toHexString.
        String ot = Long.toHexString(new SimpleDateFormat("yyyyMMddHHmm").parse(time).getTime() / 1000);
        String path = "/media/v/playlist.m3u8";
        String sig = md5(settings.getProperty("host.127.0.0.1.key") + ot + path);
        assertEquals("http://127.0.0.1/" + ot + "/" + sig + path + "?ua=djxf2&ot=" + ot + TAIL,
                vod.create(encoded, "1", "42", "t", time, WasuVodController.VODFORMAT.M3U8));

        // no time: now, in hex seconds; MP4 keeps the path
        long before = System.currentTimeMillis() / 1000;
        String mp4 = vod.create(encoded, "1", "42", "t");
        // Splitting on slashes gives the scheme, an empty part, the host and then ot, so index 3
        // is ot.
        String now = mp4.split("/")[3];
        long secs = Long.parseLong(now, 16);
        // With no time given, ot is the current time in hex seconds, which falls between the two
        // clock readings.
        assertTrue(secs >= before && secs <= System.currentTimeMillis() / 1000);
        assertTrue(mp4.endsWith("/media/v.mp4?ua=djxf2&ot=" + now + TAIL));
    }

    @Test
    public void authCodeRoundTrip() {
        String text = "http://127.0.0.1:18080/vod/数码时代.mp4?x=1";
        String encoded = AuthCode.authCode(text, "12345678", "ENCODE");
        assertEquals(text, AuthCode.authCode(encoded, "12345678", "DECODE"));
        // Decoding with the wrong key, or decoding text that was never encoded, gives an empty
        // string instead of throwing.
        assertEquals("", AuthCode.authCode(encoded, "87654321", "DECODE"));
        assertEquals("", AuthCode.authCode("not an encoded text", "12345678", "DECODE"));
    }
}
