package unnamed;

import java.util.ArrayList;

import de.bravitro.droid.R;

/**
 * The toolbox filter: the first item shows all tools, each further item the tools of one kind
 * (ChoiceKind, in its order).
 */
public final class ToolSpinnerModel extends SpinnerModel {

    public final BaseActivity activity;

    /** how many kinds the filter holds: 1 while a kind is chosen, else 0 */
    public int count;

    public ToolSpinnerModel(BaseActivity activity, SelectionChangedListener listener) {
        this.activity = activity;
        setListener(listener);
    }

    @Override
    public String[] getItems() {
        ChoiceKind[] kinds = ChoiceKind.values();
        String[] items = new String[kinds.length + 1];
        items[0] = activity.getString(R.string.choice_kind_all);
        for (int i = 0; i < kinds.length; i++) {
            items[i + 1] = activity.getString(StringUtils.getOptionResId(kinds[i], false));
        }
        return items;
    }

    /** the chosen kind, or null while all tools are shown */
    public ChoiceKind getSelectedKind() {
        return selectedIndex > 0 ? ChoiceKind.values()[selectedIndex - 1] : null;
    }

    /** the names of the chosen kinds */
    public ArrayList<String> getSelection() {
        ArrayList<String> names = new ArrayList<>();
        if (selectedIndex > 0) {
            names.add(getSelectedText());
        }
        return names;
    }

    @Override
    public void select(int index) {
        count = index > 0 ? 1 : 0;
        super.select(index);
    }
}
