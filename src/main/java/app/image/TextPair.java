/*
 * Serializable pair of public string fields, key and value, both initially non-null.
 */
package app.image;

import java.io.Serializable;

public final class TextPair implements Serializable{

	/**
	 * 文字列の組
	 */
	public String key = "";
	public String value = "";

}
