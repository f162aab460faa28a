package unnamed;

/**
 * A screen's display options ({@code BaseActivity.displayOptions}): fixed is set in
 * onPrepareWindow, before the content is made, and the options are enabled once the content is
 * made. Nothing in the app reads them yet, so they only hold the state.
 */
public final class ScreenOptions {
    /** the screen's layout stays fixed */
    public boolean fixed;
    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
