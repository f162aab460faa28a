/*
 * Export dialog for a set list. setupExtra builds the options view and restores the saved format,
 * content and checkbox choices from the set-list preferences, and updateEnabledState keeps the
 * controls consistent with them. handlePositiveClick saves every choice back, configures a
 * SetListExporter and starts a file task. Share subclasses also get a local or cloud toggle with a
 * saved target. setupExtra must run first, because the other two methods use the views it binds.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongColor;
import de.ralribex.droid.widget.CheckBoxSC;
import de.ralribex.droid.widget.ManagedToggleButton;
import de.bravitro.droid.print.PrintOptionAppThemeCC;

public abstract class ChordExportDialog extends PromptDialog {

    public boolean cloudTarget;
    /**
     * When non-null, this takes precedence over the target stored under E_tgt when a share dialog
     * resolves where to export.
     */
    public StorageMode exportTarget;
    public ViewGroup formatChooser;
    public PrintOptionAppThemeCC printOpt;
    public ScrollView scrollView;
    public RadioGroup formatGroup;
    public SetListExporter exporter;
    public OutputType formatType;
    public final SetList setList;
    public CheckBoxSC tocCheckBox;
    public CheckBoxSC notesCheckBox;
    public CheckBoxSC infoCheckbox;
    public CheckBoxSC numbersCheckBox;
    public CheckBoxSC playbackCheckBox;
    public RadioGroup contentGroup;
    public SongSection contentType;

    public ChordExportDialog(BaseActivity activity, SetList setList, String title) {
        super(activity, title, 4);
        this.setList = setList;
        this.matchWidth = true;
        this.iconResId = 2131231190;
        this.setPositiveTextRes(2131821326);
        this.setNegativeTextRes(2131820873);
    }

    /**
     * Creates the exporter on first use and then returns the same instance, so each confirm
     * reconfigures the one exporter.
     */
    public SetListExporter getExporter() {
        if (this.exporter == null) {
            this.exporter = new SetListExporter(this.activity);
        }

        return this.exporter;
    }

    /**
     * Reads the format name stored under E_f and defaults to HTML when nothing is saved; the
     * method is not final, so subclasses may override it.
     */
    public OutputType loadFormatType() {
        return EnumUtil.parse(OutputType.class, AppModels.getSetList().getString("E_f", "HTML"), true);
    }

    /**
     * The theme option is enabled only for HTML, and the content radios and all checkboxes are
     * disabled for Internal. A SetList section also unchecks playback and disables the playback
     * and toc boxes. Example: TEXT with SetList enables the content radios plus info, notes and
     * numbers, but leaves toc and playback off.
     */
    public final void updateEnabledState() {
        boolean enabled;
        if (formatType == OutputType.HTML) {
            enabled = true;
        } else {
            enabled = false;
        }

        printOpt.setEnabled(enabled);
        printOpt.refresh();
        if (formatType != OutputType.Internal) {
            enabled = true;
        } else {
            enabled = false;
        }

        int index;
        for(index = 0; index < contentGroup.getChildCount(); ++index) {
            contentGroup.getChildAt(index).setEnabled(enabled);
        }

        int setListContent;
        if (contentType == SongSection.SetList) {
            setListContent = 1;
        } else {
            setListContent = 0;
        }

        if (setListContent != 0) {
            // Cleared while SetList is selected, so the disabled box cannot hand a stale true to
            // the exporter on confirm.
            playbackCheckBox.setChecked(false);
        }

        tocCheckBox.setEnabled(enabled && setListContent == 0);
        infoCheckbox.setEnabled(enabled);
        notesCheckBox.setEnabled(enabled);
        numbersCheckBox.setEnabled(enabled);
        playbackCheckBox.setEnabled(enabled && setListContent == 0);
    }

    @Override
    public final void handlePositiveClick(View view) {
        AppTheme appTheme = printOpt.getAppTheme();
        PrintOptionAppThemeCC printOption = printOpt;
        // The chosen theme is saved to the shared print settings before any other choice is
        // stored.
        PrintSettings printSettings = AppModels.printSettings;
        printSettings.theme = printOption.appTheme;
        printSettings.save(null);
        int checkedId = formatGroup.getCheckedRadioButtonId();
        OutputType format;
        // Maps the checked radio id back to a format, and any unmatched id, including -1 when
        // nothing is checked, means HTML; the section mapping below works the same way, with Songs
        // as its fallback.
        if (checkedId == 2131297408) {
            format = OutputType.Internal;
        } else if (checkedId == 2131298537) {
            format = OutputType.TEXT;
        } else {
            format = OutputType.HTML;
        }

        formatType = format;
        AppModels.getSetList().putString("E_f", formatType.toString());
        checkedId = contentGroup.getCheckedRadioButtonId();
        SongSection section;
        if (checkedId == 2131298117) {
            section = SongSection.SetList;
        } else if (checkedId == 2131297513) {
            section = SongSection.Lyrics;
        } else {
            section = SongSection.Songs;
        }

        contentType = section;
        AppModels.getSetList().putString("E_c", contentType.toString());
        boolean checked = infoCheckbox.isChecked();
        AppModels.getSetList().putBoolean("E_inf", checked);
        checked = notesCheckBox.isChecked();
        AppModels.getSetList().putBoolean("E_nt", checked);
        checked = numbersCheckBox.isChecked();
        AppModels.getSetList().putBoolean("E_nmb", checked);
        checked = playbackCheckBox.isChecked();
        AppModels.getSetList().putBoolean("E_pbk", checked);
        checked = tocCheckBox.isChecked();
        AppModels.getSetList().putBoolean("E_toc", checked);
        // Only share dialogs store a target, taken from cloudTarget; other dialogs export Local
        // and leave E_tgt untouched.
        StorageMode target = StorageMode.Local;
        if (this instanceof ShareExportDialog) {
            if (cloudTarget) {
                target = StorageMode.Cloud;
            }

            AppModels.getSetList().putString("E_tgt", target.toString());
        }

        // The reused exporter gets every current choice, which overwrites anything left from an
        // earlier confirm.
        SetListExporter exporter = getExporter();
        this.exporter = exporter;
        OutputType outputType = formatType;
        SongSection songSection = contentType;
        boolean toc = tocCheckBox.isChecked();
        boolean notes = notesCheckBox.isChecked();
        boolean info = infoCheckbox.isChecked();
        boolean numbers = numbersCheckBox.isChecked();
        boolean playback = playbackCheckBox.isChecked();
        SetList list = setList;
        exporter.setList = list;
        exporter.theme = appTheme;
        exporter.exportFormat = outputType;
        exporter.userInput = songSection;
        // Fields are assigned positionally: toc goes to showTranspose, notes to showTypeNote, info
        // to showDetails, numbers to numbered and playback to exportReady; keep this order in line
        // with the exporter.
        exporter.showTranspose = toc;
        exporter.showTypeNote = notes;
        exporter.showDetails = info;
        exporter.numbered = numbers;
        exporter.exportReady = playback;
        exporter.storageMode = target;
        SongColor songColor = AppModels.getSongbook().songColorSet.getSongColor(appTheme, null);
        this.exporter.type = new SongColor(songColor);
        // The preferences are already saved at this point, so a null or empty set list still keeps
        // the user's choices; only the file task is skipped, and a line is logged instead.
        if (list != null && !list.isEmpty()) {
            (new FileActionTask(exporter, this.exporter.storageMode, new DispatchRunnable(17, exporter))).execute();
        } else {
            App.logger.info("setList is empty, nothing to export");
        }

        super.handlePositiveClick(view);
    }

    /**
     * Order matters here: radio listeners are attached only after the initial checks, and
     * updateEnabledState runs last, once every view field is bound.
     */
    @Override
    public void setupExtra(LinearLayout layout) {
        ScrollView view = (ScrollView)this.inflater.inflate(2131493173, (ViewGroup)null);
        scrollView = view;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(scrollView);
        if (this instanceof ShareExportDialog) {
            StorageMode target = exportTarget;
            StorageMode resolved;
            // An explicit exportTarget wins; otherwise the stored E_tgt value is parsed, with
            // Local as the default.
            if (target == null) {
                resolved = EnumUtil.parse(StorageMode.class, AppModels.getSetList().getString("E_tgt", "Local"), true);
            } else {
                resolved = target;
            }

            boolean cloud = false;
            if (resolved == StorageMode.Cloud) {
                cloud = true;
            }

            this.cloudTarget = cloud;
            BaseActivity activity = this.activity;
            ViewGroup buttonBar = (ViewGroup)this.findViewById(2131296610);
            // The toggle is added only when both the bar and the positive button exist, and it is
            // inserted at that button's index, which pushes the button one place to the right.
            if (buttonBar != null) {
                if (this.positiveButton != null) {
                    ManagedToggleButton toggle = (ManagedToggleButton) activity.getLayoutInflater().inflate(2131493234, (ViewGroup)null);
                    String label = activity.getString(2131821001);
                    toggle.setTextOn(label);
                    toggle.setTextOff(label);
                    toggle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
                    toggle.setToggleModel(new MultiRoleHolder(17, this));
                    buttonBar.addView(toggle, buttonBar.indexOfChild(this.positiveButton));
                    toggle.post(new DispatchRunnable(18, toggle));
                }
            }
        }

        formatChooser = (ViewGroup)this.findViewById(2131297208);
        printOpt = (PrintOptionAppThemeCC)this.findViewById(2131297884);
        formatType = this.loadFormatType();
        RadioGroup formatRadios = (RadioGroup)this.findViewById(2131297207);
        formatGroup = formatRadios;
        OutputType format = formatType;
        int formatButtonId;
        // Anything other than Internal or TEXT checks the third button, which a later confirm
        // reads back as HTML.
        if (format == OutputType.Internal) {
            formatButtonId = 2131297408;
        } else if (format == OutputType.TEXT) {
            formatButtonId = 2131298537;
        } else {
            formatButtonId = 2131297329;
        }

        // The listener is set after check(), so restoring the saved choice does not trigger it.
        formatRadios.check(formatButtonId);
        formatGroup.setOnCheckedChangeListener(new ExportChangeListener(this, 0));
        contentType = EnumUtil.parse(SongSection.class, AppModels.getSetList().getString("E_c", "Songs"), true);
        RadioGroup contentRadios = (RadioGroup)this.findViewById(2131296883);
        contentGroup = contentRadios;
        SongSection section = contentType;
        int contentButtonId;
        if (section == SongSection.SetList) {
            contentButtonId = 2131298117;
        } else if (section == SongSection.Lyrics) {
            contentButtonId = 2131297513;
        } else {
            contentButtonId = 2131298301;
        }

        contentRadios.check(contentButtonId);
        contentGroup.setOnCheckedChangeListener(new ExportChangeListener(this, 1));
        tocCheckBox = (CheckBoxSC)this.findViewById(2131298508);
        boolean checked;
        // Each box defaults to unchecked when nothing is saved, except playback below, which
        // defaults to checked.
        if (AppModels.getSetList().getBoolean("E_toc", false)) {
            checked = true;
        } else {
            checked = false;
        }

        tocCheckBox.setCheckedSilent(checked);
        notesCheckBox = (CheckBoxSC)this.findViewById(2131297734);
        if (AppModels.getSetList().getBoolean("E_nt", false)) {
            checked = true;
        } else {
            checked = false;
        }

        notesCheckBox.setCheckedSilent(checked);
        infoCheckbox = (CheckBoxSC)this.findViewById(2131297386);
        if (AppModels.getSetList().getBoolean("E_inf", false)) {
            checked = true;
        } else {
            checked = false;
        }

        infoCheckbox.setCheckedSilent(checked);
        numbersCheckBox = (CheckBoxSC)this.findViewById(2131297749);
        if (AppModels.getSetList().getBoolean("E_nmb", false)) {
            checked = true;
        } else {
            checked = false;
        }

        numbersCheckBox.setCheckedSilent(checked);
        playbackCheckBox = (CheckBoxSC)this.findViewById(2131297799);
        if (AppModels.getSetList().getBoolean("E_pbk", true)) {
            checked = true;
        } else {
            checked = false;
        }

        playbackCheckBox.setCheckedSilent(checked);
        // Must follow every lookup above, since it reads all the view fields.
        this.updateEnabledState();
    }
}
