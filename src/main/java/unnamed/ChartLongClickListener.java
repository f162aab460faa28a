/*
 * Consumes every long click on its view and does nothing else.
 */
package unnamed;

import android.view.View;

public final class ChartLongClickListener implements View.OnLongClickListener {

  @Override
  public final boolean onLongClick(final View view) {
    return true;
  }
}
