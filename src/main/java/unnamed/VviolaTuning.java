/*
 * Fixed default settings for the viola family, built on FontBase. Every override returns a
 * constant, and the constructor only passes its arguments to the superclass. Fret positions and
 * the 27 named presets are static arrays shared by all instances, and the default tuning name is
 * the name of the first preset.
 */
package unnamed;

/**
 * Settings for the viola.
 */
public final class VviolaTuning
  extends FontBase
{
  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  public static final int [] KEYS = {110, 41, 40, 0, 1, 2, 19, 20, 18 };

  /**
   * Each preset is resolved by name through Tuning.byName once at class initialization;
   * getDefaultTunings reports them in this order, with the plain viola first.
   */
  public static final Tuning [] PRESETS = 
    { 
      Tuning.byName("viola"), //$NON-NLS-1$
      Tuning.byName("violaAmarantina"), //$NON-NLS-1$
      Tuning.byName("violaBeiroa"), //$NON-NLS-1$
      Tuning.byName("violaBraguesa"), //$NON-NLS-1$
      Tuning.byName("violaCaipira"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraBigOnionC"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraBigOnionD"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraBigOnionDis"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraBigOnionE"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraBigStream"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraCattle"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraDDown"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraDownhillRiver"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraGreenCane"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraHalfGuitar"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraHandCrank"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraLittleOnion"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraNatural"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraNorthEastern"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraParaguazu"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraRepainting"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraUpwardRiver"), //$NON-NLS-1$
      Tuning.byName("violaCaipiraUruguayan"), //$NON-NLS-1$
      Tuning.byName("violaD"), //$NON-NLS-1$
      Tuning.byName("violaDeCocho"), //$NON-NLS-1$
      Tuning.byName("violaMozart"), //$NON-NLS-1$
      Tuning.byName("violaTenor") //$NON-NLS-1$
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
    // The KEYS array itself is returned, so writing into it changes the positions for every
    // instance.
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
    // Besides the tuning names, only this instrument number, the row height, the keys and the
    // presets differ from the pipa settings class.
    return 41;
  }

  @Override
  public int getStringLimit()
  {
    return 4;
  }

  @Override
  public String getDefaultTuningName()
  {
    // Same name as the first PRESETS entry, so the default is one of the listed presets.
    return "viola"; //$NON-NLS-1$
  }

  @Override
  public int getRowHeight()
  {
    // One unit taller than the pipa's row height of 4.
    return 5;
  }

  @Override
  public int getMinFretCount()
  {
    return 4;
  }

  @Override
  public Tuning [] getDefaultTunings()
  {
    // Returns the shared PRESETS array itself, with all 27 entries in declaration order.
    return PRESETS;
  }

  /***************************************************************************************************************************
   * CONSTRUCTION                                                                                                            *
   ***************************************************************************************************************************/

  public VviolaTuning(Document theApp, String theHeader, String theLabel)
  {
    // All three arguments go straight to FontBase; no instance state is kept here.
    super(theApp, theHeader, theLabel);
  }
}
