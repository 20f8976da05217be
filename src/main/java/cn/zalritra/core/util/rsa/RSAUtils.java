/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 bytes, and returns the
 * ciphertext as single-line Base64.
 */
package cn.zalritra.core.util.rsa;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密（与服务端 Java 的 RSA/ECB/PKCS1Padding 对应）
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 用 Base64 编码的 X.509 公钥加密数据
     *
     * @param data      明文（UTF-8）
     * @param publicKey Base64 编码的 X.509 公钥
     * @return Base64（不换行）编码的密文；加密失败返回 null
     */
    public static String encryptedDataOnJava(String data, String publicKey) {
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            // X509EncodedKeySpec expects a SubjectPublicKeyInfo structure, not a bare PKCS#1 key.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11, e.g. 245
            // bytes for a 2048-bit key; longer input throws and ends in null.
            byte[] encrypted = cipher.doFinal(data.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
