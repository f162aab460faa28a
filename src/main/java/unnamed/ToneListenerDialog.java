package unnamed;

/**
 * The tone circle shown as a dialog: a tap on a tone sets it on the setting the dialog was opened
 * for and closes the dialog; the centre clears the choice, a tap beside the circle closes it.
 */
public final class ToneListenerDialog extends UrlHost implements ToneSelectionHandler, TouchRegionListener {

    /** the setting the chosen tone goes to */
    public Setting toneListener;

    public ToneListenerDialog(BaseActivity activity) {
        super(activity);
    }

    /** A setting with a list of names picks by name. */
    @Override
    public boolean isAlternateNameMode() {
        return toneListener.isSelectable();
    }

    @Override
    public Integer getSelectedNameIndex() {
        return toneListener.getSelectedIndex();
    }

    @Override
    public Integer getSelectedTone() {
        return toneListener.getValue();
    }

    @Override
    public boolean hasSelection() {
        return toneListener.isSelectable() ? toneListener.getSelectedIndex() != null
                : toneListener.getValue() != null;
    }

    /** A tone of the outer ring, by its position on the circle. */
    @Override
    public void onToneSelected(int tone) {
        if (toneListener.isSelectable()) {
            toneListener.setSelectedIndex(ChordNames.indexOf(NoteNames.getName(tone)));
        } else {
            toneListener.setValue(tone);
        }
        dismiss();
    }

    /** A name of the middle ring, as its index in the chord name list. */
    @Override
    public void onNameSelected(int nameIndex) {
        if (toneListener.isSelectable()) {
            toneListener.setSelectedIndex(nameIndex);
        } else {
            toneListener.setValue(nameIndex);
        }
        dismiss();
    }

    @Override
    public void onSelectionCleared() {
        toneListener.selectedIndex = null;
        dismiss();
    }

    /** Region 1 is outside the circle, which closes the dialog. */
    @Override
    public void handleAction(int region) {
        if (region == 1) {
            dismiss();
        }
    }
}
