/*
 * Computes the MD5 hash of a byte array and renders it as hex with no separator, in lower or upper
 * case; Md5Util is the public entry point.
 */
package com.baidu.pass.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算MD5摘要并转为十六进制字符串
 */
class Md5Digest {

    public String digest(byte[] data, boolean upperCase) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.reset();
            mDigest.update(data);

            return toHex(mDigest.digest(), "", upperCase);
        } catch (NoSuchAlgorithmException e) {
            // The checked NoSuchAlgorithmException is rethrown unchecked, so callers need no try
            // block.
            throw new RuntimeException(e);
        }
    }

    private String toHex(byte[] bytes, String separator, boolean upperCase) {
        StringBuilder sb = new StringBuilder();
        try {
            for (byte b : bytes) {
                // "b & 0xFF" maps the signed byte into 0..255, so a byte of -1 gives "ff" rather
                // than "ffffffff".
                String hex = Integer.toHexString(b & 0xFF);
                if (upperCase) {
                    hex = hex.toUpperCase();
                }
                // Single digits are zero-padded: 0x0A gives "a", then "0a", which keeps 16 digest
                // bytes at 32 hex characters.
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex).append(separator);
            }
        } catch (Exception e) {
            Logger.error("Security", "toHexString is error");
        }
        return sb.toString();
    }
}
