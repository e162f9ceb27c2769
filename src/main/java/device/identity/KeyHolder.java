/*
 * Holds one string from a_2.a, computed once at class initialisation, and returns it unchanged.
 */
package device.identity;

public final class KeyHolder {
    private static final String key = (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]);

    public static String getKey() {
        return key;
    }
}
