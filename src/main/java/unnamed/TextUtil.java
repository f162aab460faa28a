package unnamed;

public abstract class TextUtil {
	public static final TextHelper sharedHelper = new TextHelper();
	
	/**
	 * Returns the trimmed text after the first hyphen. Null yields an empty string; a missing or
	 * trailing hyphen leaves the input unchanged.
	 */
	public static String trimAfterHyphen(String string){
		if(string == null){
			return "";
		}
		String[] weights = StringUtils.DIGITS;
		int pos = string.indexOf('-');
		if(pos >= 0 && pos < (string.length() - 1)){
			string = string.substring(pos + 1).trim();
		}
		return string;
	}

	/**
	 * Takes up to count leading spaces off the text, so that text that grew by count characters
	 * gives the room back where it has spaces to spare.
	 */
	public static String trimStart(int count, String text) {
		int i = 0;
		while (i < count && i < text.length() && text.charAt(i) == ' ') {
			i++;
		}
		return text.substring(i);
	}

	/** A builder for appendNormalizedWhitespace; releaseBuilder gives its text. */
	public static StringBuilder borrowBuilder() {
		return sharedHelper.borrow();
	}

	public static String releaseBuilder(StringBuilder builder) {
		return sharedHelper.release(builder);
	}

	/**
	 * Appends the text with each run of whitespace collapsed into one space; with stripLeading,
	 * whitespace at the start of the text (and of the builder) is dropped.
	 */
	public static void appendNormalizedWhitespace(StringBuilder accum, String text, boolean stripLeading) {
		boolean lastWasWhite = false;
		boolean reachedNonWhite = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isWhitespace(c)) {
				if ((stripLeading && !reachedNonWhite) || lastWasWhite) {
					continue;
				}
				accum.append(' ');
				lastWasWhite = true;
			} else {
				accum.append(c);
				lastWasWhite = false;
				reachedNonWhite = true;
			}
		}
	}
}
