package unnamed;

/**
 * jsoup's token text buffer: a lone piece of text stays a String, more pieces go into a pooled
 * builder. Its methods stood in ResultHolder, called by nothing in the app; it needs the tree's
 * copy of jsoup's builder pool (BuilderPool).
 */
public final class TokenTextBuffer {
    public Object primary;
    public Object secondary;

    /**
     * Ends the text state: a small builder is emptied and pooled, and both fields are nulled, so
     * the holder then reads as empty.
     */
    public void clearBuffer() {
        StringBuilder buffer = (StringBuilder) this.secondary;
        if (buffer != null) {
            String[] entries = BuilderPool.entries;
            // Only reasonably small builders go back to the pool
            if (buffer.length() <= 8192) {
                // Emptied first so the next user of the pooled builder starts at length 0.
                buffer.delete(0, buffer.length());
                BuilderPool.pool.recycle(buffer);
            }
            this.secondary = null;
        }
        this.primary = null;
    }

    /**
     * Turns the builder into a String, returns the builder to the pool and keeps the String in
     * primary, so later appends start a new builder from it. Returns "" when nothing was appended.
     */
    public String buildString() {
        StringBuilder buffer = (StringBuilder) this.secondary;
        if (null != buffer) {
            this.primary = buffer.toString();
            BuilderPool.release((StringBuilder) this.secondary);
            this.secondary = null;
            return (String) this.primary;
        }
        String text = (String) this.primary;
        if (null != text) return text;
        return "";
    }

    /**
     * Text lives in primary as a String until a second piece arrives, then moves into a pooled
     * builder in secondary. At most one field is non-null. Example: 'a' sets primary to "a"; then
     * 'b' gives the builder "ab" and primary null.
     */
    public void appendChar(char character) {
        StringBuilder buffer = (StringBuilder) this.secondary;
        if (null != buffer) {
            buffer.append(character);
            return;
        }
        String text = (String) this.primary;
        if (null != text) {
            buffer = BuilderPool.obtain();
            this.secondary = buffer;
            buffer.append(text);
            this.primary = null;
            buffer.append(character);
        } else {
            this.primary = String.valueOf(character);
        }
    }

    /**
     * Uses the same two-state scheme as appendChar: a lone piece stays a String, and a second one
     * moves both into a pooled builder.
     */
    public void appendString(String value) {
        StringBuilder buffer = (StringBuilder) this.secondary;
        if (null != buffer) {
            buffer.append(value);
            return;
        }
        String text = (String) this.primary;
        if (null != text) {
            buffer = BuilderPool.obtain();
            this.secondary = buffer;
            buffer.append(text);
            this.primary = null;
            buffer.append(value);
        } else {
            this.primary = value;
        }
    }
}
