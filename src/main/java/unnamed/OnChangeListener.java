package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 1: the check list of a MultiSelectSpinner. Its rows are a header, one row per string and a
 * done row, so string i is row i + 1. A toggled row is written back to the model's selections; the
 * done row hands the checked strings to the spinner's command.
 */
public final class OnChangeListener {

    public final ObjectHolder stringsHolder;
    public final List items;
    public final MultiSelectSpinnerModel model;
    public final ArrayConsumer command;
    public final int kind;

    public OnChangeListener(ObjectHolder stringsHolder, List items, MultiSelectSpinnerModel model,
                            ArrayConsumer command, int kind) {
        this.stringsHolder = stringsHolder;
        this.items = items;
        this.model = model;
        this.command = command;
        this.kind = kind;
    }

    public void onItemsChanged(List rows) {
        String[] strings = (String[]) stringsHolder.value;
        Boolean[] selections = new Boolean[strings.length];
        for (int i = 0; i < strings.length; i++) {
            selections[i] = isChecked(rows, i);
        }
        ((ArrayMultiSelectModel) model).selections = selections;
    }

    public void onSelectionDone(List rows) {
        String[] strings = (String[]) stringsHolder.value;
        ArrayList<String> checked = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            if (isChecked(rows, i)) {
                checked.add(strings[i]);
            }
        }
        command.accept(checked.toArray(new String[0]));
    }

    private static boolean isChecked(List rows, int index) {
        return index + 1 < rows.size() && ((MultiSelectSpinnerItem) rows.get(index + 1)).selected;
    }
}
