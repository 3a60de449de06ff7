/*
 * Checks CacheUtils's keyed text cache in the app's cache folder: absent keys, replacement on
 * save, and expiry measured from the file's last-modified time. fileOf finds a key's file by
 * scanning that folder, so the test can age the entry with setLastModified instead of waiting ten
 * minutes.
 */
package com.obneria.talentapp.common;

import com.obneria.talentapp.base.BaseApplication;
import com.obneria.talentapp.common.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home data cache: saved text read back, and expired ten minutes after it was saved. */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {
    @Test
    public void missingCacheIsAbsentAndExpired() {
        assertFalse(CacheUtils.hasCacheInLocal("none"));
        // A key never saved counts as expired, so a caller that fetches on expiry also fetches on
        // first use.
        assertTrue(CacheUtils.isCacheExpired("none"));
        assertNull(CacheUtils.ReadCache("none"));
    }

    @Test
    public void savedTextReadsBackAndReplacesTheOld() {
        CacheUtils.SaveCache("HomeData", "{\"msg\":\"头条 long old text\"}");
        // The second text is shorter, so reading it back exactly proves a save overwrites rather
        // than appends or leaves the old tail.
        CacheUtils.SaveCache("HomeData", "{\"msg\":\"头条\"}");
        assertTrue(CacheUtils.hasCacheInLocal("HomeData"));
        assertFalse(CacheUtils.isCacheExpired("HomeData"));
        assertEquals("{\"msg\":\"头条\"}", CacheUtils.ReadCache("HomeData"));
        // Lookup uses the whole key: a prefix of a saved key finds nothing.
        assertFalse(CacheUtils.hasCacheInLocal("Home"));
    }

    @Test
    public void cacheExpiresTenMinutesAfterSaving() {
        CacheUtils.SaveCache("HomeData", "x");
        File file = fileOf("HomeData");
        // Nine minutes old is inside the ten-minute window; the eleven minutes below are past it.
        file.setLastModified(System.currentTimeMillis() - 9 * 60 * 1000);
        assertFalse(CacheUtils.isCacheExpired("HomeData"));
        file.setLastModified(System.currentTimeMillis() - 11 * 60 * 1000);
        assertTrue(CacheUtils.isCacheExpired("HomeData"));
        // An expired entry still exists; expiry does not delete the file.
        assertTrue(CacheUtils.hasCacheInLocal("HomeData"));
        // Saving again renews the file's timestamp, so the entry is fresh again.
        CacheUtils.SaveCache("HomeData", "y");
        assertFalse(CacheUtils.isCacheExpired("HomeData"));
    }

    // The one file in the app's cache folder that holds this key.
    private static File fileOf(String key) {
        File found = null;
        for (File f : BaseApplication.getAppContext().getCacheDir().listFiles()) {
            if (f.isFile() && f.getName().contains(key)) {
                // A second match would make the aging ambiguous, so it fails the test; with no
                // match the method returns null.
                assertNull("one file per key", found);
                found = f;
            }
        }
        return found;
    }
}
