/*
 * Tests three small helpers: Md5Util's hex digest in either case, Logger output that depends on
 * its static enabled flag, and SharedPrefsHelper's typed put and get. Logger.enabled is static and
 * outlives a test, so tearDown switches it off again after every test.
 */
package com.baidu.pass.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PassUtilsTest {

    @After
    public void tearDown() {
        Logger.enabled = false;
    }

    @Test
    public void md5InBothCases() {
        byte[] data = "hello".getBytes(StandardCharsets.UTF_8);
        // The boolean only picks the hex case; the digits are the same either way.
        assertEquals("5d41402abc4b2a76b9719d911017c592", Md5Util.md5(data, false));
        assertEquals("5D41402ABC4B2A76B9719D911017C592", Md5Util.md5(data, true));
    }

    @Test
    public void loggerIsSilentUntilEnabled() {
        ShadowLog.clear();
        Logger.info("pass", "quiet");
        assertTrue(ShadowLog.getLogsForTag("pass").isEmpty());

        Logger.enabled = true;
        // The expected messages show the joined forms: info with ("a", null, "b") logs "a|b" at
        // INFO, error with (null, "c") logs "|c", and each call adds exactly one entry under the
        // tag.
        Logger.info("pass", "a", null, "b");
        Logger.error("pass", null, "c");
        assertEquals(2, ShadowLog.getLogsForTag("pass").size());
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("pass").get(0).type);
        assertEquals("a|b", ShadowLog.getLogsForTag("pass").get(0).msg);
        assertEquals("|c", ShadowLog.getLogsForTag("pass").get(1).msg);
    }

    @Test
    public void sharedPrefsStoresEachTypeAndRejectsOthers() {
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        assertTrue(SharedPrefsHelper.put("i", 7));
        assertTrue(SharedPrefsHelper.put("b", true));
        assertTrue(SharedPrefsHelper.put("f", 1.5f));
        assertTrue(SharedPrefsHelper.put("l", 9L));
        assertTrue(SharedPrefsHelper.put("s", "text"));
        assertEquals(Integer.valueOf(7), SharedPrefsHelper.get("i", 0));
        assertEquals(Boolean.TRUE, SharedPrefsHelper.get("b", false));
        assertEquals(Float.valueOf(1.5f), SharedPrefsHelper.get("f", 0f));
        assertEquals(Long.valueOf(9L), SharedPrefsHelper.get("l", 0L));
        assertEquals("text", SharedPrefsHelper.get("s", ""));
        assertEquals("none", SharedPrefsHelper.get("missing", "none"));

        // put rejects a double by returning false. get with an Integer default for a key holding a
        // String gives null rather than the stored text, so the default's type must match the
        // stored type.
        assertFalse(SharedPrefsHelper.put("d", 2.5d));
        assertNull(SharedPrefsHelper.get("s", 0));
    }
}
