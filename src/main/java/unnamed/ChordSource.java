package unnamed;

/**
 * Read-only view of a chord source's document, value, state, settings and name.
 */
public interface ChordSource {
    ValueSource2 getDocument();

    Object getValue();

    boolean isActive();

    boolean isEnabled();

    Judgement getSettings();

    String getName();
}
