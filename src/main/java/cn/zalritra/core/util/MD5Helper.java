/*
 * Computes the MD5 of a string's bytes in a chosen charset and formats the 16-byte digest as
 * lowercase hex.
 */
package cn.zalritra.core.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Helper {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 字符串按 charsetName 编码后取 MD5，返回 32 位小写十六进制
     *
     * @param origin      原文，null 当作 ""
     * @param charsetName 编码名；为空或 Java 不认识的名字（如 "login"）时按 UTF-8
     */
    public static String MD5Encode(String origin, String charsetName) {
        Charset charset = Charset.forName("UTF-8");
        if (StringHelper.isNotEmpty(charsetName)) {
            try {
                charset = Charset.forName(charsetName);
            } catch (IllegalArgumentException e) {
                // unknown or illegal charset name: keep UTF-8
            }
        }
        // The charset decides the bytes, so a non-ASCII string hashes differently under UTF-8 and
        // GBK.
        byte[] bytes = (origin == null ? "" : origin).getBytes(charset);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte gives two characters, high nibble first; & 0x0f drops the sign
                // extension of >>, so byte 0xAB yields "a" then "b".
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
