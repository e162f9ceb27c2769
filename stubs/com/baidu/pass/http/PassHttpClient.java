// Stand-in for the pass HTTP library's client: a small working replacement on HttpURLConnection.
package com.baidu.pass.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends each request off the caller's thread: a POST of the params as a form, or a GET without. */
public class PassHttpClient {
    private static final PassHttpClient INSTANCE = new PassHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static PassHttpClient getInstance() {
        return INSTANCE;
    }

    public void execute(Context context, final HttpRequestInfo request, final HttpResponseHandler handler) {
        executor.execute(() -> run(request, handler));
    }

    private void run(HttpRequestInfo request, final HttpResponseHandler handler) {
        handler.deliver(handler::onStart);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setUseCaches(false);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.referer != null) {
                connection.setRequestProperty("Referer", request.referer);
            }
            if (request.cookies != null && !request.cookies.isEmpty()) {
                connection.setRequestProperty("Cookie", cookieHeader(request.cookies));
            }
            if (request.params != null && !request.params.isEmpty()) {
                byte[] body = formBody(request.params).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            final int code = connection.getResponseCode();
            final boolean ok = code >= 200 && code < 300;
            final String body = read(ok ? connection.getInputStream() : connection.getErrorStream());
            if (ok) {
                handler.deliver(() -> handler.onError(code, body, new HashMap<String, String>()));
            } else {
                handler.deliver(() -> handler.onFailure(new HttpErrorException(code), body));
            }
        } catch (final Exception e) {
            handler.deliver(() -> handler.onFailure(e, e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            handler.deliver(handler::onFinish);
        }
    }

    private static String formBody(Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        return body.toString();
    }

    private static String cookieHeader(List<HttpCookie> cookies) {
        StringBuilder header = new StringBuilder();
        for (HttpCookie cookie : cookies) {
            if (header.length() > 0) {
                header.append("; ");
            }
            header.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return header.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
