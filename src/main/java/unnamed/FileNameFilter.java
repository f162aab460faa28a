/*
 * Strips forbidden characters from text being entered: the separator characters from
 * SerializationUtil plus a fixed set of punctuation, currency and other symbols. When none are
 * present it returns null, which under the InputFilter contract keeps the input as typed;
 * otherwise the returned string replaces it.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import de.ralribex.chords.util.SerializationUtil;

/** Input filter to remove invalid chars */
public final class FileNameFilter implements InputFilter
{
	/**
	 * Built on the first filter call and reused afterwards.
	 */
	public char[] forbiddenChars;

	/* (non-Javadoc)
	 * @see android.text.InputFilter#filter(java.lang.CharSequence, int, int, android.text.Spanned, int, int)
	 */
	@Override
	public final CharSequence filter( final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend )
	{
		String filtered = source.toString();
		String removedChars = null;

		// forbidden characters
		if (this.forbiddenChars == null)
		{
			this.forbiddenChars = ArrayUtil.concat(SerializationUtil.getSeparatorChars(),
				'"', '\\', '\\', '~', '<', '>', '\\', '^', '.', ':', '|', '$', '?', '%', '*', '+', '!', '/', '=',
				'@', '\\', '[', '\\', ']',
				'\u00fe', '\u00a7', '\u20ac', '\u00a2', '\u00a3', '\u00a5', '\u00a4', '\u2421', '\u00af', '\u00ac');
		}

		if (StringUtils.containsAnyChar( filtered, this.forbiddenChars ))
		{
			if (this.forbiddenChars == null)
			{
				this.forbiddenChars = ArrayUtil.concat(SerializationUtil.getSeparatorChars(),
					'"', '\\', '\\', '~', '<', '>', '\\', '^', '.', ':', '|', '$', '?', '%', '*', '+', '!', '/', '=',
					'@', '\\', '[', '\\', ']',
					'\u00fe', '\u00a7', '\u20ac', '\u00a2', '\u00a3', '\u00a5', '\u00a4', '\u2421', '\u00af', '\u00ac');
			}

			// Example: entering "a/b" returns "ab", since '/' is in the set.
			removedChars = StringUtils.removeChars( filtered, this.forbiddenChars );
		}
		return removedChars;
	}
}
