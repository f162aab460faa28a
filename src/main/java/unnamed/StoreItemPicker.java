package unnamed;

/**
 * A pick of store items through another screen (request code 1110): the names chosen there go to
 * the selection consumer (ActivityResultHandler2's default kind).
 */
public final class StoreItemPicker {

    /** gets the names of the chosen store items */
    public ArrayConsumer selectionConsumer;

    public StoreItemPicker(ArrayConsumer selectionConsumer) {
        this.selectionConsumer = selectionConsumer;
    }
}
