package unnamed;

/**
 * State of a screen's content: contentReady is set once initContent has made the content, so
 * that what the launching intent selects can be applied to it.
 */
public final class UiState {
    public boolean contentReady;
}
