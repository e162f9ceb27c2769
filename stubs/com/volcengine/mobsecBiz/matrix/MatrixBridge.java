// Stand-in for the security SDK's native library: hands on to NativeBridge.
package com.volcengine.mobsecBiz.matrix;

public final class MatrixBridge {

    private MatrixBridge() {
    }

    public static Object call(int command, int flag, long handle, String text, Object data) {
        return NativeBridge.invoke(command, flag, handle, text, data);
    }
}
