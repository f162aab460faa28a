/*
 * Supplies fixed defaults for a balalaika-style instrument to FontBase: gap 3, string limit 3,
 * default instrument 24, a default string count of 30, fret marker labels, and tunings looked up
 * by name once, when the class loads. getDefaultTunings and getFretPositions return the shared
 * static arrays themselves.
 */
package unnamed;

public final class BalalaikaInstrument extends FontBase {

  public static final int[] MIDI_PROGRAMS = {
    24, 25, 32, 104, 0, 1, 2, 19, 20, 18
  };
  /**
   * Each Tuning.byName call runs during class initialization. The entry named by
   * getDefaultTuningName, "balalaika", is the first element.
   */
  public static final Tuning[] VARIANTS = {
    Tuning.byName("balalaika"),
    Tuning.byName("balalaikaAlt"),
    Tuning.byName("balalaikaBass"),
    Tuning.byName("balalaikaContrabass"),
    Tuning.byName("balalaikaContrabassOld"),
    Tuning.byName("balalaikaDescant"),
    Tuning.byName("balalaikaFolk"),
    Tuning.byName("balalaikaPiccolo"),
    Tuning.byName("balalaikaPrima"),
    Tuning.byName("balalaikaSecunda"),
    Tuning.byName("balalaikaTenor")
  };

  public BalalaikaInstrument(Document xmlPart, String id, String partIdExt) {
    super(xmlPart, id, partIdExt);
  }

  @Override
  public final int getGap() {
    return 3;
  }

  @Override
  public final String[] getDefaultFretMarkers() {
    // Marker labels are fixed strings, independent of getGap.
    return new String[] {"2", "5", "7", "10", "12", "15", "17"};
  }

  @Override
  public final Tuning[] getDefaultTunings() {
    return VARIANTS;
  }

  @Override
  public final int getDefaultInstrument() {
    return 24;
  }

  @Override
  public final int getDefaultStringCount() {
    return 30;
  }

  @Override
  public final String getDefaultTuningName() {
    return "balalaika";
  }

  @Override
  public final int getStringLimit() {
    return 3;
  }

  @Override
  public final int[] getFretPositions() {
    // The caller gets the static MIDI_PROGRAMS array itself, so writing into it changes the result
    // for every instance.
    return MIDI_PROGRAMS;
  }
}
