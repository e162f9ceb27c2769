/*
 * Reports whether the class name returned by MatrixBridge.call can be loaded with Class.forName. A
 * class that fails to load counts as absent.
 */
package device.identity;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

public final class ClassProbe
{
    public static boolean hasMarkerClasses() {
        return checkClassesPresent((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]));
    }

    /**
     * Returns true for an empty list and stops at the first name that fails to load.
     */
    private static boolean checkClassesPresent(final String... classNames) {
        final int length = classNames.length;
        boolean allPresent = true;
        for (int i = 0; i < length; ++i) {
            boolean present = true;
            try {
                Class.forName(classNames[i]);
                present = true;
            }
            catch (Throwable t) {
                present = false;
            }
            allPresent &= present;
            if (!allPresent) {
                break;
            }
        }
        return allPresent;
    }
}
