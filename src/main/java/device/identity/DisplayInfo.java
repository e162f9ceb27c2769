/*
 * Gathers display details and a set of timing and state fields into one shared object and reports
 * them as JSON. Static helpers read private fields of Display objects, and of a field object
 * inside them, through reflection; field names and separators come from MatrixBridge.call. The
 * setters fill timestamps, a count and strings, and toJson writes them out under keys from
 * MatrixBridge.call and stamps the report time.
 */
package device.identity;

import android.text.TextUtils;
import android.view.Display;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public final class DisplayInfo {

    private static DisplayInfo instance;

    /**
     * Starts at 1, so a first setState(1) leaves stateChangedAt at 0.
     */
    private int state = 1;

    private long firstTime;

    private long secondTime;

    private long reportTime;

    private boolean enabled;

    private long stateChangedAt;

    private String source;

    private String extra;

    private String label;

    private DisplayInfo() {

    }

    /**
     * Finds the field through a Class method whose name comes from MatrixBridge.call and which
     * takes one String, then reads it from target. Any failure, a null target included, gives
     * null.
     */
    public static Object getFieldValue(Object target, String fieldName) {
        try {
            Method getDeclaredField = Class.class.getDeclaredMethod((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]), String.class);
            if (getDeclaredField != null) {
                Field field = (Field) getDeclaredField.invoke(target.getClass(), fieldName);
                if (field != null) {
                    field.setAccessible(true);
                    return field.get(target);
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Joins one reflected field from each display, each followed by a separator. A value is
     * skipped if its text already appears anywhere in the result, so a value that is part of an
     * earlier one is dropped too. Null when nothing was added or on any exception, a null array
     * included.
     */
    public static String describeDisplays(Display[] displays) {
        try {
            StringBuilder sb = new StringBuilder();
            for (Display display : displays) {
                Object fieldValue = getFieldValue(display, (String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
                if (fieldValue != null) {
                    if (!sb.toString().contains(fieldValue.toString())) {
                        sb.append(fieldValue).append((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
                    }
                }
            }
            if (sb.length() > 0) {
                return sb.toString();
            } else {
                return null;
            }
        } catch (Exception e) {
            // ignore.
        }
        return null;
    }

    /**
     * Created on the first call; every caller then shares the same instance and its fields.
     */
    public static DisplayInfo getInstance() {
        if (null == instance) {
            instance = new DisplayInfo();
        }
        return instance;
    }

    /**
     * For each display, reads one field object and joins four of its fields with separators; when
     * that object is null each part appends as the text "null". Descriptions already present are
     * skipped, the rest are separated by another string.
     */
    public static String describeDisplayDetails(Display[] displays) {
        try {
            StringBuilder sb = new StringBuilder();
            for (Display display : displays) {
                StringBuilder description = new StringBuilder();
                Object fieldValue = getFieldValue(display, (String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
                description.append(getFieldValue(fieldValue, (String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0])));
                description.append((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
                description.append(getFieldValue(fieldValue, (String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0])));
                description.append((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
                description.append(getFieldValue(fieldValue, (String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0])));
                description.append((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
                description.append(getFieldValue(fieldValue, (String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0])));
                if (!sb.toString().contains(description.toString())) {
                    if (sb.length() > 0) {
                        sb.append((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
                    }
                    sb.append(description);
                }
            }
            if (sb.length() > 0) {
                return sb.toString();
            } else {
                return null;
            }
        } catch (Exception e) {
            // ignore.
        }
        return null;
    }

    public final void setState(int displayCount) {
        if (state != displayCount) {
            // The change time is stored in seconds and only when the count differs from the
            // current one.
            stateChangedAt = (System.currentTimeMillis() / 1000);
        }
        state = displayCount;
    }

    /**
     * Both time setters also overwrite source, so it reflects whichever was called last.
     */
    public final void setStartTime(long startTime) {
        firstTime = startTime;
        source = (String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]);
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void enable() {
        this.enabled = true;
    }

    public final void setSecondTime(long time) {
        this.secondTime = time;
        this.source = (String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]);
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * True once either time was set to a positive value or setState changed the count.
     */
    public final boolean hasRecordedTime() {
        return (firstTime > 0 || secondTime > 0 || stateChangedAt > 0);
    }

    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]), firstTime);
            json.put((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]), secondTime);
            json.put((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]), state);
            json.put((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]), stateChangedAt);
            json.put((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]), enabled ? 1 : 0);
            json.put((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]), source);
            // Extra and label are written only when non-empty.
            if (!TextUtils.isEmpty(extra)) {
                json.put((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]), extra);
            }
            if (!TextUtils.isEmpty(label)) {
                json.put((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]), label);
            }
            // reportTime is kept in milliseconds but written in seconds; a failing put leaves
            // toJson returning null.
            this.reportTime = System.currentTimeMillis();
            json.put((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]), reportTime / 1000);
            if (json.length() > 0) {
                return json;
            } else {
                return null;
            }
        } catch (Exception e) {
            // ignore.
        }
        return null;
    }
}
