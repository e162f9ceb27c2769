/*
 * Holds DEFAULT_FLAGS, which is set to 0 when the class is initialized.
 */
package device.identity;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

public final class DeviceConstants
{
    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
        final String s = (String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]);
    }
}
