/*
 * Preference-backed settings under pia_ keys. resetDefaults sets the starting values, and load
 * reads each key using the current field as fallback, with the loading flag set throughout. save
 * writes every field back and commits.
 */
package unnamed;

/**
 * Settings stored under the pia_ preference keys
 */
public final class PiaSettings extends PrefixedSettings
{

	/**
	 * sign in start
	 */
	public boolean	signInStart;

	/**
	 * sign in clear schedule
	 */
	public boolean	signInClearSchedule;

	public int		minInst;

	public int		visibleSize;

	public int		registration;

	public boolean	registrationWc;

	public boolean	markCheck;

	public boolean	signInNoAll;

	public boolean	signInNoAccount;

	public int		adKeys;

	/** Cleared once by the start-up migration for data older than 12030 (ScreenHelper.upgradeSettings). */
	public boolean	enabled;

	public PiaSettings(String preference, Document elem)
	{
		super(preference, elem);
	}


	@Override
	public final void save()
	{
		// Returns early while load runs, because load keeps the loading flag set until every field
		// has been read.
		if (loading)
			return;

		putInt(adKeys, "pia_adKys");
		putBoolean("pia_mrkc4", markCheck);
		putInt(minInst, "pia_minst");
		putInt(visibleSize, "pia_vsiz");
		putInt(registration, "pia_rgst");
		putBoolean("pia_rgstWC", registrationWc);
		putBoolean("pia_sClSch", signInClearSchedule);
		putBoolean("pia_sNAll", signInNoAll);
		putBoolean("pia_sNAc", signInNoAccount);
		putBoolean("pia_StSiP", signInStart);
		putBoolean("pia_enabled", enabled);
		commit();
	}


	/**
	 * @param i new registration value, negative values become 0
	 */
	public final void setRegistration(int i)
	{
		// Compares against the raw argument, so with registration already 0, passing -5 still
		// assigns max(0, -5) = 0 and notifies.
		if (registration != i)
		{
			registration = Math.max(0, i);
			notifyChanged(null);
		}
	}


	/**
	 * Defaults: registration 14 and visibleSize 2. registrationWc, markCheck, signInStart and
	 * enabled are true; everything else is zero or false.
	 */
	@Override
	public final void resetDefaults()
	{
		adKeys = 0;
		minInst = 0;
		visibleSize = 2;
		registration = 14;
		signInClearSchedule = false;
		registrationWc = true;
		markCheck = true;
		signInNoAll = false;
		signInNoAccount = false;
		signInStart = true;
		enabled = true;
	}


	@Override
	public final void load()
	{
		loading = true;
		adKeys = getInt(adKeys, "pia_adKys");
		notifyChanged(null);
		markCheck = getBoolean("pia_mrkc4", markCheck);
		notifyChanged(null);
		minInst = getInt(minInst, "pia_minst");
		notifyChanged(null);
		visibleSize = getInt(visibleSize, "pia_vsiz");
		adKeys = 0;
		notifyChanged(null);
		// setRegistration clamps the stored value to zero or more; if registrationWc is true it is
		// then rounded to a multiple of 7, e.g. 20 becomes 14.
		setRegistration(getInt(registration, "pia_rgst"));
		registrationWc = getBoolean("pia_rgstWC", registrationWc);
		// round down to whole weeks
		if (registrationWc)
			registration = (registration / 7) * 7;
		notifyChanged(null);
		signInClearSchedule = getBoolean("pia_sClSch", signInClearSchedule);
		notifyChanged(null);
		signInNoAll = getBoolean("pia_sNAll", signInNoAll);
		notifyChanged(null);
		signInNoAccount = getBoolean("pia_sNAc", signInNoAccount);
		notifyChanged(null);
		signInStart = getBoolean("pia_StSiP", signInStart);
		notifyChanged(null);
		enabled = getBoolean("pia_enabled", enabled);
		notifyChanged(null);
		loading = false;
	}
}
