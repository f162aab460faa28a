/*
 * Defaults for a seven-string instrument, built on FixedSizeRow. The TUNINGS table is looked up by
 * name once at class initialization and returned directly by getDefaultTunings. Its first entry
 * carries the default tuning name, and the string limit, row height and gap all return 7.
 */
package unnamed;

public final class SevenStringTuning extends FixedSizeRow
{
  /**
   * Each entry is resolved through Tuning.byName; the trailing numbers mark array positions every
   * ten entries, 35 entries in all, and getDefaultTunings reports a name only if it appears in
   * this list.
   */
  public static final Tuning[] TUNINGS =
  {
    Tuning.byName ("g_7-StringStandard"), // $NON-NLS-1$ // 0
    Tuning.byName ("g_7-StringAHigh"), // $NON-NLS-1$ // 1
    Tuning.byName ("g_7-StringALow"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringA#Low"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringCHigh"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringCLow"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringC#Low"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringChoro"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringDLow"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringD#Low"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringDropA"), // $NON-NLS-1$ // 10
    Tuning.byName ("g_7-StringDropA1"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringDropA#"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringDropB"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringDropB1"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringDropC"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringDropC#"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringDropD"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringDropD#"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringDropE"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringDropF"), // $NON-NLS-1$ // 20
    Tuning.byName ("g_7-StringDropF#"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringDropG"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringDropG#"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringELow"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringFLow"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringF#Low"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringGLow"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringG#Low"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringMajorThird"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringRussian"), // $NON-NLS-1$ // 30
    Tuning.byName ("g_7-StringRussianDropC"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringRussianOpenG"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringOctaveLow"), // $NON-NLS-1$
    Tuning.byName ("g_7-StringThirdsLow") // $NON-NLS-1$
  };

  /***************************************************************************************************************************
   * OVERRIDDEN                                                                                                              *
   ***************************************************************************************************************************/

  @Override
  public int getStringLimit ()
  {
    return 7;
  }

  @Override
  public String getDefaultTuningName ()
  {
    // Same name as TUNINGS[0], which is marked 0 in the table as well.
    return "g_7-StringStandard"; // 0 //$NON-NLS-1$
  }

  @Override
  public int getRowHeight ()
  {
    // Row height and gap equal the string limit of 7, but each is a separate constant, so changing
    // the limit does not change them.
    return 7;
  }

  @Override
  public int getGap ()
  {
    return 7;
  }

  @Override
  public Tuning[] getDefaultTunings ()
  {
    // The shared static array itself is returned, so writing into it alters the presets for every
    // instance.
    return TUNINGS;
  }

  /***************************************************************************************************************************
   * CONSTRUCTION                                                                                                            *
   ***************************************************************************************************************************/

  public SevenStringTuning (Document appContext, String theKey, String theNamespace)
  {
    // All three arguments go straight to FixedSizeRow; this class keeps no instance state.
    super(appContext, theKey, theNamespace);
  }
}
