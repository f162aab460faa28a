/*
 * Defines the cumbus instrument family for the fretboard base class: a fixed table of fret codes,
 * five named tunings and fixed display and instrument defaults. Every instance returns the same
 * shared arrays.
 */
package unnamed;

public final class CumbusScale extends FontBase {

  /**
   * getFretPositions returns this array itself, so changing an entry affects every instance.
   */
  public static final int[] NOTE_CODES =
      new int[] {
        42,
        1052,
        15,
        43,
        110,
        24,
        25,
        104,
        50,
        51,
        41,
        40,
        0,
        1,
        2,
        19,
        20,
        18
      };

  /**
   * The tunings are looked up by name once, when the class loads, and are returned by
   * getDefaultTunings.
   */
  public static final Tuning[] VARIANTS =
      new Tuning[] {
        Tuning.byName("cumbus"),
        Tuning.byName("cumbusArabisch"),
        Tuning.byName("cumbusTurkishNew"),
        Tuning.byName("cumbusTurkishOld"),
        Tuning.byName("cumbusTambour")
      };

  public CumbusScale(Document doc, String fretboardName, String tuningName) {
    super(doc, fretboardName, tuningName);
  }

  @Override
  public final int[] getFretPositions() {
    return NOTE_CODES;
  }

  @Override
  public final Tuning[] getDefaultTunings() {
    return VARIANTS;
  }

  @Override
  public final String getDefaultTuningName() {
    // Must name one of the tunings in VARIANTS, here the first one.
    return "cumbus";
  }

  @Override
  public final int getMinFretCount() {
    return 3;
  }

  @Override
  public final int getStringLimit() {
    return 6;
  }

  @Override
  public final boolean isDefaultShowBarChords() {
    return true;
  }

  @Override
  public final boolean isDefaultFretsRight() {
    return false;
  }

  @Override
  public final int getDefaultInstrument() {
    return 104;
  }

  @Override
  public final int getDefaultStringCount() {
    return 12;
  }

  @Override
  public final boolean isDefaultShowMutedChords() {
    return true;
  }

  @Override
  public final int getRowHeight() {
    return 6;
  }
}
