/*
 * Checks that encrypt changes Khmer and accented text and decrypt restores it exactly, that
 * decrypt throws CEFormatException on input that is not Base64, and that main prints an encrypted
 * line followed by its plain text.
 */
package com.weltanor.frkhdict2.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class EncryptDataTest {

	@Test
	public void encryptThenDecryptGivesBackKhmerAndAccentedText() throws Throwable {
		String text = "ផ្ទះ || {une forêt} [ព្រៃ] été";
		String encrypted = EncryptData.encrypt(text);
		assertNotEquals(text, encrypted);
		assertEquals(text, EncryptData.decrypt(encrypted));
	}

	@Test
	public void decryptRefusesBadBase64() {
		assertThrows(CEFormatException.class, () -> EncryptData.decrypt("not base64 !"));
	}

	@Test
	public void mainPrintsTheEncryptedTextThenTheTextBack() throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			EncryptData.main(new String[0]);
		} finally {
			// Restored in finally, so a main that throws still leaves later tests the real
			// console.
			System.setOut(out);
		}
		// \R splits on any line break, so both \n and \r\n output work here.
		String[] lines = printed.toString("UTF-8").split("\\R");
		assertEquals(lines[1], EncryptData.decrypt(lines[0]));
	}
}
