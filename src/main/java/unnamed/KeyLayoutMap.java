/*
 * GuitarTunings variant that replaces three defaults with fixed values: a string count of 12,
 * instrument 21, and the keyCodes table as its fret positions.
 */
package unnamed;

public final class KeyLayoutMap extends GuitarTunings {

    /**
     * getFretPositions returns this static array itself, not a copy. Any caller that writes into
     * the result changes the table for every instance.
     */
    public static final int[] keyCodes = {24, 25, 27, 26, 28, 29, 30, 21, 32, 0, 113, 65, 126, 109, 105, 67, 70, 123, 76, 61,
            121, 1, 8, 42, 19, 71, 7, 43, 16, 15, 33, 34, 2, 4, 5, 69, 96, 97, 98, 99, 100, 101, 102, 103, 110, 73, 60,
            35, 9, 120, 127, 22, 6, 125, 3, 108, 107, 80, 81, 82, 83, 84, 85, 86, 87, 12, 117, 10, 59, 68, 79, 55, 46,
            88, 89, 90, 91, 92, 93, 94, 95, 75, 17, 72, 45, 74, 20, 119, 18, 122, 77, 106, 111, 104, 36, 37, 64, 114,
            48, 49, 38, 39, 62, 63, 118, 50, 51, 54, 116, 23, 124, 66, 47, 112, 44, 57, 56, 58, 14, 11, 41, 40, 52, 53,
            78, 115, 13};

    public KeyLayoutMap(final Document document, final String id, final String name) {
        super(document, id, name);
    }

    @Override
    public final int getDefaultStringCount() {
        return 12;
    }

    @Override
    public final int getDefaultInstrument() {
        return 21;
    }

    @Override
    public final int[] getFretPositions() {
        return keyCodes;
    }
}
