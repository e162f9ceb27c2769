// Stand-in for the security SDK's native library: the one bridge behind NativeBridge, MatrixBridge and a_2.
package com.volcengine.mobsecBiz.matrix;

public final class NativeBridge {

    /** Command that reads one of the code's hidden strings. */
    public static final int GET_STRING = 16777217;

    private NativeBridge() {
    }

    /**
     * Decodes nothing: a string call returns the String argument it is handed (the empty string at
     * every call site); other commands, such as the foreground and background notices, return null.
     */
    public static Object invoke(int command, int flag, long handle, String text, Object data) {
        return command == GET_STRING ? text : null;
    }
}
