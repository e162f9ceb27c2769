// Stand-in for the security SDK's Pgl session (ms.bz.bd.core.Pgl): posts requests over HTTP, queues reports, logs.
package ms.bz.bd.core.Pgl;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PglSession implements PglRegistry.PglCallback {
    private final PglOptions options;
    private final List<String> reports = new ArrayList<>();

    PglSession(PglOptions options) {
        this.options = options;
    }

    /** POSTs the body to the url; the answer's "code" and "body", or an "error". */
    @Override
    public Map<String, String> request(String url, byte[] body) {
        Map<String, String> result = new HashMap<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            connection.disconnect();
            result.put("code", String.valueOf(code));
            result.put("body", new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            result.put("error", e.toString());
        }
        return result;
    }

    @Override
    public synchronized void report(String message) {
        reports.add(message);
    }

    @Override
    public void log(String message) {
        Log.i(options.name, message);
    }

    /** Reports queued for upload, oldest first. */
    public synchronized List<String> getReports() {
        return new ArrayList<>(reports);
    }
}
