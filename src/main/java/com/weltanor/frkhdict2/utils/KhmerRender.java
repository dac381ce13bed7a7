/*
 * Returns its argument exactly as given, null included.
 */
package com.weltanor.frkhdict2.utils;

/**
 * Khmer Unicode is shaped by the platform itself, so the text is handed back unchanged.
 */
public class KhmerRender {

	public String renderKhmer(String text) {
		return text;
	}
}
