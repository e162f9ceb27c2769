/*
 * Calls the numbered providers behind CallDispatcher.dispatch and checks what each does or
 * returns. The providers cover broadcasts, shared preferences, asset copying, the files dir,
 * network and accessibility state, config JSON, stack traces, system properties and system info.
 * setUp initialises the feature with region "cn", channel "store", level 2 and param k=v, which
 * the config provider echoes back. The last test checks that published device ids reach a
 * TokenSession only when neither the app id nor the device id is empty.
 */
package com.volcengine.mobsecBiz.metasec.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.volcengine.mobsecBiz.metasec.ml.MetaSecManager;
import com.volcengine.mobsecBiz.metasec.ml.PglWrapper;

import java.io.File;
import java.util.List;

import ms.bz.bd.core.CallDispatcher;
import ms.bz.bd.core.LogSink;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityProvidersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        assertTrue(MetaSecManager.initFeature(app, new PglWrapper.Builder("cn", "access-key", 2)
                .withChannel("store").withParam("k", "v").build()));
    }

    /**
     * Every call passes the same handle, 7, so only the id, ext and args vary between providers.
     */
    private static Object call(int id, String ext, Object args) throws Throwable {
        return CallDispatcher.dispatch(id, 7L, ext, args);
    }

    @Test
    public void providersActOnTheDevice() throws Throwable {
        // Args are read as key-value pairs; the one-element array in the next call sends nothing,
        // so only one broadcast is recorded.
        assertNull(call(TokenManager.CALL_BROADCAST, "sec.ACTION", new String[]{"key", "value"}));
        assertNull(call(TokenManager.CALL_BROADCAST, "sec.ODD", new String[]{"key"}));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("sec.ACTION", sent.get(0).getAction());
        // The broadcast is limited to this app's own package.
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        assertEquals("value", sent.get(0).getStringExtra("key"));

        // the hidden separator runs as "": "nk" splits into file "n" and key "k"
        assertNull(call(TokenManager.CALL_PREFS_WRITE, "nk", "stored"));
        assertEquals("stored", app.getSharedPreferences("n", 0).getString("k", null));
        // Reading file "n" back gives all its entries as a JSON object.
        assertEquals("{\"k\":\"stored\"}", call(TokenManager.CALL_KEY_VALUE, "n", null));

        // hidden asset name "": the old copy (the files dir itself) is deleted and opening fails
        assertEquals(2, call(TokenManager.CALL_ASSET_COPY, null, null));
        String dir = (String) call(TokenManager.CALL_FILES_DIR, null, null);
        assertEquals(app.getFilesDir().getAbsolutePath(), dir);
        // After the copy fails, the files dir is present as a directory again.
        assertTrue(new File(dir).isDirectory());

        // hidden service names run as "": no manager, so each takes its fallback
        assertEquals("", call(TokenManager.CALL_NETWORK_TYPE, null, null));
        assertEquals("[]", call(TokenManager.CALL_ACCESSIBILITY, null, null));
        // An id below CallDispatcher.ID has no provider and returns null.
        assertNull(call(CallDispatcher.ID - 1, null, null));
    }

    @Test
    public void providersAnswerWithConfigStateAndSystemData() throws Throwable {
        JSONObject config = new JSONObject((String) call(TokenManager.CALL_CONFIG, null, null));
        assertEquals("cn", config.getString("region"));
        assertEquals("store", config.getString("channel"));
        assertEquals(2, config.getInt("level"));
        assertTrue(config.getBoolean("mode"));
        assertEquals("v", config.getJSONObject("params").getString("k"));

        // The thread dies from an uncaught exception; the stack-trace provider then returns text
        // that names this test class.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();
        assertTrue(((String) call(TokenManager.CALL_STACK_TRACE, null, null)).contains("SecurityProvidersTest"));

        assertEquals(String.valueOf(Build.VERSION.SDK_INT), call(TokenManager.CALL_STRING, "ro.build.version.sdk", null));
        // A system property that does not exist comes back as "" rather than null.
        assertEquals("", call(TokenManager.CALL_STRING, "no.such.key", null));

        JSONObject info = new JSONObject((String) call(TokenManager.CALL_SYSTEM_INFO, null, null));
        assertEquals(app.getPackageName(), info.getString("package"));
        assertEquals(Build.VERSION.SDK_INT, info.getInt("sdk"));
        // A separate provider reports runtime values such as the processor count.
        JSONObject values = new JSONObject((String) call(TokenManager.CALL_VALUES, null, null));
        assertEquals(Runtime.getRuntime().availableProcessors(), values.getInt("processors"));
    }

    @Test
    public void deviceIdsReachTheSessionUnlessEmpty() {
        // The device id is stored for the app id, so a session created afterwards for that app id
        // already holds it.
        LogSink.publishDeviceIds("app-ids", "aid-1", "did-1");
        TokenSession session = TokenManager.createSession("app-ids");
        assertEquals("did-1", session.getBddid());
        LogSink.publishDeviceIds("app-ids", "aid-2", "");
        LogSink.publishDeviceIds("", "aid-3", "did-3");
        // An empty device id and an empty app id are both ignored, so "did-1" stays.
        assertEquals("did-1", session.getBddid());

        LogSink.publishSdkEvent(true, "tier", "app-ids", "aid-4", "did-4", "iid", "event");
        // SDK events update the device id the same way; the leading flag makes no difference in
        // these two calls.
        assertEquals("did-4", session.getBddid());
        LogSink.publishSdkEvent(false, "tier", "app-ids", "aid-5", "", "iid", "event");
        assertEquals("did-4", session.getBddid());
    }
}
