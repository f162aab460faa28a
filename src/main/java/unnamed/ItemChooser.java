package unnamed;

import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A list of {@link ChooserItem}s shown by a spinner: the entry the user picks becomes the
 * selection and is told (SpinnerSelectionListener mode 2).
 */
public final class ItemChooser {

    public final Adapter adapter;

    /** The picked entry, or null */
    public ChooserItem selected;

    public ItemChooser(AdapterView<? extends Adapter> spinner, Adapter adapter) {
        this.adapter = adapter;
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(2, this));
    }

    /** Tells the picked entry; null (nothing picked) tells nobody */
    public void select(ChooserItem item) {
        if (item != null) {
            item.onChosen();
        }
    }
}
