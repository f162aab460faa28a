/*
 * Keeps five audio and scroll preferences in the key-value store reached through SettingsBase.
 * load reads each key and passes the field's current value as the fallback. save writes all five
 * keys between startEdit and commit, and setDefaults resets the fields without touching the store.
 */
package unnamed;

public final class AudioPreferences extends SettingsBase {
	public boolean autoScroll;
	public boolean fullScreenScroll;
	public int micThreshold;
	public boolean playAlongEnabled;
	public boolean playAlongMode;

	@Override
	public final void save() {
		// load sets loading while it fills the fields, so a save call made during load returns
		// without writing a half-read state.
		if (loading){
			return;
		}
		startEdit();

		putBoolean("qFSc", fullScreenScroll);
		putInt(micThreshold, "qMicTh");
		putBoolean("qOcTr", autoScroll);
		putBoolean("qPlyS", playAlongEnabled);
		putBoolean("qPlySM", playAlongMode);

		commit();
	}

	@Override
	public final void setDefaults() {

		fullScreenScroll = false;
		micThreshold = 200;
		autoScroll = true;
		playAlongEnabled = false;
		playAlongMode = false;

	}

	@Override
	public final void load() {
		loading = true;
		startRead();

		fullScreenScroll = getBoolean("qFSc", fullScreenScroll);
		afterRead(null);
		micThreshold = getInt(micThreshold, "qMicTh");
		afterRead(null);
		autoScroll = getBoolean("qOcTr", autoScroll);
		afterRead(null);
		playAlongEnabled = getBoolean("qPlyS", playAlongEnabled);
		afterRead(null);
        playAlongMode = getBoolean("qPlySM", playAlongMode);
		afterRead(null);

		loading = false;
	}

    public AudioPreferences(String str, Object bloc){
        super(str, bloc);
    }
}
