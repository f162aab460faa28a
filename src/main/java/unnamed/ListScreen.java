package unnamed;

import android.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import de.ralribex.droid.widget.ButtonCC;

/**
 * A dialog with a list of entries to pick from (the list data gives them); OK hands the choice on
 * through the data's confirm action, Cancel closes it.
 */
public class ListScreen extends PromptDialog {

    public final ListData data;

    public ListScreen(BaseActivity activity, ListData data) {
        super(activity, data.getListTitle(), 5);
        this.data = data;
        this.positiveTextRes = de.bravitro.droid.R.string.ok;
        this.positiveListener = data.createConfirmListener(this);
        setNegativeTextRes(de.bravitro.droid.R.string.cancel);
    }

    /** the adapter of the entries, one row each */
    public ResourceArrayAdapter createItemList() {
        int layout = data.isMultipleChoice() ? R.layout.simple_list_item_multiple_choice : R.layout.simple_list_item_single_choice;
        return new ResourceArrayAdapter(activity, layout, data.getListItems());
    }

    @Override
    public void setupList(ListView listView, ViewGroup listContainer, EditText filterInput, ButtonCC listButton) {
        this.listView = listView;
        listContainer.setVisibility(View.VISIBLE);
        filterInput.setVisibility(View.GONE);
        listButton.setVisibility(View.GONE);
        listView.setChoiceMode(data.isMultipleChoice() ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        ResourceArrayAdapter adapter = createItemList();
        listView.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            listView.setItemChecked(i, data.isItemChecked(i));
        }
    }
}
