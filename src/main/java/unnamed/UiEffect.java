package unnamed;

/** A feedback the app gives on a user action. */
public enum UiEffect {
    /** something the screens show was switched (another instrument) */
    SWITCH
}
