package unnamed;

import android.view.View;

/**
 * What a {@link ListScreen} shows: a title, the entries, whether several may be ticked and which
 * are ticked at first, and what its OK button does with the choice.
 */
public interface ListData {

    String getListTitle();

    String[] getListItems();

    boolean isMultipleChoice();

    boolean isItemChecked(int position);

    /** the OK button's action; it reads the choice from the screen's listView */
    View.OnClickListener createConfirmListener(ListScreen screen);
}
