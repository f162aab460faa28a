/*
 * Fixed settings for the rebec: each getter of FontBase is overridden with a constant, and the
 * default tuning is resolved once by name when the class loads.
 */
package unnamed;

public final class RebecConfig extends FontBase {
  /**
   * getFretPositions hands out this same static array, not a copy, so any change to it is seen by
   * every instance.
   */
  public static final int[] featureIds =
      new int[] {
        42, 1052, 15, 43, 110, 24, 25, 104, 50, 51, 41, 40, 0, 1, 2, 19, 20, 18
      };

  /**
   * Looked up by the same name that getDefaultTuningName returns.
   */
  public static final Tuning[] types = new Tuning[] { Tuning.byName("rebec") };

  public RebecConfig(Document doc, String id, String mainPart) {
    super(doc, id, mainPart);
  }

  @Override public boolean isDefaultTabLabels() {
    return true;
  }

  @Override public boolean isDefaultFretsRight() {
    return false;
  }

  @Override public int[] getFretPositions() {
    return featureIds;
  }

  @Override public Tuning[] getDefaultTunings() {
    return types;
  }

  @Override public String getDefaultTuningName() {
    return "rebec";
  }

  @Override public int getRowHeight() {
    return 5;
  }

  @Override public boolean isDefaultShowMutedChords() {
    return true;
  }

  @Override public boolean isDefaultShowBarChords() {
    return true;
  }

  @Override public int getStringLimit() {
    return 3;
  }

  @Override public int getDefaultStringCount() {
    return 12;
  }

  @Override public int getDefaultInstrument() {
    return 24;
  }

  @Override public int getMinFretCount() {
    return 3;
  }
}
