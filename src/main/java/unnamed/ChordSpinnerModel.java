package unnamed;

import java.util.ArrayList;

/**
 * The spinners of the chord chooser's grip page, by kind: 0 the grips of the chord (their frets),
 * choosing one selects it; 1 a setting's choices, choosing one stores it and finds the grips again.
 */
public final class ChordSpinnerModel extends SpinnerModel {

    public final ChordGripFragment page;
    /** kind 0 the spinner shown, kind 1 the SettingModel */
    public final Object source;
    public final int kind;

    public ChordSpinnerModel(ChordGripFragment page, Object source, int kind) {
        this.page = page;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public String[] getItems() {
        if (kind == 1) {
            return ((SettingModel) source).getItems();
        }
        ChordCollection grips = page.getGrips();
        if (grips == null) {
            return new String[0];
        }
        ArrayList<Grip> list = grips.getGrips();
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = ChordGripFragment.fretsText(list.get(i));
        }
        return items;
    }

    @Override
    public int getSelectedIndex() {
        if (kind == 1) {
            return ((SettingModel) source).getSelectedIndex();
        }
        ChordCollection grips = page.getGrips();
        return grips == null || grips.getSelectedGrip() == null ? -1 : grips.getGrips().indexOf(grips.getSelectedGrip());
    }

    @Override
    public void select(int index) {
        if (index == getSelectedIndex()) {
            return;
        }
        if (kind == 1) {
            ((SettingModel) source).select(index);
            page.refreshGrips();
        } else {
            page.selectGrip(index);
        }
        page.updateUI();
    }
}
