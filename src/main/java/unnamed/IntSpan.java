/*
 * Immutable pair of int bounds with value equality, where length is end minus start.
 */
package unnamed;

public final class IntSpan {
    public final int start, end;

    public IntSpan(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Nothing enforces start <= end, so a reversed span such as [7, 3] has length -4.
     */
    public int length() {
        return end - start;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        if (another == null || IntSpan.class != another.getClass()) return false;
        IntSpan intSpan = (IntSpan) another;
        if (end != intSpan.end) return false;
        return start == intSpan.start;
    }

    @Override
    public int hashCode() {
        // Uses only start and end, matching equals; [1, 2] hashes to 31 * 1 + 2 = 33.
        int result = start;
        result = 31 * result + end;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder().append("[").append(start).append(", ");
        sb.append(end).append("]");
        return sb.toString();
    }
}
