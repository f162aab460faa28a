package unnamed;

/**
 * The bass tone of the chord chooser, chosen on the tone circle: the index into the chord names of
 * the current chord's bass (none while the chord has no bass); a new choice shows the bass and
 * saves the chord built with it, as ChoiceSetting kind 0 does for the root.
 */
public final class ToneChoiceCallback extends Setting {

    public final ChordChooseFragment fragment;

    public ToneChoiceCallback(ChordChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Integer getSelectedIndex() {
        ChordDef chordDef = ChordChooseFragment.getCurrentChord();
        // The first tone name of a chord with a bass is its bass, as the chooser shows it.
        return chordDef != null && chordDef.hasBass() ? ChordNames.indexOf(chordDef.getToneNames()[0]) : null;
    }

    @Override
    public void setSelectedIndex(int newValue) {
        Integer current = getSelectedIndex();
        if (current == null || current != newValue) {
            super.setSelectedIndex(newValue);
            fragment.setBassText(ChordNames.names[newValue]);
            fragment.saveSelectedChord();
        }
    }
}
