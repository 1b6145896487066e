/*
 * Plain unit checks of Util's version comparison and date parsing, with no activity, looper or
 * server involved.
 */
package com.bellelia.wasu.zhdj.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules the update check (job 3) and the end-date checks rest on. */
public class UtilTest {

    @Test
    public void versionIsNewerOnlyWhenAPartIsNumericallyGreater() {
        // "1.1.10" beats "1.1.5" only when parts compare as numbers (10 > 5); compared as text it
        // would lose. The leading "v" may be present or absent on the newer side.
        assertTrue(Util.isVersionUpdated("v1.1.5", "v1.1.10"));
        assertTrue(Util.isVersionUpdated("v1.1.5", "v1.2"));
        assertTrue(Util.isVersionUpdated("v1.1.5", "1.1.6"));
        assertFalse(Util.isVersionUpdated("v1.1.5", "v1.1.5"));
        // An extra trailing zero part is not newer.
        assertFalse(Util.isVersionUpdated("v1.1.5", "v1.1.5.0"));
        assertFalse(Util.isVersionUpdated("v1.1.5", "v1.0.9"));
        // Empty and null remote versions are never newer.
        assertFalse(Util.isVersionUpdated("v1.1.5", ""));
        assertFalse(Util.isVersionUpdated("v1.1.5", null));
    }

    @Test
    public void datesCompareByTimeOfDayOnA24HourClock() {
        // 13:00 minus 01:00 on the same day is 12 × 3600 × 1000 = 43,200,000 ms, which holds only
        // if "13" is parsed on a 24-hour clock.
        long later = Util.compareDateNoExtra(Util.getDateTimeNoZone("2026-03-01 13:00:00"),
                Util.getDateTimeNoZone("2026-03-01 01:00:00"));
        assertEquals(12 * 3600 * 1000L, later);
        assertTrue(Util.compareDateNoExtra(Util.getDateTimeNoZone("2026-02-28 23:59:59"),
                Util.getDateTimeNoZone("2026-03-01 00:00:00")) < 0);
        assertEquals(0, Util.compareDateNoExtra(Util.getDateTimeNoZone("2026-03-01 09:00:00"),
                Util.getDateTimeNoZone("2026-03-01 09:00:00")));
        // Unparseable text gives null rather than an exception.
        assertNull(Util.getDateTimeNoZone("not a date"));
    }
}
