package unnamed;

/**
 * The title bar of a screen as its fragments see it: whether it is expanded and whether it shows
 * the screen's alternate look (the circle view's chord-scale mode). update() shows the current
 * state: the action bar is marked activated in alternate mode, and the bar's items are refreshed.
 */
public final class ToolbarController {
    public final BaseActivity activity;
    /** Set by a fragment whose content is in its alternate mode; shown on the next update(). */
    public boolean alternateMode;
    public boolean expanded;

    public ToolbarController(BaseActivity activity) {
        this.activity = activity;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            update();
        }
    }

    public void update() {
        NavigationController nav = activity.navigationController;
        if (nav == null) {
            return;
        }
        if (nav.actionBar != null) {
            nav.actionBar.setActivated(alternateMode);
        }
        nav.refresh();
    }
}
