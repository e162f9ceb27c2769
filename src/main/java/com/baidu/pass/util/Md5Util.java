/*
 * Static wrapper that creates a fresh Md5Digest for each call.
 */
package com.baidu.pass.util;

/**
 * 计算MD5摘要并转为十六进制字符串
 */
public class Md5Util {

    public static String md5(byte[] data, boolean upperCase) {
        return new Md5Digest().digest(data, upperCase);
    }
}
