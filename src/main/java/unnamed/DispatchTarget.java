package unnamed;

/**
 * Told about the picking pattern chosen for an editor: attach gets the pattern before and after a
 * change; the other calls pass a pattern's state on.
 */
public interface DispatchTarget {

    void attach(PatternType original, PatternType selected);

    void setMuted(boolean state);

    void applyState(PatternType pattern, boolean state);

    void applyTheme(PatternType pattern, boolean state);
}
