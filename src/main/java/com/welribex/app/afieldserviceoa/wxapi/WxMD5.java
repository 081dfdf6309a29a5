/*
 * Hashes the bytes with MD5 and writes each of the 16 digest bytes as two lower-case hex digits,
 * giving 32 characters, or returns null if MD5 is unavailable.
 */
package com.welribex.app.afieldserviceoa.wxapi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex, as the WeChat pay signature uses them.
 */
public class WxMD5 {

    public static String getMessageDigest(byte[] buffer) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] md = digest.digest(buffer);
            StringBuilder sb = new StringBuilder(md.length * 2);
            for (byte b : md) {
                // Masking makes the byte unsigned, so -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
