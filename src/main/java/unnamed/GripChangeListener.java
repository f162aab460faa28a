package unnamed;

/**
 * Told when the user changes a chord list: a tab that is playing was built from the old chords,
 * so the playback stops.
 */
public final class GripChangeListener implements SelectionChangedListener {

    @Override
    public void onSelectionChanged() {
        App.metronome.stopAll();
    }
}
