/*
 * Tests MetaSecManager's feature setup, its token-session delegate and PglFacade's per-region
 * delegates under Robolectric. A shadow of NativeBridge records every command number and then runs
 * the real method, so the tests can see which commands activity lifecycle events produce. setUp
 * clears TokenManager's static config and the recorded commands, so each test starts
 * uninitialised. The last test runs a local HTTP server to observe a delegate's request.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;
import com.volcengine.mobsecBiz.matrix.NativeBridge;
import com.volcengine.mobsecBiz.metasec.token.TokenManager;
import com.volcengine.mobsecBiz.metasec.token.TokenSession;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ms.bz.bd.core.Pgl.PglRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * instrumentedPackages makes Robolectric instrument the bridge's package, so the shadow below can
 * stand in for NativeBridge.invoke.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SecurityFeatureTest.RecordingNativeBridge.class,
        instrumentedPackages = "com.volcengine.mobsecBiz.matrix")
public class SecurityFeatureTest {

    /** Records the commands that reach the native bridge, then runs the bridge as it is. */
    @Implements(NativeBridge.class)
    public static class RecordingNativeBridge {
        /**
         * Static and shared by every test; setUp clears it so each test sees only its own
         * commands.
         */
        static final List<Integer> COMMANDS = new ArrayList<>();

        @Implementation
        protected static Object invoke(int command, int flag, long handle, String text, Object data) {
            COMMANDS.add(command);
            // Calls the real invoke with the same five typed arguments, so recording does not
            // change what the bridge returns.
            return Shadow.directlyOn(NativeBridge.class, "invoke", ClassParameter.from(int.class, command),
                    ClassParameter.from(int.class, flag), ClassParameter.from(long.class, handle),
                    ClassParameter.from(String.class, text), ClassParameter.from(Object.class, data));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Without this reset, a config set by an earlier test would carry over into the next one.
        ReflectionHelpers.setStaticField(TokenManager.class, "config", null);
        RecordingNativeBridge.COMMANDS.clear();
    }

    private static PglWrapper config(String controllable) {
        return new PglWrapper.Builder("cn", "access-key", 1).withChannel("store")
                .withParam("controllable", controllable).build();
    }

    @Test
    public void initFeatureWatchesActivitiesOnlyWhenControllable() {
        // A null context is refused before any setup, so nothing is recorded.
        assertFalse(MetaSecManager.initFeature(null, config("")));

        assertTrue(MetaSecManager.initFeature(app, config("no")));
        Robolectric.buildActivity(Activity.class).setup().pause();
        // With controllable set to "no", an activity's setup and pause reach the bridge with no
        // commands.
        assertEquals(Collections.emptyList(), RecordingNativeBridge.COMMANDS);

        // the hidden value the code checks for runs as ""
        assertTrue(MetaSecManager.initFeature(app, config("")));
        Robolectric.buildActivity(Activity.class).setup().pause();
        // In this case the same lifecycle sends exactly two commands, in this order.
        assertEquals(Arrays.asList(67108869, 67108868), RecordingNativeBridge.COMMANDS);
    }

    @Test
    public void featureReachesTheAppSessionAndStartsItsReport() {
        // No feature exists for an app id until initFeature has run.
        assertNull(MetaSecManager.getFeature("app-1"));
        MetaSecManager.initFeature(app, config("no"));

        MetaSecDelegate feature = MetaSecManager.getFeature("app-1");
        TokenSession session = TokenManager.createSession("app-1");
        feature.onReady("token-1");
        assertEquals("token-1", session.getToken());
        // A failure is stored on the session as its error text.
        feature.onFailed("timeout");
        assertEquals("timeout", session.getError());
        feature.onUpdated("token-2");
        assertEquals("token-2", session.getToken());
        // An update replaces the token and clears the error left by onFailed.
        assertNull(session.getError());
        // A session for another app id gets no token, so the delegate only reaches the session for
        // its own app id.
        assertNull(TokenManager.createSession("app-2").getToken());

        assertFalse(session.isReporting());
        // setFeature turns on the session's reporting, which stays off until then.
        MetaSecManager.setFeature("app-1");
        assertTrue(session.isReporting());
    }

    @Test
    public void pglDelegateRequestsReportsAndLogsThroughItsRegion() throws Exception {
        // Port 0 takes a free loopback port; the handler answers 200 with "got " followed by the
        // request body, e.g. "got ping".
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/check", exchange -> {
            byte[] answer = ("got " + new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            assertTrue(PglFacade.initPgl(app, new MetaSecConfig.Builder("pgl", "cn", "access-key", 1)
                    .withRegion("sg").withParam("k", "v").build()));
            // Delegates follow the region given by withRegion ("sg"), not the leading "cn"
            // argument, so "cn" has none.
            assertNull(PglFacade.createDelegate("cn"));

            PglDelegate delegate = PglFacade.createDelegate("sg");
            Map<String, String> answer = delegate.request("http://" + server.getAddress().getHostString() + ":"
                    + server.getAddress().getPort() + "/check", "ping".getBytes(StandardCharsets.UTF_8));
            assertEquals("200", answer.get("code"));
            assertEquals("got ping", answer.get("body"));

            delegate.report("event");
            // A report is kept in the PglRegistry entry for the delegate's region.
            assertEquals(Collections.singletonList("event"), PglRegistry.find("sg").getReports());
            delegate.log("hello");
            // A log call writes the text at INFO under the "pgl" tag.
            assertEquals("hello", ShadowLog.getLogsForTag("pgl").get(0).msg);
            assertEquals(Log.INFO, ShadowLog.getLogsForTag("pgl").get(0).type);

            // After the region is removed, no delegate can be created for it.
            PglFacade.removePgl("sg");
            assertNull(PglFacade.createDelegate("sg"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
