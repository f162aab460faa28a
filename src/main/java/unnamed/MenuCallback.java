package unnamed;

/**
 * The checked state of a screen's menu item; kind 15: the drum machine's background play (the
 * play button hands playing to the drum machine service), target the drum machine fragment.
 */
public final class MenuCallback implements Checkable2 {

    public final int kind;
    public final Object target;

    public MenuCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean isChecked() {
        switch (kind) {
            case 15:
                return AppModels.getDrumMachine().drumBackground;
            default:
                return false;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        switch (kind) {
            case 15: {
                DrumMachineSettings settings = AppModels.getDrumMachine();
                settings.drumBackground = checked;
                settings.notifyChanged(null);
                ((DrumMachineFragment) target).activity.updateUI();
                break;
            }
            default:
                App.logger.warn("MenuCallback: unknown kind " + kind);
                break;
        }
    }
}
