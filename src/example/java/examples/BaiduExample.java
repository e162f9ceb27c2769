/*
 * Sends a Baidu OAuth request to an HTTP server on loopback, prints each RequestCallback hook, and
 * then writes a stored cuid record before reading the cuid through u523_2. The server echoes the
 * received form and answers with a fixed JSON token. The test drains Robolectric's main looper
 * until onFinish sets a flag or ten seconds pass. AuthManager must be initialized before the
 * RequestManager is built, and the file must be written before the cuid is read.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.oauth.sdkbqt.auth.AuthManager;
import com.baidu.oauth.sdkbqt.request.DefaultRequest;
import com.baidu.oauth.sdkbqt.request.RequestCallback;
import com.baidu.oauth.sdkbqt.request.RequestManager;
import com.baidu.u523.u523.u523.u523_2;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Baidu OAuth request to a local server with its callbacks printed, then the device's cuid and its upload. */
@RunWith(RobolectricTestRunner.class)
public class BaiduExample {

    @Test
    public void run() throws Exception {
        // Port 0 makes the system pick a free port on the loopback address. The URL below reads
        // the chosen port back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oauth", exchange -> {
            // Reads the whole request body, so the printed form is exactly what RequestManager
            // posted.
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("[baidu] server received: " + form);
            byte[] answer = "{\"access_token\":\"local-token\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            // Closing the response body ends the exchange, so the client sees a complete reply of
            // answer.length bytes.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            // This runs before the RequestManager below is constructed, because a manager built
            // without a context reports -206.
            AuthManager.getInstance().init(RuntimeEnvironment.getApplication());
            DefaultRequest request = new DefaultRequest();
            request.put("scope", "basic");
            // A final array lets the anonymous callback set a flag that the polling loop reads.
            final boolean[] finished = new boolean[1];
            new RequestManager().execute("http://127.0.0.1:" + server.getAddress().getPort() + "/oauth", request,
                    new RequestCallback(true) {
                        @Override protected void onStart() { System.out.println("[baidu] onStart"); }
                        @Override protected void onError(int code, String response) {
                            System.out.println("[baidu] onError(" + code + ", " + response + ")");
                        }
                        @Override protected void onException(Throwable t, int code, String msg) {
                            System.out.println("[baidu] onException(" + code + ", " + msg + ")");
                        }
                        @Override protected void onFinish() {
                            System.out.println("[baidu] onFinish");
                            finished[0] = true;
                        }
                    });
            // Robolectric's main looper runs queued work only when idled. The loop idles it every
            // 5 ms until onFinish sets the flag or the ten-second deadline passes.
            for (long deadline = System.currentTimeMillis() + 10000;
                    !finished[0] && System.currentTimeMillis() < deadline; Thread.sleep(5)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stops the server in finally, with no delay, even when the request throws.
            server.stop(0);
        }
        // A device whose stored record carries an ext: the registered callback hears it on the worker.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cesium_cuid").toPath(),
                "{\"cuid\":\"STORED-CUID\",\"ext\":\"stored-ext\"}".getBytes(StandardCharsets.UTF_8));
        // The upload lambda counts this down once. The await below gives it up to five seconds.
        CountDownLatch uploaded = new CountDownLatch(1);
        // The lambda receives a cuid, an ext and a callback, prints the first two, and releases
        // the latch.
        u523_2.ԣ((cuid, ext, callback) -> {
            System.out.println("[baidu] upload callback heard cuid = " + cuid + ", ext = " + ext);
            uploaded.countDown();
        });
        // The file named cesium_cuid was written just above, so this read finds a stored record.
        System.out.println("[baidu] cuid = " + u523_2.ଚ(RuntimeEnvironment.getApplication()));
        // The boolean result is not checked, so the test goes on whether or not the latch was
        // released in time.
        uploaded.await(5, TimeUnit.SECONDS);
    }
}
