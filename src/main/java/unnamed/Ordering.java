package unnamed;

import java.util.Comparator;

/**
 * The sort orders of the chord and scale finders, chosen by kind. Kind 13 orders scale matches
 * (CompletionTracker): most matched notes first, then the scale with the fewest notes left to
 * explain, then by root. Kind 20 orders chord-degree additions such as "b9", "9", "#11" or "13"
 * by their degree number, then by spelling.
 */
public final class Ordering implements Comparator<Object> {
    public final int kind;

    public Ordering(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 13: {
                CompletionTracker a = (CompletionTracker) first;
                CompletionTracker b = (CompletionTracker) second;
                if (a.done != b.done) {
                    return Integer.compare(b.done, a.done);
                }
                if (a.total != b.total) {
                    return Integer.compare(a.total, b.total);
                }
                return Integer.compare(a.code, b.code);
            }
            default: {
                String a = (String) first;
                String b = (String) second;
                int byDegree = Integer.compare(degreeOf(a), degreeOf(b));
                return byDegree != 0 ? byDegree : a.compareTo(b);
            }
        }
    }

    /** The number in a degree text ("#11" gives 11); 0 when it has none. */
    private static int degreeOf(String text) {
        int value = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                value = value * 10 + (c - '0');
            }
        }
        return value;
    }
}
