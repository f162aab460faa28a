/*
 * Provides the character-level checks of a CSV reader over a PushbackCharReader: matching a
 * delimiter that may span several characters, decoding escape sequences into a builder, spotting
 * line ends and reporting a line-based position. Peeking uses mark, read and reset, so input is
 * consumed only once a full match is known. Format options are copied in the constructor, and an
 * unset quote or escape character is stored as -2, a value no character read can equal.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class CsvLexer implements Closeable {
    public static final String CR = Character.toString('\r');

    public static final String LF = Character.toString('\n');

    public static boolean isEof(final int ch) {
        return ch == -1;
    }

    /**
     * Must not be empty: with length 0 the lookahead array size is -1 and construction throws
     * NegativeArraySizeException.
     */
    public final char[] delimiter;

    // -2 marks a character that is not set
    public final int quoteChar;

    public final int escapeChar;

    /**
     * Always -2 here, so no character is ever treated as an escapable comment character.
     */
    public final int commentChar;

    public final boolean ignoreSurroundingSpaces;

    public final boolean ignoreEmptyLines;

    public final boolean skipHeader;

    public final boolean allowMissingColumns;

    public final PushbackCharReader reader;

    /**
     * Holds the peeked delimiter characters after the first one, so its length is delimiter.length
     * - 1.
     */
    public final char[] lookaheadBuffer;

    public final char[] escapeBuffer;

    /**
     * Null until isEndOfLine first meets a line end, then fixed to that first style.
     */
    public String lineSeparator;

    /**
     * Result of the most recent matchesDelimiter call.
     */
    public boolean matchFound;

    public CsvLexer(final CsvFormat format, final PushbackCharReader lexerInput) {
        this.reader = lexerInput;
        delimiter = format.delimiter.toCharArray();
        Character c = format.quoteCharacter;
        quoteChar = c == null ? -2 : c.charValue();
        c=format.escapeCharacter;
        escapeChar = c == null ? -2 : c.charValue();
        commentChar =  -2;
        ignoreSurroundingSpaces = format.ignoreSurroundingSpaces;
        ignoreEmptyLines = format.ignoreEmptyLines;
        skipHeader=format.skipHeaderRecord;
        allowMissingColumns=format.allowMissingColumnNames;

        lookaheadBuffer = new char[delimiter.length - 1];
        // Fits an escaped delimiter: the first char, then an escape char before each later char. For
        // "ab" that is a, escape, b, so 3 = 2 * 2 - 1.
        escapeBuffer = new char[delimiter.length * 2 - 1];
    }

    public final void unescape(final MenuBuilder2 builder) throws IOException {
        final char[] escapeBuffer = this.escapeBuffer;
        // Peeks without consuming, so a partial escaped delimiter leaves the reader where it was.
        this.reader.mark(escapeBuffer.length);
        this.reader.read(escapeBuffer, 0, escapeBuffer.length);
        this.reader.reset();
        if (escapeBuffer[0] == delimiter[0]) {
            boolean delim = true;
            for (int i = 1; i < delimiter.length; i++) {
                // For delimiter "ab" and escape '\' the buffer must read a, \, b: even indexes
                // hold delimiter characters and odd indexes hold the escape.
                if (escapeBuffer[i * 2] != delimiter[i] || escapeBuffer[i * 2 - 1] != escapeChar) {
                    delim = false;
                    break;
                }
            }
            // Only this second read consumes the sequence; a -1 result, meaning nothing was left,
            // falls through to single-character handling.
            if (delim && this.reader.read(escapeBuffer, 0, escapeBuffer.length) != -1) {
                ((StringBuilder) builder.result).append(delimiter);
                return;
            }
        }

        int nextChar = this.reader.read();
        if (nextChar == -1) {
            throw new ProtoException("EOF while processing escape sequence", new Object[0]);
        }
        switch (nextChar) {
            // The letters r, n, t, b and f map to their control characters.
            case 'r':
                nextChar = '\r';
                break;
            case 'n':
                nextChar = '\n';
                break;
            case 't':
                nextChar = '\t';
                break;
            case 'b':
                nextChar = '\b';
                break;
            case 'f':
                nextChar = '\f';
                break;
            // Raw control characters are kept as they are.
            case '\r':
            case '\n':
            case '\f':
            case '\b':
            case '\t':
                break;
            default:
                // Escaping the quote, escape or comment character yields that character; any other
                // character is flagged with -1.
                if (nextChar != quoteChar && nextChar != escapeChar && nextChar != commentChar) {
                    nextChar = -1;
                }
                break;
        }
        // An unknown escape stays literal: with escape '\' before 'x', "\x" is appended, and the
        // second character is taken from the reader's lastChar.
        if (nextChar == -1) {
            ((StringBuilder) builder.result).append((char) escapeChar).append((char) this.reader.lastChar);
        } else {
            ((StringBuilder) builder.result).append((char) nextChar);
        }
    }

    /**
     * Adds one to lineCount when the last character read is not CR, LF, -1 or -2. For example,
     * lastChar 'x' with lineCount 3 gives 4, while lastChar LF gives 3.
     */
    public final long getPosition() {
        int i = reader.lastChar;
        if (i != 13&&i != 10&&i != -2&&i != -1)
            return 1L + this.reader.lineCount;
        return reader.lineCount;
    }

    @Override
    public final void close() throws IOException {
        this.reader.close();
    }

    /**
     * c is a character already read; the rest of the delimiter is checked by peeking and is
     * consumed only on a full match.
     */
    public final boolean matchesDelimiter(final int c) throws IOException {
        matchFound=false;
        if (c != delimiter[0]) {
            return false;
        }
        // A one-character delimiter matches without any lookahead.
        if (delimiter.length == 1) {
            matchFound=true;
            return matchFound;
        }

        // starts with the first delimiter character ...
        // try to find all the characters
        final char[] lookahead = this.lookaheadBuffer;
        this.reader.mark(lookahead.length);
        this.reader.read(lookahead, 0, lookahead.length);
        this.reader.reset();

        for (int i = 0; i < lookahead.length; i++) {
            if (lookahead[i] != delimiter[i + 1]) {
                return false;
            }
        }
        // Consumes the remaining delimiter characters; matchFound is set only when this read
        // returns something other than -1.
        if (reader.read(lookahead, 0, lookahead.length) != -1) {
            matchFound=true;
        }
        return matchFound;
    }

    public final boolean isEndOfLine(int ch) throws IOException {
        // A CR followed by LF is one line end: the LF is consumed and ch becomes LF.
        if (ch == '\r') { // found cr head ...
            reader.mark(1);
            int ch2 = this.reader.read();
            this.reader.reset();
            if (ch2 == '\n') {
                ch = this.reader.read();

                // The first separator seen wins; later line ends of another style leave it
                // unchanged.
                if (lineSeparator == null) {
                    lineSeparator = "\r\n";
                }
            }
        }

        if (lineSeparator == null) {
            if (ch == '\n') {
                lineSeparator = LF;
            } else if (ch == '\r') {
                lineSeparator = CR;
            }
        }

        // A lone CR also counts, and the following character stays unread; for "a\rb" a line end
        // is reported at CR and b is read next.
        return ch == '\n' || ch == '\r';
    }

}
