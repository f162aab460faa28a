package unnamed;

import de.ralribex.chords.util.SerializationUtil;

/**
 * Imports a chord progression file (as ProgressionDispatcher exports it) into the store: an item
 * of the same name is updated, else a new one is added.
 */
public final class ChordProgressionFileFactory extends StoreItemFiles<ChordProgressionStoreItem, ChordChart>
        implements FileItemFactory {

    public ChordProgressionFileFactory() {
        super(ChordProgressionStoreItem.class, StoreGroup.CHORD_PROGRESSION, null, null);
    }

    @Override
    protected ChordChart parse(String text, String name) {
        return text == null ? null : SerializationUtil.parseChordPadModel(text);
    }

    @Override
    protected String modelName() {
        return "chord progression";
    }

    @Override
    protected ChordProgressionStoreItem newItem(ChordChart chart) {
        return new ChordProgressionStoreItem(chart);
    }

    @Override
    protected void apply(ChordProgressionStoreItem item, ChordChart chart) {
        item.setChordProgression(chart);
    }
}
