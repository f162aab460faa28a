package unnamed;

import de.bravitro.droid.R;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.widget.TextView;

public final class SectionTagItem extends CollapsibleHtmlItem {

    /**
     * Selects the behaviour: 0 scale filter, 1 tone choice, 2 font, 3 section tag.
     */
    public final int sectionType;
    public Object sectionValue;

    public SectionTagItem(BaseActivity baseActivity, int i, int i2, int i3) {
        super(baseActivity, i, i2, i3);
        this.sectionType = 2;
    }

    public SectionTagItem(BaseActivity baseActivity, ChordFilter chordFilter) {
        super(baseActivity, 51385, R.string.checkbox_tone_scale, R.string.section_tag_key_descr);
        this.sectionType = 0;
        this.sectionValue = chordFilter;
    }

    public SectionTagItem(BaseActivity baseActivity, ChoiceSetting choiceSetting) {
        super(baseActivity, 51396, R.string.checkbox_tone_scale_instr, R.string.section_tag_key_descr_instr);
        this.sectionType = 1;
        this.sectionValue = choiceSetting;
    }

    public SectionTagItem(BaseActivity baseActivity, String str) {
        // The string's hash plus a constant gives each tag its own id; different tags can still
        // share an id if their hashes match.
        super(baseActivity, str.hashCode() + 51776, R.string.section_tag, R.string.section_tag_descr, 0);
        this.sectionType = 3;
        // The views are set up before the label is set, which needs them.
        this.initViews();
        this.sectionValue = str;
        StringBuilder builder = new StringBuilder();
        Utils.appendResString(this.context, R.string.section_tag, builder, " '");
        Object[] objArr = new Object[0];
        switch (str) {
            case "bridge": {
                Resources resources = baseActivity.getResources();
                str = resources.getString(R.string.section_bridge, objArr);
                break;
            }
            case "chorus": {
                Resources resources = baseActivity.getResources();
                str = resources.getString(R.string.section_chorus, objArr);
                break;
            }
            case "interlude": {
                Resources resources = baseActivity.getResources();
                str = resources.getString(R.string.section_interlude, objArr);
                break;
            }
            case "pre_chorus": {
                Resources resources = baseActivity.getResources();
                str = resources.getString(R.string.section_pre_chorus, objArr);
                break;
            }
            case "verse": {
                Resources resources = baseActivity.getResources();
                str = resources.getString(R.string.section_verse, objArr);
                break;
            }
            // An unknown tag is logged and shown with a generic label rather than failing.
            default:
                App.logger.log("Unknown chordProTag: ".concat(str));
                str = baseActivity.getString(R.string.section_unknown);
                break;
        }
        this.setTitleHtml(builder.append(str).append("'").toString());
    }

    @Override
    public void refresh() {
        int i = this.sectionType;
        if (i == 0) {
            super.refresh();
        } else if (i == 1) {
            super.refresh();
        } else if (i == 2) {
            super.refresh();
            if (this.shouldShow()) {
                String fontName = AppModels.getSongbook().fontName;
                // For type 2 the value holds the title's original typeface, saved before a custom
                // font is applied, so it can be restored later.
                Typeface typeface = (Typeface) this.sectionValue;
                if (StringUtils.isNotBlank(fontName)) {
                    if (typeface == null) {
                        this.sectionValue = this.titleView2.getTypeface();
                    }
                    TextView textView = this.titleView2;
                    String str = AppModels.getSongbook().fontName;
                    AssetManager assets = this.appContext.getAssets();
                    // The songbook's font name must match a .ttf file under the font/ assets;
                    // createFromAsset fails otherwise.
                    textView.setTypeface(Typeface.createFromAsset(assets, "font/" + str + ".ttf"));
                    return;
                }
                if (typeface != null) {
                    this.titleView2.setTypeface(typeface);
                }
            }
        } else {
            super.refresh();
        }
    }

