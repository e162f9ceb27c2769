// Stand-in for the security SDK's native library: hands on to NativeBridge.
package com.volcengine.mobsecBiz.matrix;

public final class a_2 {

    private a_2() {
    }

    public static Object a(int command, int flag, long handle, String text, Object data) {
        return NativeBridge.invoke(command, flag, handle, text, data);
    }
}
