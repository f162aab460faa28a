/*
 * Immutable pair of a string number and a fret number, parsed from semicolon-separated text and
 * compared by value.
 */
package unnamed;

public final class FretPosition {
    public final int string;
    public final int fret;

    public FretPosition(int string, int fret) {
        this.string = string;
        this.fret = fret;
    }

    /**
     * @param input position text separated by ';'
     * @return parsed TabPos or null, if position is blank
     */
    public static FretPosition parse(String input) {
        // Only the second and third fields are read; the first is ignored. Example: "x;3;5" gives
        // string 3, fret 5. Fewer than three fields throw ArrayIndexOutOfBoundsException, and
        // non-numeric fields throw NumberFormatException.
        if (StringUtils.isBlank(input)) {
            return null;
        }
        String[] arr = StringUtils.splitByChar(input, ';');
        int line = Integer.parseInt(arr[1]);
        return new FretPosition(line, Integer.parseInt(arr[2]));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FretPosition)) {
            return false;
        }

        FretPosition other = (FretPosition) o;

        if (string != other.string) {
            return false;
        }
        return fret == other.fret;
    }

    @Override
    public int hashCode() {
        // Combines both fields in the same way equals compares them, so equal positions hash
        // alike. Example: string 3, fret 5 gives 31 * 3 + 5 = 98.
        int result = string;
        result = 31 * result + fret;
        return result;
    }

    @Override
    public String toString() {
        return "TabPos{" +
                "string=" + string +
                ", fret=" + fret +
                '}';
    }

}
