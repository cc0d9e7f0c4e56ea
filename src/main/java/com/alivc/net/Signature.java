/*
 * Produces a Base64 HMAC-SHA1 of a string under a UTF-8 key, for signing request strings.
 */
package com.alivc.net;

import android.util.Base64;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing: Base64 of the HMAC-SHA1 of the string to sign.
 */
public class Signature {

    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    public static String calculateRFC2104HMAC(String data, String key) throws SignatureException {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), HMAC_SHA1_ALGORITHM);
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));
            // NO_WRAP keeps the 20-byte digest as one 28-character line with no trailing newline.
            return Base64.encodeToString(rawHmac, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, a null data or key included, is rethrown as SignatureException carrying
            // only the message text, not the cause.
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
    }
}
