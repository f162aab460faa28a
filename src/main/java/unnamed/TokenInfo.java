/*
 * An immutable token record with a name, code, span and step. The two-argument constructor sets
 * span 3 and step 4. The three-argument constructor takes the span and sets step to -1.
 */
package unnamed;

public final class TokenInfo {
    public final String name;
    public final int code;
    public final int span;
    public final int step;

    public TokenInfo(String name, int code) {
        this.name = name;
        this.code = code;
        this.span = 3;
        this.step = 4;
    }

    public TokenInfo(String name, int code, int span) {
        this.name = name;
        this.code = code;
        this.span = span;
        this.step = -1;
    }
}
