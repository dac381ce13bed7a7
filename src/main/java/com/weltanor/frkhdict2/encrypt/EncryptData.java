/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, under a fixed key and IV.
 * It turns ciphertext into text with BASE64Encoder and back with BASE64Decoder; main runs one
 * round trip.
 */
package com.weltanor.frkhdict2.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptData {

	/**
	 * For AES, SecretKeySpec needs 16, 24 or 32 bytes, and the CBC IV needs exactly 16; otherwise
	 * init throws.
	 */
	static final byte[]	aes_key	= "AES_KEY_16_BYTES".getBytes();
	static final byte[] iv = "IV_16_BYTES_HERE".getBytes();
	
	public EncryptData() throws Throwable {
		
	}

	public static String encrypt(String message) throws Throwable {

		Cipher crypt = Cipher.getInstance("AES/CBC/PKCS5Padding");
		BASE64Encoder encoder = new BASE64Encoder();
		
		crypt.init(Cipher.ENCRYPT_MODE, 
				new SecretKeySpec(aes_key, "AES"),
				new IvParameterSpec(iv));
		
		byte[] encMessage = crypt.doFinal(message.getBytes("UTF-8"));
		return encoder.encode(encMessage);
	}

	public static String decrypt(String encrypted_message_b64) throws Throwable {

		BASE64Decoder dec = new BASE64Decoder();
		
		Cipher crypt = Cipher.getInstance("AES/CBC/PKCS5Padding");

		crypt.init(Cipher.DECRYPT_MODE,
				new SecretKeySpec(aes_key, "AES"),
				new IvParameterSpec(iv));
	
		byte[] encryptedData = dec
				.decodeBuffer(encrypted_message_b64);

		// Text not made with this key, IV and padding usually fails here, and the exception passes
		// to the caller.
		byte[] data = crypt.doFinal(encryptedData);

		return new String(data, "UTF-8");
	}

	public static void main(String[] args) throws Throwable {

		String str = "\u00e1\u017e\u0178\u00e1\u017e\u00b6\u00e1\u017e\u203a\u00e1\u017e\u00b6";
		String encrypt = encrypt(str);
		System.out.println(encrypt);
		System.out.println(decrypt(encrypt));
	}
}
