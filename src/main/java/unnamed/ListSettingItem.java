/*
 * Option item whose selected index maps to the songbook's scaleDynamic setting, which is stored
 * one lower than the index and saved at once.
 */
package unnamed;

public final class ListSettingItem extends FretCountOption
{
	public ListSettingItem(BaseActivity activity)
	{
		super(activity, 51760, 2131822619);
	}

	@Override
	public final Integer getValue()
	{
		String[] labels = getOptions();
		SongbookSettings songbookSettings = AppModels.getSongbook();
		return ArrayUtil.indexOf(songbookSettings.scaleDynamic + 1, labels);
	}

	@Override
	public final void setValue(int which)
	{
		SongbookSettings songbookSettings = AppModels.getSongbook();
		// setValue(3) stores 2; getValue adds the one back before the lookup.
		songbookSettings.scaleDynamic = which - 1;
		songbookSettings.save(null);
	}	
	
}
