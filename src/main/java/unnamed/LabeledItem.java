/*
 * Immutable group of an int key, a label and a description, all fixed at construction.
 */
package unnamed;

public final class LabeledItem {
    /** key */
    public final int key;
    /** label */
    public final CharSequence label;
    /** description */
    public final CharSequence description;

    /**
     * Constructor.
     */
    public LabeledItem(int key, CharSequence label, CharSequence description) {
        this.key = key;
        this.label = label;
        this.description = description;
    }
}
