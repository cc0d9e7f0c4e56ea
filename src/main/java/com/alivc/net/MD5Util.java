/*
 * Computes MD5 digests of strings (as UTF-8) or raw bytes and returns them as hex text through
 * HexUtil, with uppercase output available only for strings.
 */
package com.alivc.net;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5消息摘要工具
 */
public class MD5Util {

    /**
     * Lowercase output; AlivcPublicParams.aliyunMD5 relies on this overload.
     */
    public static String digestByMD5(String content) {
        return digestByMD5(content, false);
    }

    /**
     * Same digest as digestByMD5(String), but with uppercase hex digits.
     */
    public static String digestUpperByMD5(String content) {
        return digestByMD5(content, true);
    }

    public static String digestByMD5(byte[] data) {
        return digestByMD5(data, false);
    }


    private static String digestByMD5(String content, boolean toUpperCaseResult) {
        byte[] data = null;
        try {
            // UTF-8 fixes the bytes regardless of the device's default charset, so equal strings
            // always hash alike.
            data = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Failures are rethrown unchecked, so callers need no checked-exception handling.
            throw new RuntimeException("Error while encode string into bytes", e);
        }
        return digestByMD5(data, toUpperCaseResult);
    }

    private static String digestByMD5(byte[] data, boolean toUpperCaseResult) {
        MessageDigest messageDigest;
        try {
            // A new MessageDigest is created on every call, so concurrent callers share no digest
            // state.
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(data);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Error while digest using md5", e);
        }

        // MD5 yields 16 bytes, so the result is always 32 hex characters.
        return HexUtil.toHexStr(messageDigest.digest(), toUpperCaseResult);
    }
}
