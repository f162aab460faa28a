/*
 * Fixed default settings for the pipa, built on FontBase: each override returns a constant, and
 * the constructor only passes its arguments to the superclass. The fret positions and the preset
 * list are static arrays shared by all instances, and the default tuning name matches the name of
 * the single preset.
 */
package unnamed;

/**
 * Settings for the pipa.
 */
public final class PipaTuning
  extends FontBase
{
  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  public static final int [] KEYS = {42, 1052, 15, 43, 110, 24, 25, 104, 50, 51, 41, 40, 0, 1, 2, 19, 20, 18};

  /**
   * Resolved once when the class initializes, by the same name getDefaultTuningName returns.
   */
  public static final Tuning [] PRESETS = 
    { 
      Tuning.byName("pipa") //$NON-NLS-1$
    };

  /***************************************************************************************************************************
   * OVERRIDDEN                                                                                                              *
   ***************************************************************************************************************************/

  @Override
  public boolean isDefaultFretsRight()
  {
    return false;
  }

  @Override
  public boolean isDefaultShowMutedChords()
  {
    return true;
  }

  @Override
  public boolean isDefaultShowBarChords()
  {
    return true;
  }
  
  @Override
  public boolean isDefaultTabLabels()
  {
    return true;
  }

  @Override
  public int [] getFretPositions()
  {
    // Returns the shared KEYS array itself, so a caller writing into it changes the positions for
    // every instance.
    return KEYS;
  }

  @Override
  public int getDefaultStringCount()
  {
    return 12;
  }

  @Override
  public int getDefaultInstrument()
  {
    return 104;
  }

  @Override
  public int getStringLimit()
  {
    return 4;
  }

  @Override
  public String getDefaultTuningName()
  {
    return "pipa"; //$NON-NLS-1$
  }

  @Override
  public int getRowHeight()
  {
    return 4;
  }

  @Override
  public int getMinFretCount()
  {
    return 4;
  }

  @Override
  public Tuning [] getDefaultTunings()
  {
    // Returns the shared PRESETS array, which holds one tuning, so the default name and the only
    // preset agree.
    return PRESETS;
  }

  /***************************************************************************************************************************
   * CONSTRUCTION                                                                                                            *
   ***************************************************************************************************************************/

  public PipaTuning(Document theApp, String theHeader, String theLabel)
  {
    super(theApp, theHeader, theLabel);
  }
}
