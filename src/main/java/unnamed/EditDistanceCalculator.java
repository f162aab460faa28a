package unnamed;

/**
 * The edit (Levenshtein) distance of two texts: the fewest single-character insertions,
 * deletions and substitutions that turn one into the other. The chord simplifier picks the
 * variation whose name is closest to the original's.
 */
public final class EditDistanceCalculator {

    public int distance(final CharSequence left, final CharSequence right) {
        if (left == null || right == null) {
            throw new IllegalArgumentException("Strings must not be null");
        }
        final int n = left.length();
        final int m = right.length();
        int[] previous = new int[m + 1];
        int[] current = new int[m + 1];
        for (int j = 0; j <= m; j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= n; i++) {
            current[0] = i;
            final char c = left.charAt(i - 1);
            for (int j = 1; j <= m; j++) {
                final int cost = c == right.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            final int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[m];
    }
}
