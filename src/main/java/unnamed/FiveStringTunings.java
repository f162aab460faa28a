package unnamed;

public final class FiveStringTunings extends FixedSizeRow {
  public static final Tuning[] TUNINGS;

  static {
    // Seven five-string tunings looked up by name. getDefaultTuningName returns the name at index 0.
    Tuning[] tunings = new Tuning[7];
    tunings[0] = Tuning.byName("g_5-StringStandard");
    tunings[1] = Tuning.byName("g_5-StringBaritone");
    tunings[2] = Tuning.byName("g_5-StringCebol\u00E3oE");
    tunings[3] = Tuning.byName("g_5-StringCelloblaster");
    tunings[4] = Tuning.byName("g_5-StringOpenG");
    tunings[5] = Tuning.byName("g_5-StringRioabaixoG");
    tunings[6] = Tuning.byName("g_5-StringRioacimaC");
    TUNINGS = tunings;
  }

  public FiveStringTunings(Document document, String name, String value) {
    super(document, name, value);
  }

  @Override
  public final int getStringLimit() {
    return 5;
  }

  @Override
  public final String getDefaultTuningName() {
    return "g_5-StringStandard";
  }

  /**
   * Minimum and maximum are both 5, so exactly five strings are allowed (FontBase's getGap and
   * getRowHeight, which the basses also set to their string count).
   */
  @Override
  public final int getGap() {
    return 5;
  }

  @Override
  public final int getRowHeight() {
    return 5;
  }

  @Override
  public final Tuning[] getDefaultTunings() {
    return FiveStringTunings.TUNINGS;
  }
}
