package unnamed;

/**
 * Receives the slide offset each time a new one is reported.
 */
public interface SlideOffsetListener {
  void onSlideOffset(float slideOffset);
}
