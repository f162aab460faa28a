/*
 * Keeps a chord chart in a store item's string property map under the key "CP". The setter holds
 * the chart in a field and also writes its serialized form into the map. The getter rebuilds the
 * chart from that string the first time the field is still null. Equality and hashing combine the
 * base item with the chart, always read through the getter.
 */
package unnamed;

import de.ralribex.chords.util.SerializationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class ChordProgressionStoreItem extends StoreItem {
    public ChordChart chordProgression;

    public ChordProgressionStoreItem() {
        // A new item holds an empty chart, using the tuning currently set in preferences.
        this(new ChordChart(Preferences.getInstance().getTuning(), new ArrayList()));
    }

    @Override
    public final boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!(object instanceof ChordProgressionStoreItem)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        ChordProgressionStoreItem other = (ChordProgressionStoreItem) object;
        // Uses the getter rather than the field, so a chart held only as its serialized string is
        // parsed before the comparison.
        ChordChart chordProgression = getChordProgression();
        ChordChart otherChordProgression = other.getChordProgression();
        if (chordProgression != null) {
            return chordProgression.equals(otherChordProgression);
        }
        return otherChordProgression == null;
    }

    @Override
    public final int hashCode() {
        // Result is the base hash times 31 plus the chart hash, with 0 for no chart. For example,
        // a base hash of 2 and a chart hash of 5 give 67.
        int hash = DatedItem.hashOf(this) * 31;
        ChordChart chordProgression = getChordProgression();
        int hashCode = chordProgression != null ? chordProgression.hashCode() : 0;
        return hash + hashCode;
    }

    public final ChordChart getChordProgression() {
        if (this.chordProgression == null) {
            String chordProgressionModel = this.properties.get("CP");
            // A missing or blank "CP" value leaves the field null, so parsing is tried again on
            // the next call.
            if (StringUtils.isNotBlank(chordProgressionModel)) {
                this.chordProgression = SerializationUtil.parseChordPadModel(chordProgressionModel);
            }
        }
        return this.chordProgression;
    }

    public final void setChordProgression(ChordChart chordProgression) {
        this.chordProgression = chordProgression;
        try {
            HashMap properties = this.properties;
            // A null chart is stored as an empty string, which the getter treats as blank and
            // turns back into null. If serialize fails, the error is logged and the map keeps its
            // old entry, while the field already holds the new chart.
            properties.put("CP", chordProgression == null ? "" : chordProgression.serialize());
        } catch (Exception e) {
            AppLog.getInstance().error(e, "Problems to set ChordProgression");
        }
    }

    public ChordProgressionStoreItem(ChordChart chordProgression) {
        super(300L);
        StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
        setChordProgression(chordProgression);
    }

    public ChordProgressionStoreItem(long serverId, long uid, String entryName, Date createdDate, Date serverlastModified) {
        // Leaves the chart field null; it is parsed from properties on the first
        // getChordProgression call once a "CP" entry exists.
        super(serverId, uid, entryName, createdDate, serverlastModified);
    }
}
