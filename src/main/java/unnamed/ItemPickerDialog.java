package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import de.ralribex.droid.widget.ButtonCC;

/**
 * Single-choice list of values that stores the picked one as the songbook font name.
 */
public final class ItemPickerDialog extends PromptDialog implements AdapterView.OnItemClickListener {

    @Override
    public final void setupList(ListView listView, ViewGroup borderView, EditText editText, ButtonCC buttonCc) {
        listView.setChoiceMode(1);
        listView.setOnItemClickListener(this);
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
        borderView.setVisibility(8);
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long l) {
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

    public FontListAdapter adapter;
    public SettingsItem owner;
    public String currentValue;

    public ItemPickerDialog(BaseActivity baseActivity, String title, int[] itemTextsAndIcon) {
        super(baseActivity, title, itemTextsAndIcon);
    }
}
