/*
 * Stores the chord-progression screen's options and the progression itself under fixed "chrdProg_"
 * keys. loadSettings reads each key, using the current field value when the key is absent, and
 * fires change notifications as it goes. saveSettings writes every key in one edit. The loading
 * flag makes any save requested during a load do nothing. The progression is kept as a serialized
 * string and rebuilt from it on load.
 */
package unnamed;

import de.ralribex.chords.util.SerializationUtil;

public final class ChordProgressionSettings extends PrefixedSettings {

	public  ChordChart progression;

	public int savedCount;
	public boolean playStyle;
	public boolean keepScreenOn;
	public int activeTab;
	public boolean statisticsEnabled;
	/** Name of the stored progression the current one was loaded from; null when none. */
	public String itemName;

	public ChordProgressionSettings( String prefsName, Document document ) {
		super( prefsName, document );
	}

	@Override
	public final void setDefaults() {
		// Only the progression and keepScreenOn are reset here; the other fields keep their
		// current values.
		this.progression = new ChordChart( AppContext.getInstance().getTuning() );
		keepScreenOn = false;
	}

	/**
	 * @return the progression
	 */
	public final ChordChart getProgression() {
		// A null progression is filled on demand through setDefaults, and that call also sets
		// keepScreenOn back to false.
		if( progression == null ) {
			setDefaults();
		}
		return progression;
	}

	@Override
	public final void loadSettings() {
		loading = true;
		startRead();
		keepScreenOn = getBoolean( "chrdProg_kso", keepScreenOn );
		notifyChanged(null);
		playStyle = getBoolean("chrdProg_ps", playStyle);
		notifyChanged(null);
		activeTab = getInt( activeTab, "chrdProg_tab" );
		statisticsEnabled = getBoolean( "chrdProg_stat", statisticsEnabled );
		notifyChanged(null);
		String progressionString = getString( "chrdProg_si", null );
		// When parsing yields null, the current progression stays, and it may still be null until
		// getProgression fills it.
		ChordChart _progression = SerializationUtil.parseChordPadModel(progressionString);
		if( _progression != null ) {
			this.progression = _progression;
			notifyChanged(null);
		}
		loading = false;
	}

	@Override
	public final void saveSettings() {
		if( loading ) {
			return;
		}
		beginEdit();
		putBoolean( "chrdProg_kso", keepScreenOn );
		putBoolean( "chrdProg_ps", playStyle );
		putInt( activeTab, "chrdProg_tab" );
		putBoolean( "chrdProg_stat", statisticsEnabled );
		// Going through getProgression guarantees a non-null chart to serialize.
		putString( "chrdProg_si", getProgression().serialize() );
		commit();
	}
}
