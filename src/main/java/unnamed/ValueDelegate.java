/*
 * Reads and writes a fret count for a settings option. The two-argument constructor sets mode 0,
 * which reads PlayerSettings from AppModels.getScale(); the four-argument one sets mode 1, which
 * reads and writes DisplaySettings from AppModels.getSongWriter().
 */
package unnamed;

public final class ValueDelegate extends FretCountOption
{
	public final int mode;

	public ValueDelegate( BaseActivity target, int resourceIndex )
	{
		super( target, resourceIndex );

		this.mode = 0;
	}

	public ValueDelegate( BaseActivity target, int resourceIndex, int dialogTitleIndex, int stringSelectorIndex )
	{
		super( target, resourceIndex, dialogTitleIndex, stringSelectorIndex );

		this.mode = 1;
	}

	private final void applyMode( int resIndex )
	{
	}

	@Override
	public final int getCurrentSetting()
	{
		switch( this.mode )
		{
			case 0 :
				PlayerSettings scale = AppModels.getScale();

				return scale.fretCount;

			default :
				DisplaySettings writer = AppModels.getSongWriter();

				return writer.fretCount;
		}
	}

	@Override
	public final void setCurrentValue( int fretCount )
	{
		switch( this.mode )
		{
			case 0 :
			break;

			default :
				DisplaySettings settings = AppModels.getSongWriter();
				// Assigned before save(null) is called, so save sees the new count.
				settings.fretCount = fretCount;

				settings.save(null);
			break;
		}
	}
}
