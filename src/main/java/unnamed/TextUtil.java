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
}
