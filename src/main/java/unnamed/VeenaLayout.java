/*
 * Supplies fixed veena defaults to FontBase: the tuning name and tunings, display flags, row
 * height, instrument, string and fret counts, and a fret position table.
 */
package unnamed;

/**
 * layout for the Veena
 */
public final class VeenaLayout extends FontBase
{
	
	/**
	 * storage label
	 */
	public static final String	STORE_LABEL	= "veena";
	
	/**
	 * Holds one tuning looked up by the same name as STORE_LABEL. getDefaultTunings returns this
	 * array itself, so a change to it reaches every caller.
	 */
	public static final Tuning[]	LABELS	= new Tuning[]
		{
			Tuning.byName("veena")
		};

	/**
	 * getFretPositions also returns this array instance rather than a copy.
	 */
	public static final int[]	KEY_CODES	= new int[]
		{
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
			18,
		};
	
	
	public VeenaLayout(Document documentConfig, String storageName, String storageLabel)
	{
		super(documentConfig, storageName, storageLabel);
	}
	
	
	@Override
	public final String getDefaultTuningName()
	{
		return STORE_LABEL;
	}


	@Override
	public final Tuning[] getDefaultTunings()
	{
		return LABELS;
	}

	@Override
	public final boolean isDefaultShowMutedChords()
	{
		return true;
	}
	
	@Override
	public final boolean isDefaultFretsRight()
	{
		return false;
	}
	
	
	@Override
	public final boolean isDefaultShowBarChords()
	{
		return true;
	}
	
	
	@Override
	public final int getRowHeight()
	{
		return 7;
	}
	
	
	@Override
	public final int getDefaultInstrument()
	{
		return 104;
	}
	
	
	@Override
	public final int getDefaultStringCount()
	{
		return 12;
	}
	

	@Override
	public final int getMinFretCount()
	{
		return 7;
	}
	
	
	@Override
	public final int getStringLimit()
	{
		return 7;
	}
	

	@Override
	public final int[] getFretPositions()
	{
		return KEY_CODES;
	}
}
