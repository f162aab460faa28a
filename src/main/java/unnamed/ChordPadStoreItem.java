package unnamed;

import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.util.JsonUtil;

/**
 * A saved chord pad in the store. The pad travels as JSON in the item's "json" property and is
 * parsed on first use.
 */
public final class ChordPadStoreItem extends StoreItem {

    public transient ChordPad chordPad;

    public ChordPadStoreItem() {
        super();
    }

    public ChordPadStoreItem(ChordPad chordPad) {
        super(0L);
        setChordPad(chordPad);
    }

    public ChordPad getChordPad() {
        if (chordPad == null) {
            String json = getProperty("json");
            if (json != null && !json.trim().isEmpty()) {
                chordPad = JsonUtil.parseChordPad(json);
            }
        }
        return chordPad;
    }

    public void setChordPad(ChordPad chordPad) {
        this.chordPad = chordPad;
        if (chordPad != null) {
            putString("json", JsonUtil.chordPadToJson(chordPad));
            setName(chordPad.getName());
        }
    }
}
