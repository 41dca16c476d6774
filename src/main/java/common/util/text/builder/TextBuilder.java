package common.util.text.builder;

/**
 * Starts a StringBuilder with the given text; the callers go on with append and toString.
 */
public final class TextBuilder {
	public static StringBuilder create(String text) {
		return new StringBuilder(text);
	}

	public static StringBuilder begin(String text) {
		return new StringBuilder(text);
	}

	public static StringBuilder startWith(String text) {
		return new StringBuilder(text);
	}
}
