/*
 * Declares access to child views by index and their positions.
 */
package unnamed;

import android.view.View;

public interface ChildViewAccessor {
  int getCount();
  View getViewAt(int index);
  int getPositionOf(View child);
  int getEndPositionOf(View child);
  int getVisibleCount();
}
