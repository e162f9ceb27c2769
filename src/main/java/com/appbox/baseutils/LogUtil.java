/*
 * Forwards each log call unchanged to LogUtils.log, so both names log alike.
 */
package com.appbox.baseutils;

/** The same logger under its other name: hands on to {@link LogUtils}. */
public class LogUtil {

    public static void log(String tag, String msg) {
        LogUtils.log(tag, msg);
    }
}
