package unnamed;

/**
 * Controls a popup whose content is a MenuPopup3.
 */
public interface PopupWindowController {
    MenuPopup3 getContentView();
    void onDestroy();
    void dismiss();
    boolean isShowing();
}
