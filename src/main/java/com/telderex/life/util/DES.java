/*
 * Encrypts and decrypts byte arrays with DES, using a key derived from a password string, and
 * includes a demo that round-trips a JSON payload through encryption and Base64. encrypt and
 * decrypt build the key and cipher the same way, so bytes produced by one are reversed by the
 * other when given the same password.
 */
package com.telderex.life.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DES {
    /**
     * des加密
     *
     * @param datasource 加密内容
     * @param des        加密密码
     * @return byte[]
     */
    public static byte[] encrypt(byte[] datasource, String des) {
        try {
            SecureRandom random = new SecureRandom();
            // DESKeySpec takes the first 8 bytes of the password's default-charset encoding and
            // throws if there are fewer; in encrypt any such failure is caught and reported by a
            // null return.
            DESKeySpec desKey = new DESKeySpec(des.getBytes());
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
            // 正式执行加密操作
            return cipher.doFinal(datasource);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers must handle null.
        return null;
    }

    /**
     * des解密
     *
     * @param src     解密内容
     * @param des     解密密码
     * @return byte[]
     * @throws Exception
     */
    public static byte[] decrypt(byte[] src, String des) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom random = new SecureRandom();
        // 创建一个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(des.getBytes());
        // 创建一个密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 将DESKeySpec对象转换成SecretKey对象
        SecretKey securekey = keyFactory.generateSecret(desKey);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, random);
        // 真正开始解密操作
        return cipher.doFinal(src);
    }

    /**
     * Builds a four-field map, serialises it with GsonUtil.toJson and prints it. It then encrypts
     * the UTF-8 bytes, Base64-encodes them without line breaks, prints that, and decodes and
     * decrypts it back to text. HashMap has no fixed key order, so the field order in the JSON may
     * vary.
     */
    public static void get() throws Exception {
        String customerId = "";
        //媒体subjectId
        Integer subjectId = 12;
        Integer timestamp = 1505723192;
        Integer duration = 60 * 60;
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("subjectId", subjectId);
        map.put("timestamp", timestamp);
        map.put("duration", duration);
        String data = GsonUtil.toJson(map);
        System.out.println(data);

        //加密
        String encrypt = Base64.encodeToString(encrypt(data.getBytes("UTF8"), ""), Base64.NO_WRAP);
        System.out.println(encrypt);
        //解密
        String decrypt = new String(decrypt(Base64.decode(encrypt.getBytes("UTF8"), Base64.NO_WRAP), ""), "UTF8");

        System.out.println(decrypt);
    }
}
