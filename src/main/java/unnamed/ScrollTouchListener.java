/*
 * Marker interface adding no members to View.OnTouchListener.
 */
package unnamed;

import android.view.View;

public interface ScrollTouchListener extends View.OnTouchListener {
}
