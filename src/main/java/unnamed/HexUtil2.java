/*
 * Static helpers that turn a hex digit into its value and that unwrap or test a slot that may hold
 * ChannelUtil.closedToken instead of a ChannelSegment.
 */
package unnamed;

public abstract class HexUtil2 {
    public static final int hexDigitValue(char c) {
        if (c >= '0' && c < ':') return c - '0';
        // Upper bounds are exclusive, so 'c' is 'a' + 2 and gives 12.
        if (c >= 'a' && c < 'g') return (c - 'a') + 10;
        if (c >= 'A' && c < 'G') return (c - 'A') + 10;
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    public static final ChannelSegment asSegment(Object obj) {
        if (obj != ChannelUtil.closedToken) {
            return (ChannelSegment) obj;
        }
        throw new IllegalStateException("Does not contain segment");
    }

    public static final boolean isMissingSegment(Object obj) {
        return obj == ChannelUtil.closedToken;
    }
}
