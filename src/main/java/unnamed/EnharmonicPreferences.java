/*
 * Prompt dialog with five switches that choose, for each black key, whether it is named by its
 * sharp or its flat. setupExtra inflates the switches, labels them, sets their starting state from
 * AppModels.appModel.accidentalNames and registers this dialog as the listener on each one. Every
 * toggle then rebuilds the semicolon-separated selection and shows a dash-joined preview. On the
 * positive button the same selection string is passed to setTuningNames and the activity is
 * notified.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ralribex.droid.widget.SwitchCC;

public final class EnharmonicPreferences extends PromptDialog implements CompoundButton.OnCheckedChangeListener {
    /**
     * Five sharp/flat pairs in the order C, D, F, G, A; column 0 is the sharp name used when a
     * switch is off, and column 1 is the flat name used when it is on.
     */
    public static final String[][] ENHARMONIC_NAMES;

    static {
        ENHARMONIC_NAMES = new String[][]{{"C#", "Db"}, {"D#", "Eb"}, {"F#", "Gb"}, {"G#", "Ab"}, {"A#", "Bb"}};
    }

    public SwitchCC aSharpSwitch;
    public SwitchCC cSharpSwitch;
    public SwitchCC dSharpSwitch;
    public SwitchCC fSharpSwitch;
    public SwitchCC gSharpSwitch;
    public LinearLayout switchLayout;
    public TextView resultView;

    public EnharmonicPreferences(final BaseActivity baseActivity, final String s, final int[] array) {
        super(baseActivity, s, array);
    }

    /**
     * Reads the five switches in table order and joins the chosen names with ';' and no trailing
     * separator; for example, only the C switch on gives "Db;D#;F#;G#;A#". Every switch field must
     * already be assigned.
     */
    public final String buildSelection() {
        final StringBuilder sb = new StringBuilder("");

        sb.append(this.cSharpSwitch.switchView.isChecked() ? EnharmonicPreferences.ENHARMONIC_NAMES[0][1] : EnharmonicPreferences.ENHARMONIC_NAMES[0][0]);
        sb.append(';');

        sb.append(this.dSharpSwitch.switchView.isChecked() ? EnharmonicPreferences.ENHARMONIC_NAMES[1][1] : EnharmonicPreferences.ENHARMONIC_NAMES[1][0]);
        sb.append(';');

        sb.append(this.fSharpSwitch.switchView.isChecked() ? EnharmonicPreferences.ENHARMONIC_NAMES[2][1] : EnharmonicPreferences.ENHARMONIC_NAMES[2][0]);
        sb.append(';');

        sb.append(this.gSharpSwitch.switchView.isChecked() ? EnharmonicPreferences.ENHARMONIC_NAMES[3][1] : EnharmonicPreferences.ENHARMONIC_NAMES[3][0]);
        sb.append(';');

        sb.append(this.aSharpSwitch.switchView.isChecked() ? EnharmonicPreferences.ENHARMONIC_NAMES[4][1] : EnharmonicPreferences.ENHARMONIC_NAMES[4][0]);

        return sb.toString();
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        // All five switches share this listener, so any single toggle recomputes the whole preview
        // from the current state of every switch, not just the changed one.
        this.resultView.setText(StringUtils.joinArray("-", NoteNotation.toDisplayNames(NoteNames.parseSelection(this.buildSelection()))));
    }

    @Override
    public final void handlePositiveClick(final View view) {
        String selection = this.buildSelection();
        // The raw ';'-separated string from buildSelection is what gets stored.
        AppModels.appModel.setTuningNames(selection);

        // Saving and notifying both happen before the base class handles the click.
        notifyActivity();
        super.handlePositiveClick(view);
    }

    @Override
    public final void setupExtra(final LinearLayout linearLayout) {
        this.switchLayout = (LinearLayout) inflater.inflate(2131493240, null);
        this.switchLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.addView(this.switchLayout);

        // A switch starts on exactly when this string contains that key's flat name as a
        // substring; otherwise it starts on the sharp.
        final String tuningNames = AppModels.appModel.accidentalNames;
        this.cSharpSwitch = (SwitchCC) this.switchLayout.findViewById(2131297337);
        this.cSharpSwitch.setOffText(NoteNotation.toDisplayName(EnharmonicPreferences.ENHARMONIC_NAMES[0][0]));
        this.cSharpSwitch.setOnText(NoteNotation.toDisplayName(EnharmonicPreferences.ENHARMONIC_NAMES[0][1]));
        // The listener is attached only after the starting state is set, and resultView is still
        // unassigned at this point.
        this.cSharpSwitch.setChecked(tuningNames.contains(EnharmonicPreferences.ENHARMONIC_NAMES[0][1]));
        this.cSharpSwitch.setOnCheckedChangeListener(this);

        this.dSharpSwitch = (SwitchCC) this.switchLayout.findViewById(2131297340);
        this.dSharpSwitch.setOffText(NoteNotation.toDisplayName(EnharmonicPreferences.ENHARMONIC_NAMES[1][0]));
        this.dSharpSwitch.setOnText(NoteNotation.toDisplayName(EnharmonicPreferences.ENHARMONIC_NAMES[1][1]));
        this.dSharpSwitch.setChecked(tuningNames.contains(EnharmonicPreferences.ENHARMONIC_NAMES[1][1]));
        this.dSharpSwitch.setOnCheckedChangeListener(this);

        this.fSharpSwitch = (SwitchCC) this.switchLayout.findViewById(2131297343);
        this.fSharpSwitch.setOffText(NoteNotation.toDisplayName(EnharmonicPreferences.ENHARMONIC_NAMES[2][0]));
        this.fSharpSwitch.setOnText(NoteNotation.toDisplayName(EnharmonicPreferences.ENHARMONIC_NAMES[2][1]));
        this.fSharpSwitch.setChecked(tuningNames.contains(EnharmonicPreferences.ENHARMONIC_NAMES[2][1]));
        this.fSharpSwitch.setOnCheckedChangeListener(this);

        this.gSharpSwitch = (SwitchCC) this.switchLayout.findViewById(2131297346);
        this.gSharpSwitch.setOffText(NoteNotation.toDisplayName(EnharmonicPreferences.ENHARMONIC_NAMES[3][0]));
        this.gSharpSwitch.setOnText(NoteNotation.toDisplayName(EnharmonicPreferences.ENHARMONIC_NAMES[3][1]));
        this.gSharpSwitch.setChecked(tuningNames.contains(EnharmonicPreferences.ENHARMONIC_NAMES[3][1]));
        this.gSharpSwitch.setOnCheckedChangeListener(this);

        this.aSharpSwitch = (SwitchCC) this.switchLayout.findViewById(2131297349);
        this.aSharpSwitch.setOffText(NoteNotation.toDisplayName(EnharmonicPreferences.ENHARMONIC_NAMES[4][0]));
        this.aSharpSwitch.setOnText(NoteNotation.toDisplayName(EnharmonicPreferences.ENHARMONIC_NAMES[4][1]));
        this.aSharpSwitch.setChecked(tuningNames.contains(EnharmonicPreferences.ENHARMONIC_NAMES[4][1]));
        this.aSharpSwitch.setOnCheckedChangeListener(this);

        this.resultView = (TextView) this.switchLayout.findViewById(2131297969);
        // Filled once here rather than in each block, because buildSelection reads all five
        // switches, which are only all assigned at this point.
        this.resultView.setText(StringUtils.joinArray("-", NoteNotation.toDisplayNames(NoteNames.parseSelection(this.buildSelection()))));
    }
}
