/*
 * Fixed defaults that FontBase queries for this instrument type, including tab labels, muted and
 * bar chord display and a four-string limit. It also provides a fret-position order and sixteen
 * preset tunings, both built once when the class loads.
 */
package unnamed;

public final class CigarBoxInstrument extends FontBase {

  public static final int[] fretOrder;
  public static final Tuning[] presets;

  @Override
  public final boolean isDefaultTabLabels() {
    return true;
  }

  @Override
  public final boolean isDefaultFretsRight() {
    return false;
  }

  @Override
  public final int getDefaultStringCount() {
    return 12;
  }

  @Override
  public final int getDefaultInstrument() {
    return 25;
  }

  @Override
  public final boolean isDefaultShowMutedChords() {
    return true;
  }

  @Override
  public final boolean isDefaultShowBarChords() {
    return true;
  }

  @Override
  public final int getStringLimit() {
    return 4;
  }

  @Override
  public final String getDefaultTuningName() {
    return "cigarBox";
  }

  @Override
  public final int[] getFretPositions() {
    return fretOrder;
  }

  @Override
  public final int getRowHeight() {
    return 6;
  }

  @Override
  public final Tuning[] getDefaultTunings() {
    return presets;
  }

  static {

    // getFretPositions returns this array itself, so every caller shares one instance.
    fretOrder = new int[]{24, 25, 27, 26, 28, 29, 30, 0, 1, 2, 19, 20, 18};

    // Each preset is resolved through Tuning.byName during class initialization. Entry 0 uses the
    // same name getDefaultTuningName returns, and getDefaultTunings hands out this shared array.
    Tuning[] tunings = new Tuning[16];

    tunings[0] = Tuning.byName("cigarBox");
    tunings[1] = Tuning.byName("cigarBox3A6");
    tunings[2] = Tuning.byName("cigarBox3A7");
    tunings[3] = Tuning.byName("cigarBox3Gdg");
    tunings[4] = Tuning.byName("cigarBox3OpenA");
    tunings[5] = Tuning.byName("cigarBox3OpenC");
    tunings[6] = Tuning.byName("cigarBox3OpenD");
    tunings[7] = Tuning.byName("cigarBox3OpenE");
    tunings[8] = Tuning.byName("cigarBox3OpenF");
    tunings[9] = Tuning.byName("cigarBox3OpenG");
    tunings[10] = Tuning.byName("cigarBox3OpenG2");
    tunings[11] = Tuning.byName("cigarBox4OpenA");
    tunings[12] = Tuning.byName("cigarBox4OpenC");
    tunings[13] = Tuning.byName("cigarBox4OpenD");
    tunings[14] = Tuning.byName("cigarBox4OpenE");
    tunings[15] = Tuning.byName("cigarBox4OpenG");
    presets = tunings;
  }

  public CigarBoxInstrument(Document context, String name, String label) {
    super(context, name, label);
  }
}
