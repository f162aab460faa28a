package unnamed;

/**
 * A panel that shows the chords built on the scale settings' base tone (ChoiceSetting kind 1 sets
 * that tone): after the tone changes the panel builds its chord again and shows it.
 */
public interface ChordOverviewFragment {

    /** Builds the shown chord again from the current settings */
    void reloadChord();

    /** Shows the current chord */
    void updateUI();
}
