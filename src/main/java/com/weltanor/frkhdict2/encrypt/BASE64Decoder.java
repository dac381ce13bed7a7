/*
 * Decodes standard Base64 and turns the library's IllegalArgumentException on bad input into a
 * CEFormatException with the same message.
 */
package com.weltanor.frkhdict2.encrypt;

import java.util.Base64;

public class BASE64Decoder {

	public byte[] decodeBuffer(String data) throws CEFormatException {
		try {
			return Base64.getDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			throw new CEFormatException(e.getMessage());
		}
	}
}
