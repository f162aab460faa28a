package unnamed;

import de.bravitro.droid.R;

/**
 * A chord settings row that picks one chord variation (kind 0: of all visible variations, a list
 * it gives itself; kind 1: of the instrument's favourites, kind 2: of the instrument's selected
 * variations) or, kind 3, the most fingers a grip of the instrument may need; the builder gives the
 * lists of kinds 1 to 3 through setOptions. Kind 3's pick is the instrument's, the others' the row's.
 */
public final class ChordOptionItem extends OptionListItem {

    public final int kind;

    /** Kind 0: one of all visible chord variations. */
    public ChordOptionItem(BaseActivity activity, int kind) {
        this(activity, 50042, R.string.chordVariations, 2131820577, kind);
        String[] names = ChordVariations.getVisibleVariationNames();
        setOptions(ChordVariations.fromNames(names), names);
    }

    public ChordOptionItem(BaseActivity activity, int id, int titleResId, int summaryResId, int kind) {
        super(activity, id, titleResId, summaryResId);
        this.kind = kind;
    }

    @Override
    public Integer getValue() {
        if (kind == 3 && values != null) {
            int index = ArrayUtil.indexOf(values, String.valueOf(AppContext.getInstrumentSettings().maxFingers));
            return index >= 0 ? index : null;
        }
        return super.getValue();
    }

    @Override
    public void setValue(int index) {
        if (kind == 3) {
            FontBase instrument = AppContext.getInstrumentSettings();
            instrument.setMaxFingers(Integer.parseInt((String) values[index]));
            instrument.save(null);
            return;
        }
        super.setValue(index);
    }

    /** The action button opens the list, as a touch on the row does. */
    @Override
    public void onActionClick() {
        refresh2();
    }
}
