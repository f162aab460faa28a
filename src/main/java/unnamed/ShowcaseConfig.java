package unnamed;

/**
 * Look and timing of the tutorial overlays of a showcase sequence: the colours of the dimming
 * mask, the highlight and the texts, the padding around the highlighted view and the delay before
 * the first overlay shows (ms; negative for none set).
 */
public final class ShowcaseConfig {
    public long delay = -1L;
    public int maskColor;
    public int highlightColor;
    public int shapePadding;
    public int titleTextColor;
    public int contentTextColor;
    public int dismissTextColor;
}
