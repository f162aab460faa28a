/*
 * Chord list filter categories, each holding an integer value separate from its declaration
 * position.
 */
package unnamed;

public enum ChordListFilter {

    Augmented(30), Diminished(40), Suspended(70), Thirteenth(23), Eleventh(21), Ninth(19), Seventh(17), Sixth(16), SEPARATOR___1(
            101), Dictionary(99), Professional(0), Advanced(4), Beginner(1), Custom(3), Favorites(2);

    public final int value;

    private ChordListFilter(int value) {
        this.value = value;
    }

    /**
     * Matches on ordinal(), not on value: 0 returns Augmented, and any position with no constant,
     * such as 99, returns Professional.
     */
    public static ChordListFilter fromOrdinal(int v) {
        for (ChordListFilter filter : values()) {
            if (filter.ordinal() == v) {
                return filter;
            }
        }

        return Professional;
    }

}
