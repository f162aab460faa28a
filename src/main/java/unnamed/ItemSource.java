/*
 * Declares a source that lists its items and creates new ones from a Context.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ItemSource {
    public List getItems();

    public Object createItem(Context context);
}
