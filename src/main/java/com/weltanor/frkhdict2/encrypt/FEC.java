/*
 * Reads the whole input file into memory, decrypts it with AES in CBC mode using EncryptData's key
 * and IV, and writes the plain bytes to the output file in a single write.
 */
package com.weltanor.frkhdict2.encrypt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a file encrypted with EncryptData's AES key and IV.
 */
public class FEC {

	public static void f9a2d8ce3ffdcdf2123bddd94d79ef200(File in, File out) throws GeneralSecurityException {
		Cipher crypt = Cipher.getInstance("AES/CBC/PKCS5Padding");
		crypt.init(Cipher.DECRYPT_MODE,
				new SecretKeySpec(EncryptData.aes_key, "AES"),
				new IvParameterSpec(EncryptData.iv));
		try {
			// Input whose length is not a whole number of 16-byte blocks, or whose padding is
			// invalid, fails here before the output file is created.
			byte[] data = crypt.doFinal(Files.readAllBytes(in.toPath()));
			FileOutputStream fos = new FileOutputStream(out);
			fos.write(data);
			fos.close();
		} catch (IOException e) {
			// IO errors are wrapped so that callers deal with a single exception type.
			throw new GeneralSecurityException(e);
		}
	}
}
