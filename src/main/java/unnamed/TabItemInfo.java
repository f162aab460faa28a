package unnamed;

/**
 * A tab item that takes a beat while playing (a note or a rest), by its position among all the
 * items of its tab model.
 */
public final class TabItemInfo {

    public int index;
}
