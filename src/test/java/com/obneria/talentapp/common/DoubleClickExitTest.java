package com.obneria.talentapp.common;

import com.obneria.talentapp.common.utils.DoubleClickExit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Back twice within two seconds leaves the main screen; a slower second press only hints again. */
@RunWith(RobolectricTestRunner.class)
public class DoubleClickExitTest {
    @Test
    public void secondPressLeavesOnlyWithinTheWindow() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        assertTrue(DoubleClickExit.check());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1900));
        assertFalse(DoubleClickExit.check());
        // the leaving press starts afresh
        assertTrue(DoubleClickExit.check());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2100));
        assertTrue(DoubleClickExit.check());
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        assertFalse(DoubleClickExit.check());
    }
}
