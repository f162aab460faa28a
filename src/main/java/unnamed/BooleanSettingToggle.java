/*
 * Boolean setting bound to the scale-name model, where mode picks which flag it reads for its
 * initial checked state and which flag it writes when toggled.
 */
package unnamed;

/**
 * Checkbox to set some boolean value
 */
public final class BooleanSettingToggle extends ToggleSetting {

    // 0: show notes, any other mode: show hints
    public final int mode;

    public BooleanSettingToggle (final BaseActivity activity, int titleId, int hintId,
                                    int token, final int mode ) {
        super(activity, titleId, hintId, token);
        this.mode = mode;
    }

    @Override
    public boolean getDefaultChecked ( ) {
        // Mode 0 maps to showNotes and every other value, negative ones included, maps to
        // showHints. onToggled uses the same split, so the read and the write always hit the same
        // flag.
        switch (mode) {
            case 0:
                return AppModels.getScaleName().showNotes;
            default:
                return AppModels.getScaleName().showHints;
        }
    }

    @Override
    public void onToggled (boolean checked ) {
        switch (mode) {
            case 0:
                AppModels.getScaleName().setShowNotes(checked);
                break;
            default:
                AppModels.getScaleName().setShowHints(checked);
                break;
        }
    }

}
