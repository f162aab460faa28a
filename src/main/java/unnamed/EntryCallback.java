package unnamed;

import java.util.ArrayList;
import java.util.List;

import de.bravitro.droid.setlist.SetListActivity;
import de.ralribex.chords.setlist.model.SetListEntry;

/**
 * Writes an edit back into a set-list entry; kind 10 a new name (then runs the follow-up
 * SetListTask, if any), kind 9 the value of one property (arg its ChordSheetItemType).
 */
public final class EntryCallback implements InputCallback, PropertySource {

    public final SetListActivity activity;

    public final SetListEntry entry;

    public final Object arg;

    public final int kind;

    public EntryCallback(SetListActivity activity, SetListEntry entry, Object arg, int kind) {
        this.activity = activity;
        this.entry = entry;
        this.arg = arg;
        this.kind = kind;
    }

    /** The new name of the entry (kind 10). */
    @Override
    public void handleInput(String text) {
        entry.setName(text);
        activity.updateRepeatFlags();
        if (arg instanceof SetListTask) {
            ((SetListTask) arg).run();
        } else {
            activity.updateUI();
        }
    }

    @Override
    public SheetProperty getProperty(String name) {
        ChordSheetItemType type = (ChordSheetItemType) arg;
        return new SheetProperty(type, entry.getValue(type));
    }

    @Override
    public List getProperties() {
        List<SheetProperty> properties = new ArrayList<>();
        properties.add(getProperty(((ChordSheetItemType) arg).name()));
        return properties;
    }

    /** The edited value of the entry's property (kind 9); a duration also changes the total. */
    @Override
    public void applyProperty(SheetProperty property) {
        ChordSheetItemType type = (ChordSheetItemType) arg;
        entry.setValue(type, property.value);
        if (type == ChordSheetItemType.DURATION) {
            activity.updateTotalDuration();
        }
        activity.updateUI();
    }

    @Override
    public void updateProperties(ArrayList properties) {
        for (Object property : properties) {
            applyProperty((SheetProperty) property);
        }
    }
}
