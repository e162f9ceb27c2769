/*
 * Writes tagged messages to the Android log at info or error level, but only while the static
 * enabled flag is true, and it starts false. Arguments are joined with "|", and Throwables are
 * written as full stack traces.
 */
package com.baidu.pass.util;

import android.util.Log;

/**
 * 日志输出工具
 */
public class Logger {

    public static boolean enabled;

    public static void info(String tag, Object... args) {
        if (!enabled) {
            return;
        }
        Log.i(tag, joinArgs(tag, args));
    }

    private static String joinArgs(String tag, Object[] logs) {
        try {
            if (logs == null || logs.length == 0) {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < logs.length; i++) {
                // Null arguments are skipped, but the separator depends on the index, so the
                // arguments (null, "a") give "|a".
                if (logs[i] == null) {
                    continue;
                }
                try {
                    if (i != 0) {
                        sb.append("|");
                    }
                    if (logs[i] instanceof Throwable) {
                        sb.append(Log.getStackTraceString((Throwable) logs[i]));
                    } else {
                        sb.append(logs[i].toString());
                    }
                } catch (Exception e) {
                }
            }
            return sb.toString();
        } catch (Throwable t) {
            // This fallback message is logged even though it bypasses the argument joining, and it
            // is returned as the text.
            Log.e(tag, "converArrayToString t: " + t.toString());
            return "converArrayToString null";
        }
    }

    public static void error(String tag, Object... args) {
        if (!enabled) {
            return;
        }
        Log.e(tag, joinArgs(tag, args));
    }
}
