package unnamed;

import android.widget.ListView;

/**
 * Controls a popup whose content is a list (AppCompat's ShowableListMenu).
 */
public interface PopupWindowController {
    ListView getContentView();
    void onDestroy();
    void dismiss();
    boolean isShowing();
}
