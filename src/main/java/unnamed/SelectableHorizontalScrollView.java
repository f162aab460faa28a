/*
 * Abstract horizontal scroll view that its subclasses complete as an AdapterView item-selection
 * listener.
 */
package unnamed;

import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class SelectableHorizontalScrollView extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {
    protected SelectableHorizontalScrollView() {
        super(null);
    }
}
