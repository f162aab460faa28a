package unnamed;

/**
 * A lexer token the compiler had merged into {@link MenuBuilder2} as its kind 5: the token type and
 * the text read for it. Nothing in the app builds one.
 */
public final class LexerToken {

    public Object data = TokenType.INVALID;

    public Object result = new StringBuilder(50);

    @Override
    public String toString() {
        // The token type followed by the buffered text in brackets.
        return data + " [" + ((StringBuilder) result).toString() + "]";
    }
}
