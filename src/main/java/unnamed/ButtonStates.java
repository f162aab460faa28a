package unnamed;

/** The view states a button's state list drawable tells apart; DEFAULT matches any state. */
public final class ButtonStates {

    public static final int[] PRESSED = {android.R.attr.state_pressed};
    public static final int[] SELECTED = {android.R.attr.state_selected};
    public static final int[] FOCUSED = {android.R.attr.state_focused};
    public static final int[] DEFAULT = {};

    private ButtonStates() {
    }
}
