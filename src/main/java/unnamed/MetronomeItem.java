package unnamed;

/**
 * A saved preset of the metronome, tone generator or practice tool in the store: a plain store
 * item whose settings travel in its properties. The built-in defaults have fixed ids (1000
 * metronome, 1050 practice, 1900 tone generator).
 */
public final class MetronomeItem extends StoreItem {

    public MetronomeItem() {
        super();
    }

    public MetronomeItem(long uid) {
        super(uid);
    }

    /** Equal only with the same values too, so a changed value counts as unsaved (hashCode stays StoreItem's). */
    @Override
    public boolean equals(Object o) {
        return super.equals(o) && o instanceof StoreItem && properties.equals(((StoreItem) o).properties);
    }
}
