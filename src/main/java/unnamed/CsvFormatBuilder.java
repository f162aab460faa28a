/*
 * Holds mutable CSV settings that the setters check one at a time and that get or validate pass
 * whole to the CsvFormat constructor, which reads the fields. The delimiter, escape and quote
 * setters reject line breaks through Check.throwIllegalArgument before storing a value.
 */
package unnamed;

import java.util.function.Supplier;

/**
 * Builder for {@link CsvFormat} instances.
 */
public final class CsvFormatBuilder implements Supplier {

	public String delimiter;
    public Character escape;
    public Character quoteCharacter;
    public int commentMarker;
    public String nullString;
    public int commentStart;
    public boolean allowMissingColumnNames;
    public boolean ignoreEmptyLines;
    public boolean ignoreSurroundingSpaces;
    public String quotedNullString;
    public String recordSeparator;
    public boolean trailingDelimiter;
    public boolean useHeader;
    public boolean ignoreHeaderCase;

	public final void setDelimiterString(String str) {
		// Line breaks are checked before emptiness; setDelimiter(char) also routes through here,
		// so it gets the same line-break rule.
		if (CsvFormat.containsChar(str, '\r') || CsvFormat.containsChar(str, '\n')) {
			Check.throwIllegalArgument("The delimiter cannot be a line break");
			return;
		}
		if (str.isEmpty()) {
			Check.throwIllegalArgument("The delimiter cannot be empty");
			return;
		}
		this.delimiter = str;
	}

	public final void setEscape(Character character) {
        CsvFormat csvFormat = CsvFormat.DEFAULT;
        if (character != null && (character.charValue() == '\n' || character.charValue() == '\r')) {
            Check.throwIllegalArgument("The escape character cannot be a line break");
            return;
        }
        this.escape = character;
	}

	public final void setNullString(String str) {
		this.nullString = str;
		// Derived from the quote character current at call time, so set the quote character first;
		// with quote '"' and null string NULL this stores "NULL" with the quotes.
		this.quotedNullString = this.quoteCharacter + str + this.quoteCharacter;
	}

	public final void setQuoteCharacter(Character character) {
        CsvFormat csvFormat = CsvFormat.DEFAULT;
        if (character != null && (character.charValue() == '\n' || character.charValue() == '\r')) {
            Check.throwIllegalArgument("The quoteCharacter cannot be a line break");
            return;
        }
        this.quoteCharacter = character;
	}

	public final void setDelimiter(char c) {
		setDelimiterString(String.valueOf(c));
	}

	@Override
	public final Object get() {
		return new CsvFormat(this);
	}

	public final void validate() {
		// Builds and discards a CsvFormat only to run its constructor's checks on the current
		// settings.
		new CsvFormat(this);
	}
}
