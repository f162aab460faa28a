package unnamed;

/**
 * Told when a touch on a {@link de.bravitro.droid.note.ToneCircleView} hits a region that picks
 * nothing: 1 beside the circle, 2 a ring without a handler.
 */
public interface TouchRegionListener {

    void handleAction(int region);
}
