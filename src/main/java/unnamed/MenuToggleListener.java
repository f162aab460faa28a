package unnamed;

/**
 * The piano (kind 0) and fretboard (kind 1) toggles of a scale-result fragment: checked while the
 * fragment's model shows that input (its spn and sfb switches, of which at most one is on).
 */
public final class MenuToggleListener implements CheckableModel {

    public final AbstractChordFragment fragment;
    public final int kind;

    public MenuToggleListener(AbstractChordFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean isChecked() {
        NotificationSettings model = fragment.getChordModel();
        return kind == 0 ? model.spn : model.sfb;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked == isChecked()) {
            return;
        }
        NotificationSettings model = fragment.getChordModel();
        if (kind == 0) {
            model.setSpn(checked);
        } else {
            model.setSfb(checked);
        }
        model.save();
        fragment.onSetup();
    }
}
