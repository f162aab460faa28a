package unnamed;

import java.util.List;

/**
 * A list of scales to pick one from. The rows show names; entries holds the value of each row
 * (same order), which a pick hands to the callback.
 */
public final class ScaleDialog extends ChoiceListDialog {

    /** the value of each row */
    public List<String> entries;

    public TextListener callback;

    public ScaleDialog(BaseActivity activity, String title, String[] names, int... features) {
        super(activity, title, names, features);
    }

    @Override
    public void notifySelection(int position) {
        super.notifySelection(position);
        if (callback != null && position >= 0) {
            callback.onText(entries != null ? entries.get(position) : items.get(position));
        }
    }
}
