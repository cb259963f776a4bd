package com.solsatec.beanyun.HttpRequest.Encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as lower-case hex, the form the server expects for passwords; the same output as
 * ExxApiConfig.md5.
 */
public class MD5 {

    /**
     * Example: "123456" gives "e10adc3949ba59abbe56e057f20f883e". Null or "" gives "", as in
     * ExxApiConfig.md5.
     */
    public static String md5(String val) {
        if (val == null || val.length() == 0) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] m = md5.digest(val.getBytes(StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder();
            for (byte temp : m) {
                // & 0xFF maps the signed byte to 0..255; without it byte -1 gives "ffffffff".
                String str = Integer.toHexString(temp & 0xFF);
                // Pads to two digits per byte, 0x0a giving "0a", so a digest is always 32
                // characters.
                if (str.length() == 1) {
                    result.append("0");
                }
                result.append(str);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
