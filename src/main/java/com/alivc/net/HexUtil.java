/*
 * Converts between byte arrays and hexadecimal text: bytes become two digits each, in upper or
 * lower case, and a hex string is parsed back two characters at a time.
 */
package com.alivc.net;

/**
 * 16进制编码转码工具类
 */
public class HexUtil {
    /**
     * 阿里云签名算法需要用到的16进制编码器
     *
     * @param bytes 输入的字节数组
     * @return 返回一个字符串
     */
    public static String toHexStr(byte[] bytes) {
        // Uppercase is the default, so MD5Util must pass false explicitly to get lowercase
        // digests.
        return toHexStr(bytes, true);
    }

    /**
     * 是否要转换大写
     */
    public static String toHexStr(byte[] bytes, boolean toUpper) {
        StringBuilder ret = new StringBuilder();

        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 255 drops sign extension: byte -1 gives "ff" instead of "ffffffff".
            String temp = Integer.toHexString(255 & bytes[i]);
            // Values below 16 yield one digit, so a zero is prepended: 0x0a becomes "0a".
            if (temp.length() == 1) {
                ret.append("0");
            }

            if (toUpper) {
                ret.append(temp.toUpperCase());
            } else {
                ret.append(temp);
            }
        }

        return ret.toString();
    }

    public static byte[] toBytes(String hexStr) {
        if (hexStr.length() < 1) {
            return null;
        } else {
            // An odd-length string loses its last character; an empty string returns null rather
            // than an empty array.
            byte[] result = new byte[hexStr.length() / 2];

            for (int i = 0; i < hexStr.length() / 2; ++i) {
                // "1F" gives high 1 and low 15, so 1*16+15 = 31; a non-hex character throws
                // NumberFormatException.
                int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
                result[i] = (byte) (high * 16 + low);
            }

            return result;
        }
    }
}
