/*
 * An immutable entry built from one row of the french table; any of its strings can be null when
 * the column is NULL, since the values come straight from the cursor.
 */
package com.weltanor.frkhdict2.vo;

/**
 * One dictionary entry: key is the headword in lower case without accents, key_accent as it is
 * written.
 */
public class FrenchVO {

	private String key;
	private String key_accent;
	private String type;
	private String synonym;
	private String content;

	/**
	 * The argument order matches the SELECT in MainActivity.loadData, so swapping two columns
	 * there swaps these fields without any error.
	 */
	public FrenchVO(String key, String key_accent, String type, String synonym, String content) {
		this.key = key;
		this.key_accent = key_accent;
		this.type = type;
		this.synonym = synonym;
		this.content = content;
	}

	public String getKey() {
		return key;
	}

	public String getKey_accent() {
		return key_accent;
	}

	public String getType() {
		return type;
	}

	public String getSynonym() {
		return synonym;
	}

	public String getContent() {
		return content;
	}
}
