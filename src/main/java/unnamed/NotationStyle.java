package unnamed;

/**
 * How note and chord names are written: letters (C D E), solfege (Do Re Mi) or Nashville numbers.
 * The id is what the app settings store.
 */
public enum NotationStyle {
    WESTERN(0),
    SOLFEGE(1),
    NASHVILLE(2);

    public final int id;
    /** Position in the choice list. */
    public final int index;

    NotationStyle(int id) {
        this.id = id;
        this.index = ordinal();
    }

    /**
     * The style with this stored id; WESTERN for an unknown id.
     */
    public static NotationStyle fromId(int id) {
        for (NotationStyle style : values()) {
            if (style.id == id) {
                return style;
            }
        }
        return WESTERN;
    }

    /**
     * The style at this position of the choice list; WESTERN when out of range.
     */
    public static NotationStyle fromIndex(int index) {
        NotationStyle[] styles = values();
        return index >= 0 && index < styles.length ? styles[index] : WESTERN;
    }
}
