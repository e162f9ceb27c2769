/*
 * Builds a small error report: a numeric code plus either a trimmed stack trace or two message
 * strings. encode turns it into a pair made of the code as text and a Base64 JSON blob. The
 * exception factory fixes the code to -100.
 */
package device.identity;

import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class ReportPayload {
    /**
     * Key names for the JSON fields that encode writes.
     */
    private static final String TIME_KEY = (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]);
    private static final String CODE_KEY = (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]);
    private static final String STACK_KEY = (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]);
    private static final String SOURCE_KEY = (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]);
    private static final String EXTRA_KEY = (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]);
    private int code;
    private String message;
    private String detail;
    private Throwable throwable;

    /**
     * Returns a two-element array of the code as text and the payload. The payload is Base64 of
     * the UTF-8 JSON with no line breaks. It is an empty string below API 19 or when building it
     * fails.
     */
    public final String[] encode() {
        String codeText = String.valueOf(this.code);
        String encoded;
        try {
            JSONObject jsonObj = new JSONObject();
            // Epoch milliseconds at the time encode runs, not when the report was created.
            jsonObj.put(TIME_KEY, System.currentTimeMillis());
            jsonObj.put(CODE_KEY, this.code);
            StringBuilder stack;
            if (this.throwable != null) {
                stack = new StringBuilder();
                // getMessage may be null and is then appended as the text "null".
                stack.append(this.throwable.getMessage());
                // only the first three stack frames are reported
                int frames = 0;
                for (StackTraceElement trace: this.throwable.getStackTrace()) {
                    if (frames >= 3) {
                        break;
                    }
                    stack.append("\n").append(trace.toString());
                    frames++;
                }
                jsonObj.put(STACK_KEY, stack.toString());
            } else {
                // Written only when there is no throwable. For example, ofCode(5) gives time, code
                // 5, and two empty strings.
                jsonObj.put(SOURCE_KEY, this.message);
                jsonObj.put(EXTRA_KEY, this.detail);
            }
            encoded = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    ? Base64.encodeToString(jsonObj.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)
                    : "";
        } catch (Throwable ignored) {
            encoded = "";
        }
        return new String[] {codeText, encoded};
    }

    private ReportPayload(int code, String message, String detail, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.detail = detail;
        this.throwable = throwable;
    }

    /**
     * Takes the description first, the manufacturer second and the code last, and reorders them
     * for the private constructor.
     */
    public ReportPayload(String description, String manufacturer, int code) {
        this(code, description, manufacturer, null);
    }

    public static ReportPayload ofCode(int code) {
        return new ReportPayload(code, "", "", null);
    }

    public static ReportPayload ofException(Throwable th) {
        // Uses code -100 for exception reports. The two strings stay empty, and encode skips them
        // because the throwable is set.
        return new ReportPayload(-100, "", "", th);
    }
}
