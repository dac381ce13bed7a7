/*
 * A mutable holder for one About row; every field is set after construction and starts as zero,
 * null or false.
 */
package com.weltanor.frkhdict2.vo;

import android.graphics.drawable.Drawable;

/**
 * One row of the About list.
 */
public class AboutVO {

	/**
	 * The caller sets this index; nothing here ties it to a list position or checks its range.
	 */
	private int index;
	private String title;
	private String content;
	private boolean visible;
	private Drawable logo;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Drawable getLogo() {
		return logo;
	}

	public void setLogo(Drawable logo) {
		this.logo = logo;
	}
}
