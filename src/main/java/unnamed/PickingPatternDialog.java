package unnamed;

import de.bravitro.droid.R;
import de.ralribex.droid.widget.CheckBoxSC;

/**
 * The dialog of a song's picking pattern line: the pattern's name, description and techniques, a
 * check box for the line's "lt" option (DispatchTarget.setMuted), and the pattern's actions on the
 * song: Practice (applyState), Save (applyTheme) and Change (attach, the pattern picker).
 */
public final class PickingPatternDialog extends DialogFragmentBase {

    public final PickingPattern pattern;

    public boolean lt;

    public final FontBase instrument;

    public final DispatchTarget target;

    public PickingPatternDialog(BaseActivity activity, PickingPattern pattern, boolean lt, FontBase instrument,
                                DispatchTarget target) {
        super(activity, String.valueOf(pattern), 1);
        this.pattern = pattern;
        this.lt = lt;
        this.instrument = instrument;
        this.target = target;
        String techniques = pattern.getTechniquesText();
        this.text = StringUtils.isNotBlank(techniques)
                ? (pattern.description != null ? pattern.description + "<br/>" : "") + techniques
                : (pattern.description != null ? pattern.description : "");
        this.positiveTextId = R.string.picking_pattern_practice;
        this.positiveAction = view -> target.applyState(pattern.patternType, this.lt);
        this.neutralTextId = R.string.picking_pattern_change;
        this.neutralListener = view -> target.attach(pattern.patternType, null);
        this.dismissOnNeutral1 = true;
        this.neutral2TextRes = R.string.picking_pattern_save;
        this.neutral2Listener = view -> {
            target.applyTheme(pattern.patternType, this.lt);
            dismiss();
        };
        setNegativeButton(R.string.close);
    }

    @Override
    public void setupCheckBox(CheckBoxSC checkBox) {
        checkBox.setText(R.string.picking_pattern_lt);
        checkBox.setCheckedSilent(lt);
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            lt = checked;
            target.setMuted(checked);
        });
    }
}
