package unnamed;

/**
 * The switches of MultiRoleHolder that no caller in the program builds: a picking pattern's
 * variant switch (kind 28) and the practice screen's switch (any other kind). They stood in
 * MultiRoleHolder and need classes and members of another version of the app
 * (PickingPatternHolder, ChordPadEditor, the practice settings' enabled flag), so this file stays
 * out of the build (README).
 */
public final class MultiRoleHolderRoles implements CheckableModel {
    public final int type;
    public Object target;

    public MultiRoleHolderRoles(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public boolean isChecked() {
        switch(this.type) {
            case 28: {
                PickingPatternHolder holder = (PickingPatternHolder)this.target;
                return holder.enabled && holder.available;
            }
            default: {
                return AppModels.getPractice().enabled;
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        switch(this.type) {
            case 28: {
                PickingPatternHolder holder = (PickingPatternHolder)this.target;
                holder.enabled = checked;
                // The view gets a copy of the pattern only when the holder is enabled and
                // available; otherwise it gets the shared pattern.
                holder.patternView.setPickingPattern((checked && holder.available ? true : false) ? holder.pattern.copy() : holder.pattern);
                return;
            }
            default: {
                ChordPadEditor practice = AppModels.getPractice();
                practice.enabled = checked;
                practice.notifyChanged(null);
                ((PracticeFragment)this.target).host.updateUI();
            }
        }
    }
}
