/*
 * Holds static configuration: the fixed app id that WxUtils hands to WXAPIFactory, and one mutable
 * static field that any code may overwrite.
 */
package org.cocos2dx.javascript.box.boxtracker.config;

public class Constants {

    /** The app's id on the WeChat open platform (set to the one registered for the app). */
    public static final String WX_APP_ID = "wx0000000000000000";

    /** Where the current WeChat login or share was started from; reported with its response. */
    public static String mWXFrom = "";
}
