/*
 * A settings row whose behaviour depends on sectionType, which each constructor sets. Type 0 shows
 * a ChordFilter's scale, and type 1 shows a ChoiceSetting's note. Type 2 shows the songbook font
 * and applies it to the title, and type 3 shows a song section tag. refresh, getTitleText and
 * onActionClick each branch on that type. They cast sectionValue to the matching class, which is a
 * Typeface for type 2, so the type and the stored value must stay consistent.
 */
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
     * 0 for ChordFilter, 1 for ChoiceSetting, 2 for the font row, and 3 for a tag name; each
     * constructor fixes it.
     */
    public final int sectionType;
    /**
     * Holds the object matching sectionType. For type 2 it starts null and later stores the title
     * view's original Typeface.
     */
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

    public SectionTagItem(BaseActivity baseActivity, String tagName) {
        // The tag name's hash plus a constant gives each tag its own id; different tags can still
        // share an id if their hashes match.
        super(baseActivity, tagName.hashCode() + 51776, R.string.section_tag, R.string.section_tag_descr, 0);
        this.sectionType = 3;
        this.initViews();
        // The field keeps the raw tag. The local tagName is then replaced by its localized label
        // for the title only.
        this.sectionValue = tagName;
        StringBuilder builder = new StringBuilder();
        Utils.appendResString(this.context, R.string.section_tag, builder, " '");
        Object[] formatArgs = new Object[0];
        // Known tags map to localized labels; an unknown tag is logged and shown with the
        // section_unknown text. The title reads as the section_tag text, a space and quote, the
        // label, and a closing quote.
        switch (tagName) {
            case "bridge": {
                Resources resources = baseActivity.getResources();
                tagName = resources.getString(R.string.section_bridge, formatArgs);
                break;
            }
            case "chorus": {
                Resources resources = baseActivity.getResources();
                tagName = resources.getString(R.string.section_chorus, formatArgs);
                break;
            }
            case "interlude": {
                Resources resources = baseActivity.getResources();
                tagName = resources.getString(R.string.section_interlude, formatArgs);
                break;
            }
            case "pre_chorus": {
                Resources resources = baseActivity.getResources();
                tagName = resources.getString(R.string.section_pre_chorus, formatArgs);
                break;
            }
            case "verse": {
                Resources resources = baseActivity.getResources();
                tagName = resources.getString(R.string.section_verse, formatArgs);
                break;
            }
            default:
                App.logger.log("Unknown chordProTag: ".concat(tagName));
                tagName = baseActivity.getString(R.string.section_unknown);
                break;
        }
        this.setTitleHtml(builder.append(tagName).append("'").toString());
    }

    @Override
    public void refresh() {
        int i = this.sectionType;
        if (i == 0) {
            super.refresh();
        } else if (i == 1) {
            super.refresh();
        } else if (i == 2) {
            // Types 0, 1 and 3 only run the parent refresh. Type 2 also updates the title font
            // when shouldShow() returns true.
            super.refresh();
            if (this.shouldShow()) {
                String fontName = AppModels.getSongbook().fontName;
                Typeface typeface = (Typeface) this.sectionValue;
                if (StringUtils.isNotBlank(fontName)) {
                    // The title view's current typeface is saved only on the first switch to a
                    // custom font, so later switches keep the original for restoring.
                    if (typeface == null) {
                        this.sectionValue = this.titleView2.getTypeface();
                    }
                    TextView textView = this.titleView2;
                    String songbookFont = AppModels.getSongbook().fontName;
                    AssetManager assets = this.appContext.getAssets();
                    // Example: songbook font name "x" loads the asset "font/x.ttf".
                    textView.setTypeface(Typeface.createFromAsset(assets, "font/" + songbookFont + ".ttf"));
                    return;
                }
                // With no songbook font set, the saved original typeface is restored.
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
        // Types 0 and 1 with a null sectionValue reach the final return of "".
        int type = this.sectionType;
        String title = "";
        if (type == 0) {
            ChordFilter chordFilter = (ChordFilter) this.sectionValue;
            if (chordFilter != null) {
                Scale scale = (Scale) chordFilter.get();
                return scale.info.displayName;
            }
        } else if (type == 1) {
            ChoiceSetting choiceSetting = (ChoiceSetting) this.sectionValue;
            if (choiceSetting != null) {
                Integer num = choiceSetting.getValue();
                int intValue = num.intValue();
                // A null value throws NullPointerException at intValue, and the value indexes
                // ChordNames.names directly.
                return NoteNotation.toDisplayName(ChordNames.names[intValue]);
            }
        } else if (type == 2) {
            String fontName = AppModels.getSongbook().fontName;
            if (StringUtils.isNotBlank(fontName)) {
                int indexInArray = StringUtils.indexInArray(AppModels.getSongbook().fontName, FontOptions.fontNames);
                // Shows the label at the font name's index in fontNames, or "-" when the name is
                // blank or not found.
                return indexInArray >= 0 ? FontOptions.fontLabels[indexInArray] : "-";
            }
            return "-";
        } else {
            SettingsItem instance = SettingsItem.getInstance();
            String tag = (String) this.sectionValue;
            // getClass() here only forces a NullPointerException when getInstance returns null.
            instance.getClass();
            return SettingsItem.readSongStructureMapping(tag);
        }
        return title;
    }

    @Override
    public final void onActionClick() {
        if (this.sectionType == 0) {
            // The scale row acts only through App.dialogs.runIfPurchased with the SCALE_CIRCLE
            // feature.
            App.dialogs.runIfPurchased(this.context, ProFeature.SCALE_CIRCLE, new DelayedRunnable(25, this));
            return;
        }
        if (this.sectionType == 1) {
            // Opens the tone circle for the stored setting and attaches a DismissAction to its
            // dismissal.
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
            // The dialog receives the current songbook font name as its current value.
            itemPickerDialog.currentValue = fontName;
            String[] names = FontOptions.fontNames;
            String[] labels = FontOptions.fontLabels;
            FontListAdapter fontListAdapter = new FontListAdapter();
            fontListAdapter.context = baseActivity2;
            // The picker lists have one extra leading entry: a null font name labelled as the
            // app's default font. Example: fontNames ["a","b"] become [null,"a","b"].
            fontListAdapter.fontNames = new String[names.length + 1];
            System.arraycopy(names, 0, fontListAdapter.fontNames, 1, names.length);
            fontListAdapter.labels = new String[labels.length + 1];
            System.arraycopy(labels, 0, fontListAdapter.labels, 1, labels.length);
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
        // Caps the entered tag text at 512 characters.
        inputFilterArr[0] = new InputFilter.LengthFilter(512);
        BaseActivity baseActivity = this.context;
        InputDialog dialog = new InputDialog(baseActivity, appendWith);
        dialog.titleRes = R.string.section_tag_add;
        // The input starts from the tag's current mapped text returned by getTitleText.
        dialog.text = getTitleText();
        dialog.filters = inputFilterArr;
        dialog.callback = new ActionDispatcher3(23, this);
        dialog.show();
    }
}
