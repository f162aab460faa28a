package unnamed;

import java.util.ArrayDeque;

/**
 * The string builders TextUtil.borrowBuilder hands out, kept per thread for reuse: a released
 * builder is emptied and kept (up to a few, and only if it did not grow large).
 */
public final class TextHelper extends ThreadLocal<ArrayDeque<StringBuilder>> {

    private static final int MAX_KEPT = 8;
    private static final int MAX_SIZE = 8 * 1024;

    @Override
    protected ArrayDeque<StringBuilder> initialValue() {
        return new ArrayDeque<>();
    }

    public StringBuilder borrow() {
        ArrayDeque<StringBuilder> builders = get();
        return builders.isEmpty() ? new StringBuilder(MAX_SIZE) : builders.pop();
    }

    /** Gives the builder's text and takes the builder back. */
    public String release(StringBuilder builder) {
        String text = builder.toString();
        ArrayDeque<StringBuilder> builders = get();
        if (builder.length() <= MAX_SIZE && builders.size() < MAX_KEPT) {
            builder.setLength(0);
            builders.push(builder);
        }
        return text;
    }
}
