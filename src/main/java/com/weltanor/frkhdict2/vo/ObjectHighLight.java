/*
 * An immutable pair of offsets; nothing checks that start is no greater than end or that both lie
 * inside the text.
 */
package com.weltanor.frkhdict2.vo;

/**
 * A range of text to colour, end exclusive.
 */
public class ObjectHighLight {

	private int start;
	private int end;

	public ObjectHighLight(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
