package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import de.ralribex.droid.widget.ButtonCC;

/**
 * Single-choice list of values: the songbook font picker (the font names, the picked one stored
 * as the songbook font), or a pick for the chord progression's bar editor (values, kind 0 the
 * selected bar's repeats, kind 1 the type of a bar to add).
 */
public final class ItemPickerDialog extends PromptDialog implements AdapterView.OnItemClickListener {

    @Override
    public final void setupList(ListView listView, ViewGroup borderView, EditText editText, ButtonCC buttonCc) {
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
        if (values != null) {
            listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, values));
            listView.setItemChecked(selection, true);
            borderView.setVisibility(View.GONE);
            return;
        }
        listView.setAdapter(adapter);
        // Row 0 stands for no value, so catalog matches are shifted down by one row.
        if (currentValue == null) {
            listView.setItemChecked(0, true);
        } else {
            int index = StringUtils.indexInArray(currentValue, FontOptions.fontNames);
            // A value missing from the catalog leaves no row checked.
            if (index >= 0) {
                listView.setItemChecked(index + 1, true);
            }
        }
        borderView.setVisibility(View.GONE);
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long l) {
        if (values != null) {
            pickForBarEditor(index);
            dismiss();
            return;
        }
        // index comes straight from the clicked row, so adapter.values must line up row for row
        // with the list, including row 0.
        String itemValue = adapter.fontNames[index];
        boolean modified = !ObjectUtil.equal(itemValue, currentValue);
        // Picking the current value only closes the dialog, with no store or refresh.
        if (modified) {
            SettingsItem listener = owner;
            // Fails fast with NullPointerException when no owner was set.
            listener.getClass();
            App.logger.debug(itemValue);
            SongbookSettings fontSetting = AppModels.getSongbook();
            fontSetting.fontName = itemValue;
            // Stored before the refresh so the refreshed item reads the new font name.
            fontSetting.save(null);
            ((SectionTagItem) listener.target).refresh();
        }
        dismiss();
    }

    /** The bar editor's pick: kind 0 the selected bar's repeats, kind 1 a bar of that type is added */
    public final void pickForBarEditor(int index) {
        if (kind == 0) {
            Bar bar = editor.beatAdapter.getSelectedBar();
            if (bar != null) {
                bar.repeats = index;
                editor.beatAdapter.notifyDataSetChanged();
            }
            return;
        }
        int[] beats = (int[]) BarTypes.barTypeMap.get(BarTypes.barValues[index]);
        if (beats == null) {
            App.logger.error("No beats for bar type " + index);
            return;
        }
        BeatSlot[] beatSlots = new BeatSlot[beats.length];
        for (int i = 0; i < beats.length; i++) {
            beatSlots[i] = new BeatSlot(beats[i]);
        }
        // The bar name holds the beat count, as for the bars the editor builds itself.
        editor.addBar(new Bar(Integer.toString(beats.length), 0, beatSlots, new ChordSlot[beats.length]));
    }

    public BeatEditorFragment editor;
    public String[] values;
    public int kind;
    /** the value checked when the list shows */
    public int selection;
    public FontListAdapter adapter;
    public SettingsItem owner;
    public String currentValue;

    public ItemPickerDialog(BaseActivity baseActivity, String title, int[] itemTextsAndIcon) {
        super(baseActivity, title, itemTextsAndIcon);
    }

    public ItemPickerDialog(BeatEditorFragment editor, BaseActivity baseActivity, String title, String[] values, int kind) {
        super(baseActivity, title, 5);
        this.editor = editor;
        this.values = values;
        this.kind = kind;
    }
}