    @Override
    public final String getTitleText() {
        int i = this.sectionType;
        String str = "";
        if (i == 0) {
            ChordFilter chordFilter = (ChordFilter) this.sectionValue;
            if (chordFilter != null) {
                Scale scale = (Scale) chordFilter.get();
                return scale.info.displayName;
            }
        } else if (i == 1) {
            ChoiceSetting choiceSetting = (ChoiceSetting) this.sectionValue;
            if (choiceSetting != null) {
                Integer num = choiceSetting.getValue();
                int intValue = num.intValue();
                // The setting's value is used as an index into ChordNames.names, so it must be a
                // valid index.
                return NoteNames2.toDisplayName(ChordNames.names[intValue]);
            }
        } else if (i == 2) {
            String fontName = AppModels.getSongbook().fontName;
            if (StringUtils.isNotBlank(fontName)) {
                int indexInArray = StringUtils.indexInArray(AppModels.getSongbook().fontName, FontOptions.fontNames);
                // A font name not in the list shows "-".
                return indexInArray >= 0 ? FontOptions.fontLabels[indexInArray] : "-";
            }
            return "-";
        } else {
            SettingsItem instance = SettingsItem.getInstance();
            String str2 = (String) this.sectionValue;
            instance.getClass();
            return SettingsItem.readSongStructureMapping(str2);
        }
        return str;
    }

    @Override
    public final void onActionClick() {
        if (this.sectionType == 0) {
            App.dialogs.runIfPurchased(this.context, ProFeature.SCALE_CIRCLE, new DelayedRunnable(25, this));
            return;
        }
        if (this.sectionType == 1) {
            AppNavigator.showToneCircle(this.context, (ChoiceSetting) this.sectionValue).setOnDismissListener(new DismissAction(4, this));
            return;
        }
        if (this.sectionType == 2) {
            BaseActivity baseActivity2 = this.context;
            String fontName = AppModels.getSongbook().fontName;
            SettingsItem settingsItem = new SettingsItem(7, this);
            String string = baseActivity2.getString(R.string.font_description);
            int[] iArr = new int[]{5};
            ItemPickerDialog itemPickerDialog = new ItemPickerDialog(baseActivity2, string, iArr);
            itemPickerDialog.owner = settingsItem;
            itemPickerDialog.currentValue = fontName;
            String[] strArr = FontOptions.fontNames;
            String[] strArr2 = FontOptions.fontLabels;
            FontListAdapter fontListAdapter = new FontListAdapter();
            fontListAdapter.context = baseActivity2;
            // Slot 0 is the app default, so the font lists are shifted up by one and a null name
            // stands for the default.
            fontListAdapter.fontNames = new String[strArr.length + 1];
            System.arraycopy(strArr, 0, fontListAdapter.fontNames, 1, strArr.length);
            fontListAdapter.labels = new String[strArr2.length + 1];
            System.arraycopy(strArr2, 0, fontListAdapter.labels, 1, strArr2.length);
            fontListAdapter.fontNames[0] = null;
            fontListAdapter.labels[0] = baseActivity2.getString(R.string.default_str) + " (" + baseActivity2.getString(R.string.font_app) + ")";
            fontListAdapter.inflater = (LayoutInflater) baseActivity2.getSystemService("layout_inflater");
            itemPickerDialog.adapter = fontListAdapter;
            itemPickerDialog.show();
            return;
        }
        StringBuilder builder = new StringBuilder();
        Utils.appendResString(this.context, R.string.section_tag, builder, " '");
        String appendWith = Strings2.appendAndToString(builder, (String) this.sectionValue, "'");
        InputFilter[] inputFilterArr = new InputFilter[1];
        // Limits the edited tag text to 512 characters.
        inputFilterArr[0] = new InputFilter.LengthFilter(512);
        BaseActivity baseActivity = this.context;
        InputDialog dialog = new InputDialog(baseActivity, appendWith);
        dialog.titleRes = R.string.section_tag_add;
        dialog.text = getTitleText();
        dialog.filters = inputFilterArr;
        dialog.callback = new ActionDispatcher3(23, this);
        dialog.show();
    }
}
