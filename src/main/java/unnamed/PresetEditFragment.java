/*
 * Dialog for editing one logbook item. setupExtra inflates the content, binds the views, fills
 * them from item, builds the three rating spinners and calls refreshDisplay for the icon and
 * title. refreshDisplay treats a numeric category as a tool id and a non-numeric one as an
 * editable name. On confirm, handlePositiveClick validates the name and time, copies every field
 * and spinner choice back into item, may delete the entry stored under originalDate, and saves
 * through App.favoriteStore before handing over to the superclass. item must be set and setupExtra
 * must have run before either other method is used.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;

public final class PresetEditFragment extends DialogFragmentBase {
    public ImageView iconView;
    public TextView titleView;
    public EditText nameInput;
    public EditText detailInput;
    public TextView dateView;
    public EditText valueInput;
    public Spinner firstSpinner;
    public Spinner secondSpinner;
    public Spinner thirdSpinner;
    public EditText noteInput;
    /**
     * The date the entry had when the dialog opened; handlePositiveClick compares it with
     * item.date.
     */
    public Date originalDate;
    /**
     * The entry being edited. It must be set before setupExtra runs, because setupExtra reads it
     * to fill the fields.
     */
    public ItemMenuInfo item;
    /**
     * Gates the click listeners in setupExtra. When false, saving may delete the entry stored
     * under originalDate.
     */
    public boolean editable;

    public PresetEditFragment(BaseActivity baseActivity, String s, int[] array) {
        super(baseActivity, s, array);
    }

    /**
     * Needs the views bound by setupExtra. Icon and title come from the tool whose id is the
     * numeric category; otherwise, or when no tool matches, a fixed drawable is used and the raw
     * category text is shown. So category 7 with no matching tool shows 7.
     */
    public final void refreshDisplay() {
        final ItemMenuInfo item = this.item;
        HelpEntry helpEntry;
        Drawable icon;
        String title;
        if (ItemMenuInfo.isNumber(item.category) && (helpEntry = ToolCatalog.findToolById(ItemMenuInfo.toInt(item.category))) != null) {
            icon = App.settingsStore.getTintedDrawableFromAttr(helpEntry.iconRes, R.attr.toneCircleView_ToneCircleView);
            title = this.activity.getString(helpEntry.titleRes);
        } else {
            icon = null;
            title = null;
        }
        if (icon == null) {
            icon = App.settingsStore.getTintedDrawableFromAttr(2131231367, R.attr.toneCircleView_ToneCircleView);
        }
        this.iconView.setImageDrawable(icon);
        String name;
        if (title != null) {
            name = title;
        } else {
            name = item.category;
        }
        // Custom items show a read-only title; other items get an editable name field.
        if (ItemMenuInfo.isNumber(item.category)) {
            this.titleView.setText(name);
            this.titleView.setVisibility(View.VISIBLE);
            this.nameInput.setVisibility(View.GONE);
        } else {
            this.nameInput.setText(name);
            this.nameInput.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Validates before writing. A blank name for a non-numeric category, or an invalid time, shows
     * a warning toast and returns without saving or calling the superclass. The name is stored
     * into item.category before the time check, so it stays changed in memory if the time is then
     * rejected.
     */
    @Override
    public final void handlePositiveClick(View view) {
        final Date originalDate = this.originalDate;
        final BaseActivity activity = this.activity;
        final ItemMenuInfo item = this.item;
        final boolean custom = ItemMenuInfo.isNumber(item.category);
        final MessageType warning = MessageType.Warning;
        if (!custom) {
            final String string = this.nameInput.getEditableText().toString();
            if (!StringUtils.isNotBlank(string)) {
                AppNavigator.showToast(activity, warning, 2131822278);
                return;
            }
            item.category = string;
        }
        final String string2 = this.valueInput.getEditableText().toString();
        if (TimeUtils.isValidTime(string2)) {
            item.duration = TimeUtils.parseSecondsSilent(string2);
            item.name = this.detailInput.getEditableText().toString();
            // Spinner positions go back through the same value functions setupExtra used to build
            // the lists, so position i maps to the value shown at i.
            item.status = ChordMerger.valueAt(this.firstSpinner.getSelectedItemPosition());
            item.energy = FormatUtils.sixValueAt(this.secondSpinner.getSelectedItemPosition());
            item.mood = FormatUtils.sevenValueAt(this.thirdSpinner.getSelectedItemPosition());
            item.notes = this.noteInput.getEditableText().toString();
            // The old entry is deleted first only when the dialog is not editable and the date is
            // unchanged; the item is then written back.
            if (!this.editable && ObjectUtil.equalsSafe(originalDate, item.date)) {
                App.favoriteStore.deleteLogbookEntry(originalDate);
            }
            App.favoriteStore.updateLogbookEntry(item);
            // The superclass handler runs only after a successful save.
            super.handlePositiveClick(view);
            return;
        }
        AppNavigator.showToast(activity, warning, 2131822276);
    }

    /**
     * Must run before refreshDisplay and handlePositiveClick, because it binds every view they
     * use. It then fills the views from item and ends by calling refreshDisplay.
     */
    @Override
    public final void setupExtra(final LinearLayout linearLayout) {
        final BaseActivity activity = this.activity;
        final ItemMenuInfo item = this.item;
        final LinearLayout linearLayout2 = (LinearLayout)this.inflater.inflate(2131493041, null);
        linearLayout2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.addView(linearLayout2);
        this.iconView = (ImageView)linearLayout2.findViewById(R.id.dialog_icon);
        this.titleView = (TextView)linearLayout2.findViewById(R.id.dialog_header_title);
        this.nameInput = (EditText)linearLayout2.findViewById(R.id.dialog_edit_title);
        this.detailInput = (EditText)linearLayout2.findViewById(R.id.dialog_edit);
        this.dateView = (TextView)linearLayout2.findViewById(R.id.date_display);
        this.valueInput = (EditText)linearLayout2.findViewById(R.id.stopwatch_time_input);
        this.firstSpinner = (Spinner)linearLayout2.findViewById(R.id.spinner1);
        this.secondSpinner = (Spinner)linearLayout2.findViewById(R.id.spinner2);
        this.thirdSpinner = (Spinner)linearLayout2.findViewById(R.id.spinner3);
        this.noteInput = (EditText)linearLayout2.findViewById(R.id.stopwatch_note_input);
        // Icon and title share listener 0 and the date gets listener 1; a non-editable dialog gets
        // no listeners on these views.
        if (this.editable) {
            final ViewClickListener viewClickListener = new ViewClickListener(this, 0);
            this.iconView.setOnClickListener(viewClickListener);
            this.titleView.setOnClickListener(viewClickListener);
            this.dateView.setOnClickListener(new ViewClickListener(this, 1));
        }
        // One filter array is shared by both text fields: at most 56 characters, then
        // FileNameFilter.
        final InputFilter[] filters = new InputFilter[2];
        filters[0] = new InputFilter.LengthFilter(56);
        filters[1] = new FileNameFilter();
        this.nameInput.setFilters(filters);
        this.detailInput.setFilters(filters);
        this.detailInput.setText(item.name);
        this.dateView.setText(TimeUtils.formatDateTime(item.date));
        this.valueInput.setText(TimeUtils.formatMinutesSeconds(item.duration));
        this.noteInput.setText(item.notes);
        // Builds the first spinner. For each position i, ChordMerger.valueAt(i) gives the value
        // and its drawable, and StringFormat2.toIndex of that value picks one of six label
        // strings; an index outside 0 to 5 throws IncompatibleClassChangeError.
        final int length = StringFormat2.values(6).length;
        final DrawableLabel[] array = new DrawableLabel[length];
        for (int i = 0; i < length; ++i) {
            final int value = ChordMerger.valueAt(i);
            final Drawable loadDrawable = DrawableCache.loadDrawable(value);
            final String[] digits = StringUtils.DIGITS;
            int n = 0;
            switch (StringFormat2.toIndex(value)) {
                case 5: {
                    n = 2131823428;
                    break;
                }
                case 4: {
                    n = 2131821528;
                    break;
                }
                case 3: {
                    n = 2131821884;
                    break;
                }
                case 2: {
                    n = 2131821752;
                    break;
                }
                case 1: {
                    n = 2131823429;
                    break;
                }
                case 0: {
                    n = 2131821293;
                    break;
                }
                default: {
                    throw new IncompatibleClassChangeError();
                }
            }
            array[i] = new DrawableLabel(loadDrawable, StringUtils.getFormattedString(activity, n));
        }
        this.firstSpinner.setAdapter(new IconSpinnerAdapter(this, activity, array));
        final Spinner firstSpinner = this.firstSpinner;
        int firstIndex;
        // A status of 0 is shown as value 1 before being converted to a position.
        if ((firstIndex = item.status) == 0) {
            firstIndex = 1;
        }
        firstSpinner.setSelection(StringFormat2.toIndex(firstIndex));
        // The second spinner follows the same pattern, using FormatUtils.sixValueAt and icon
        // drawables, and is sized by the same six-value count.
        final int length2 = StringFormat2.values(6).length;
        final DrawableLabel[] array2 = new DrawableLabel[length2];
        for (int j = 0; j < length2; ++j) {
            final int value2 = FormatUtils.sixValueAt(j);
            final Drawable loadIconDrawable = DrawableCache.loadIconDrawable(value2);
            final String[] digits2 = StringUtils.DIGITS;
            int n2 = 0;
            switch (StringFormat2.toIndex(value2)) {
                case 5: {
                    n2 = 2131821317;
                    break;
                }
                case 4: {
                    n2 = 2131821483;
                    break;
                }
                case 3: {
                    n2 = 2131822047;
                    break;
                }
                case 2: {
                    n2 = 2131821752;
                    break;
                }
                case 1: {
                    n2 = 2131821451;
                    break;
                }
                case 0: {
                    n2 = 2131821942;
                    break;
                }
                default: {
                    throw new IncompatibleClassChangeError();
                }
            }
            array2[j] = new DrawableLabel(loadIconDrawable, StringUtils.getFormattedString(activity, n2));
        }
        this.secondSpinner.setAdapter(new IconSpinnerAdapter(this, activity, array2));
        final Spinner secondSpinner = this.secondSpinner;
        int secondIndex;
        // An energy of 0 is likewise shown as value 1.
        if ((secondIndex = item.energy) == 0) {
            secondIndex = 1;
        }
        secondSpinner.setSelection(StringFormat2.toIndex(secondIndex));
        // This spinner has 7 entries, matched against item.mood below.
        final int length3 = StringFormat2.values(7).length;
        final String[] array3 = new String[length3];
        for (int k = 0; k < length3; ++k) {
            final int value3 = FormatUtils.sevenValueAt(k);
            // Each label is the value's status symbol, two spaces, and then the text.
            final StringBuilder sb = new StringBuilder();
            sb.append(FormatUtils.statusSymbol(value3));
            sb.append("  ");
            final String[] digits3 = StringUtils.DIGITS;
            int n3 = 0;
            switch (StringFormat2.toIndex(value3)) {
                case 6: {
                    n3 = 2131822983;
                    break;
                }
                case 5: {
                    n3 = 2131821834;
                    break;
                }
                case 4: {
                    n3 = 2131822896;
                    break;
                }
                case 3: {
                    n3 = 2131820804;
                    break;
                }
                case 2: {
                    n3 = 2131822996;
                    break;
                }
                case 1: {
                    n3 = 2131820582;
                    break;
                }
                case 0: {
                    n3 = 2131822107;
                    break;
                }
                default: {
                    throw new IncompatibleClassChangeError();
                }
            }
            sb.append(StringUtils.getFormattedString(activity, n3));
            array3[k] = sb.toString();
        }
        // A text-only adapter, with separate layouts for the closed spinner and its dropdown rows.
        final ArrayAdapter adapter = new ArrayAdapter<>(activity, 2131493208, array3);
        adapter.setDropDownViewResource(2131493209);
        this.thirdSpinner.setAdapter(adapter);
        // A new entry has no progress yet (0): the first, as the store writes it.
        this.thirdSpinner.setSelection(StringFormat2.toIndex(item.mood != 0 ? item.mood : 1));
        // Runs last, once item and all views are in place.
        this.refreshDisplay();
    }
}
