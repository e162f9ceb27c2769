package device.identity;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

public final class ClassProbe
{
    public static boolean hasMarkerClasses() {
        return checkClassesPresent((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]));
    }

    private static boolean checkClassesPresent(final String... array) {
        final int length = array.length;
        boolean b = true;
        int n2;
        for (int i = 0; i < length; ++i) {
            boolean b2 = true;
            try {
                Class.forName(array[i]);
                b2 = true;
            }
            catch (Throwable t) {
                b2 = false;
            }
            b &= b2;
            n2 = (b ? 1 : 0);
            if (n2 == 0) {
                break;
            }
        }
        return b;
    }
}
