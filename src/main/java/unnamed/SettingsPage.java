/*
 * Dialog for chord print options. setupExtra inflates the option rows, loads each checkbox from
 * its stored value and hides the rows whose show flag is false. handlePositiveClick copies the
 * checkbox states back into the songbook and print settings, saving after each one, and then hands
 * over to the superclass. The show flags must be set before setupExtra runs, because they are read
 * only there.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.ralribex.droid.widget.CheckBoxSC;
import de.ralribex.droid.widget.ManagedSpinner;

public class SettingsPage extends PromptDialog {

    /**
     * Global Chord Option
     */
    public CheckBoxSC checkGlobal;

    /**
     * Octave
     */
    public CheckBoxSC checkOctave;

    /**
     * Accidental
     */
    public CheckBoxSC checkAccidental;

    /**
     * Root
     */
    public CheckBoxSC checkRoot;

    /**
     * Third
     */
    public CheckBoxSC checkThird;

    /**
     * Fifth
     */
    public CheckBoxSC checkFifth;

    /**
     * Seventh
     */
    public CheckBoxSC checkSeventh;

    /**
     * Inversion
     */
    public CheckBoxSC checkInversion;

    /**
     * Scale spinner
     */
    public ManagedSpinner scaleSpinner;

    /**
     * Show the global option
     */
    public boolean showGlobalOption;

    /**
     * Show the octave option
     */
    public boolean showOctaveOption;

    /**
     * Show the scale option
     */
    public boolean showScaleOption;

    /**
     * Show the root option
     */
    public boolean showRootOption;

    /**
     * Show the third option
     */
    public boolean showThirdOption;

    /**
     * Show the fifth option
     */
    public boolean showFifthOption;

    /**
     * Show the seventh option
     */
    public boolean showSeventhOption;

    /**
     * Instantiate the dialog
     */
    public SettingsPage(BaseActivity context) {
        // The title comes from a string resource, and the icon and button labels come from
        // resource ids.
        super(context, App.getString(2131822303), 4);
        iconResId = 2131231284;
        setPositiveTextRes(2131822155);
        setNegativeTextRes(2131820873);
    }

    @Override
    public void handlePositiveClick(View v) {
        /**
         * global Chord Option
         */
        SongbookSettings songbook = AppModels.getSongbook();
        // The global chord option is written to the songbook, not to the print settings.
        songbook.printChords = checkGlobal.isChecked();
        songbook.save(null);
        PrintSettings settings = AppModels.printSettings;
        // Each print field is assigned and saved on its own, with printSettings fetched again
        // before each write.
        settings.showOctave = checkOctave.isChecked();
        settings.save(null);
        settings = AppModels.printSettings;
        settings.showAccidental = checkAccidental.isChecked();
        settings.save(null);
        settings = AppModels.printSettings;
        settings.showFifth = checkAccidental.isChecked();
        settings.save(null);
        settings = AppModels.printSettings;
        settings.showRoot = checkRoot.isChecked();
        settings.save(null);
        settings = AppModels.printSettings;
        settings.showThird = checkThird.isChecked();
        settings.save(null);
        settings = AppModels.printSettings;
        settings.showFifth = checkFifth.isChecked();
        settings.save(null);
        settings = AppModels.printSettings;
        settings.showSeventh = checkSeventh.isChecked();
        settings.save(null);
        settings = AppModels.printSettings;
        settings.showInversion = checkInversion.isChecked();
        settings.save(null);
        // The superclass handler runs only after every setting has been saved.
        super.handlePositiveClick(v);
    }

    @Override
    public void setupExtra(LinearLayout layout) {
        layout.setOrientation(LinearLayout.VERTICAL);
        final LayoutInflater inflater = activity.getLayoutInflater();
        // The lookups below search the dialog's views, so the inflated rows are added to the
        // layout first.
        final View view = inflater.inflate(2131493144, null);
        layout.addView(view);
        // The accidental and inversion checkboxes are always shown; only the other options depend
        // on show flags.
        checkAccidental = (CheckBoxSC) findViewById(R.id.radio_global_accicdental);
        checkAccidental.setCheckedSilent(AppModels.printSettings.showAccidental);
        checkInversion = (CheckBoxSC) findViewById(R.id.radio_global_inversion);
        checkInversion.setCheckedSilent(AppModels.printSettings.showInversion);
        checkGlobal = (CheckBoxSC) findViewById(R.id.radio_global);
        checkGlobal.setCheckedSilent(AppModels.getSongbook().printChords);
        if (!showGlobalOption) {
            checkGlobal.setVisibility(View.GONE);
        }
        checkOctave = (CheckBoxSC) findViewById(R.id.check_octave);
        checkOctave.setCheckedSilent(AppModels.printSettings.showOctave);
        if (!showOctaveOption) {
            checkOctave.setVisibility(View.GONE);
        }
        // The scale spinner is bound only when its option is shown. Otherwise scaleSpinner is not
        // assigned here and the whole scale row is hidden.
        if (showScaleOption) {
            scaleSpinner = (ManagedSpinner) findViewById(R.id.global_scale_spinner);
            scaleSpinner.setBackgroundUse(true);
            // The spinner's model is built by the factory, which is passed this dialog.
            scaleSpinner.setSpinnerModel(new SpinnerModelFactory(1, this));
        }
        else {
            final View parent = findViewById(R.id.row_global_scale);
            parent.setVisibility(View.GONE);
        }
        // Each remaining checkbox is loaded from printSettings before it may be hidden, so a
        // hidden box still holds the stored value that handlePositiveClick writes back.
        checkRoot = (CheckBoxSC) findViewById(R.id.radio_global_root);
        checkRoot.setCheckedSilent(AppModels.printSettings.showRoot);
        if (!showRootOption) {
            checkRoot.setVisibility(View.GONE);
        }
        checkThird = (CheckBoxSC) findViewById(R.id.radio_global_third);
        checkThird.setCheckedSilent(AppModels.printSettings.showThird);
        if (!showThirdOption) {
            checkThird.setVisibility(View.GONE);
        }
        checkFifth = (CheckBoxSC) findViewById(R.id.radio_global_fifth);
        checkFifth.setCheckedSilent(AppModels.printSettings.showFifth);
        if (!showFifthOption) {
            checkFifth.setVisibility(View.GONE);
        }
        checkSeventh = (CheckBoxSC) findViewById(R.id.radio_global_seventh);
        checkSeventh.setCheckedSilent(AppModels.printSettings.showSeventh);
        if (!showSeventhOption) {
            checkSeventh.setVisibility(View.GONE);
        }
    }
}
