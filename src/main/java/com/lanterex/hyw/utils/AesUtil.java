/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as URL-safe Base64 text. The public 128-bit methods check their arguments, then hand
 * off to encode or decode. Both of those derive the key through getKey and build the same fixed
 * 16-byte IV of zero bytes, so text from one only round-trips through the other while these two
 * steps stay matched. Cipher, encoding and Base64 failures all reach the caller as an unchecked
 * RuntimeException that wraps the cause.
 */
package com.lanterex.hyw.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能：AES加解密工具类
 */

public class AesUtil {
	private static final String KEY_AES = "AES";

	/**
	 * Transformation string given to Cipher.getInstance; AES uses a 16-byte block, which is why
	 * both IV arrays are 16 bytes long.
	 */
	private static final String KEY_AES_BC = "AES/CBC/PKCS5Padding";

	private static final String UTF_8 = "UTF-8";

	/**
	 * No instances are created; every member is static.
	 */
	private AesUtil() {

	}

	/**
	 * 128位 AES，CBC模式 + 默认密钥长度128位
	 */
	public static String encode128Bit(String password, String content) {
		// Null or empty input is rejected here, before any key or cipher work is done.
		checkParam(password, content);
		return encode(password, content, 128, KEY_AES_BC);
	}

	/**
	 * 128位 AES，CBC模式 + 默认密钥长度128位
	 */
	public static String decode128Bit(String password, String content){
		// The same key length and mode as encode128Bit must be used here, or decryption fails on
		// padding or returns garbage.
		checkParam(password, content);
		return decode(password, content, 128, KEY_AES_BC);
	}


	/**
	 * Throws IllegalArgumentException for a null or zero-length password or content;
	 * whitespace-only strings still pass.
	 */
	private static void checkParam(String password, String content) {
		if (password == null || password.length() == 0) {
			throw new IllegalArgumentException("密钥不能为空");
		}

		if (content == null || content.length() == 0) {
			throw new IllegalArgumentException("内容不能为空");
		}
	}


	/**
	 * AES加密
	 *
	 * @param password
	 *            密钥
	 * @param content
	 *            内容
	 *
	 * @param lenth
	 *            密钥长度
	 *
	 * @param mode
	 *            加密模式
	 */
	private static String encode(String password, String content, int lenth, String mode) {
		// With lenth 128 this yields a 16-byte key; the same password always gives the same key.
		SecretKeySpec skeySpec = getKey(password, lenth);

		try {
			byte[] clearText = content.getBytes(UTF_8);
			final byte[] iv = new byte[16];
			Arrays.fill(iv, (byte) 0x00);
			IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

			// Android's encoder with URL_SAFE but without NO_WRAP splits long output into lines
			// and appends a newline, so callers receive multi-line text.
			Cipher cipher = Cipher.getInstance(mode);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);

			// URL_SAFE：用 - 和 _ 代替 + 和 /
			return Base64.encodeToString(cipher.doFinal(clearText), Base64.URL_SAFE);

		} catch (Exception e) {
			// Checked exceptions such as an invalid key or a padding error are rethrown unchecked,
			// so encode128Bit declares nothing.
			throw new RuntimeException(e);
		}
	}

	/**
	 * AES解密
	 *
	 * @param password
	 *            密钥
	 * @param content
	 *            内容
	 *
	 * @param lenth
	 *            密钥长度
	 *
	 * @param mode
	 *            加密模式
	 */
	private static String decode(String password, String content, int lenth, String mode) {

		// getKey returns a SecretKeySpec, used here through its SecretKey type.
		SecretKey secretKey = getKey(password, lenth);

		final byte[] iv = new byte[16];
		Arrays.fill(iv, (byte) 0x00);
		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

		try {
			// Decoding runs inside the try, so malformed Base64 input is also wrapped in
			// RuntimeException.
			byte[] encrypedPwdBytes = Base64.decode(content, Base64.URL_SAFE);

			Cipher cipher = Cipher.getInstance(mode);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);

			// A wrong password or altered ciphertext usually fails here on the PKCS5 padding check
			// rather than yielding text.
			byte[] decrypedValueBytes = (cipher.doFinal(encrypedPwdBytes));

			return new String(decrypedValueBytes,UTF_8);

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}


	/**
	 * 获取密钥
	 *
	 * @param password
	 *            密钥
	 * @param keyLength
	 *            密钥长度
	 *
	 * @return SecretKeySpec
	 */
	private static SecretKeySpec getKey(String password, int keyLength) {

		// keyLength is in bits: 128 / 8 = 16 bytes, zero-filled before the password bytes are
		// copied in.
		byte[] keyBytes = new byte[keyLength/8];
		Arrays.fill(keyBytes, (byte) 0x0);

		byte[] passwordBytes;
		try{
			passwordBytes = password.getBytes(UTF_8);
		}catch (UnsupportedEncodingException e ){
			throw new RuntimeException(e);
		}
		// Copies min(password bytes, key bytes): a 5-byte password fills bytes 0–4 and leaves 11
		// zero bytes, while a 20-byte password is cut to its first 16 bytes, so passwords that
		// share those 16 bytes give the same key.
		int length = passwordBytes.length < keyBytes.length ? passwordBytes.length : keyBytes.length;
		System.arraycopy(passwordBytes, 0, keyBytes, 0, length);
		SecretKeySpec key = new SecretKeySpec(keyBytes, KEY_AES);
		return key;
	}


	/**
	 * Prints one encode result and one decode result to standard output.
	 */
	public static void main(String[] args) throws Exception {
		System.out.println(encode128Bit("YOUR_AES_KEY", "报文"));
		System.out.println(decode128Bit("YOUR_AES_KEY", "mxU/UuT+QPMvu68Xsexl6j=="));
	}

}
