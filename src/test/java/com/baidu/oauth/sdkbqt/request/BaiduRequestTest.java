/*
 * Drives RequestManager.execute against an HttpServer on a loopback port and checks the ordered
 * callbacks that a Recorder collects. The server stores each request body, then answers with the
 * next queued code from statuses, or 200 once the queue is empty, so a test scripts failures by
 * queueing codes before it sends. The send helper pumps the Robolectric main looper until the
 * expected number of "finish" events arrives, which is how callbacks posted there get delivered.
 */
package com.baidu.oauth.sdkbqt.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.baidu.oauth.sdkbqt.auth.AuthManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaiduRequestTest {
    private HttpServer server;
    private String url;
    /**
     * Synchronized because the server's handler thread appends while the test thread reads the
     * size and the bodies.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /** Status codes the server answers with, in turn; 200 once they run out. */
    private final ConcurrentLinkedQueue<Integer> statuses = new ConcurrentLinkedQueue<>();

    /** Records each callback as a line, in order. */
    static class Recorder extends RequestCallback {
        final List<String> events = new ArrayList<>();

        Recorder() {
            super(true);
        }

        @Override protected void onStart() { events.add("start"); }
        @Override protected void onError(int code, String response) { events.add("error " + code + " " + response); }
        /**
         * Logs the code and, when a throwable is given, its simple class name, giving lines such
         * as "exception -201 HttpErrorException" or just "exception -206".
         */
        @Override protected void onException(Throwable t, int code, String msg) {
            events.add("exception " + code + (t == null ? "" : " " + t.getClass().getSimpleName()));
        }
        @Override protected void onFinish() { events.add("finish"); }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when url is built; a backlog
        // of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oauth", exchange -> {
            // The body is stored before answering, so received counts every request that reached
            // the server, failed ones included.
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Integer status = statuses.poll();
            byte[] answer = "{\"ok\":1}".getBytes(StandardCharsets.UTF_8);
            int code = status == null ? 200 : status;
            // For 304 the length -1 tells HttpServer that no body follows, so nothing may be
            // written to the stream.
            exchange.sendResponseHeaders(code, code == 304 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (code != 304) {
                    out.write(answer);
                }
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/oauth";
        AuthManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Waits up to ten seconds, idling the main looper every 5 ms, until it has seen the given
     * number of finish events; a retried request needs 2 because each attempt ends in its own
     * finish.
     */
    private Recorder send(RequestManager manager, DefaultRequest request, int finishes) throws Exception {
        Recorder recorder = new Recorder();
        manager.execute(url, request, recorder);
        long deadline = System.currentTimeMillis() + 10000;
        while (Collections.frequency(recorder.events, "finish") < finishes) {
            assertTrue("timed out: " + recorder.events, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return recorder;
    }

    @Test
    public void sendsCommonAndCallerParamsAndHandsOnTheAnswer() throws Exception {
        DefaultRequest request = new DefaultRequest();
        request.put("scope", "basic");
        Recorder recorder = send(new RequestManager(), request, 1);

        // The 200 answer's body reaches the Recorder through onError with code 200, between start
        // and finish.
        assertEquals(List.of("start", "error 200 {\"ok\":1}", "finish"), recorder.events);
        assertEquals(1, received.size());
        String body = received.get(0);
        // Common fields lead the form-encoded body and the caller's put("scope", "basic") comes
        // last, so these assertions pin that order.
        assertTrue(body, body.startsWith("sdk_version=") && body.contains("&client=android&"));
        assertTrue(body, body.contains("app_package=com.selrotro.yf") && body.endsWith("&scope=basic"));
    }

    @Test
    public void refusedBeforeInitAndWithoutNetwork() throws Exception {
        // Reflection nulls AuthManager's private context so that the next RequestManager is built
        // as if init had never run; renaming that field breaks this test.
        Field context = AuthManager.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(AuthManager.getInstance(), null);
        RequestManager early = new RequestManager();
        AuthManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the manager built before init keeps refusing
        assertEquals(List.of("start", "exception -206", "finish"), send(early, new DefaultRequest(), 1).events);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network a fresh manager reports -203, and neither refusal sends anything,
        // so received stays empty.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(List.of("start", "exception -203", "finish"),
                send(new RequestManager(), new DefaultRequest(), 1).events);
        assertEquals(0, received.size());
    }

    @Test
    public void firstFailureIsRetriedOnce() throws Exception {
        // One 500 and then the default 200: the retry gives a second start and then the 200 body,
        // and the server sees two requests.
        statuses.add(500);
        Recorder recorder = send(new RequestManager(), new DefaultRequest(), 2);

        recorder.events.removeIf("finish"::equals);
        assertEquals(List.of("start", "start", "error 200 {\"ok\":1}"), recorder.events);
        assertEquals(2, received.size());
    }

    @Test
    public void secondFailureAndA304ReportMinus201() throws Exception {
        // Two failed attempts end in -201 with an HttpErrorException; a lone 304 also gives -201
        // after a single attempt, so a 304 is not retried and the server count only rises to 3.
        statuses.add(500);
        statuses.add(502);
        Recorder recorder = send(new RequestManager(), new DefaultRequest(), 2);
        recorder.events.removeIf("finish"::equals);
        assertEquals(List.of("start", "start", "exception -201 HttpErrorException"), recorder.events);
        assertEquals(2, received.size());

        statuses.add(304);
        recorder = send(new RequestManager(), new DefaultRequest(), 1);
        assertEquals(List.of("start", "exception -201 HttpErrorException", "finish"), recorder.events);
        assertEquals(3, received.size());
    }
}
