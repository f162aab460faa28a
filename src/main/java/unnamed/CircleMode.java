package unnamed;

/** The different modes of the circle of fifth. */
public enum CircleMode {
  /**
   * Only two modes exist; code switching on this enum covers both.
   */
  CircleOfFifth,
  ChordScale
}
