package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.util.Locale;

public final class ScreenHelper {

	public BaseActivity activity;

	/** Set by the shop's test activation; while it is set, the screen showcase step is not offered. */
	private boolean enabled;

	public ScreenHelper(BaseActivity context) {
		this.activity = context;
	}

	/**
	 * Probes the microphone by opening, starting and stopping a recorder; any state mismatch or
	 * exception returns false.
	 */
	public static boolean canRecordAudio() {
		Boolean result = Boolean.TRUE;
		AudioRecord recorder = null;
		try {
			try {
				recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_DEFAULT,
						44100);
				if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
					result = Boolean.FALSE;
				}
				recorder.startRecording();
				if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
					result = Boolean.FALSE;
				}
				recorder.stop();
			} finally {
				if (recorder != null) {
					recorder.release();
				}
			}
		} catch (Exception e) {
			App.logger.warn("Microphone not available: " + e.getMessage());
			result = Boolean.FALSE;
		}
		return result;
	}

	/**
	 * Applies one-time migrations based on the stored version value; each threshold runs only for
	 * data older than it, and several can run on one upgrade.
	 */
	public void upgradeSettings() {
		try {
			// The same 13091 threshold guards two steps, so both the offline state reset and the
			// color migration run together.
			if (AppModels.appModel.versionCode < 13091) {
				OfflineStats offlineStats = new OfflineStats();
				AppModels.appModel.offlineStats = offlineStats;
				AppModels.appModel.save(null);
			}
			if(AppModels.appModel.versionCode < 13091) {
				// migrate legacy colors of the song color set
				SongbookSettings songbook = AppModels.getSongbook();
				if(songbook.songColorSet != null
						&& songbook.songColorSet.migrateLegacyColors()){
					// reset color cache as well
					if(songbook.song!=null) {
						songbook.song.clearCaches();
					}
					songbook.save(null);
				}
			}
			if (AppModels.appModel.versionCode < 13081) {
				if(!AppModels.appStore.chordToCategory.isEmpty()) {
					EditorSettings editor = AppModels.appStore;
					editor.chordTitleGroups = false;
					editor.save(null);
				}
				if (AppModels.getAaprc().themeId == 46) {
					AppModels.getAaprc().themeId = 47;
					AppModels.getAaprc().save(null);
				}
			}
			if (AppModels.appModel.versionCode < 13070) {
				// reset the language if it is English but the system language is not
				EditorSettings editor = AppModels.appStore;
				String languageId = LanguageUtils.toSupportedLanguage(Locale.getDefault());
				if("en".equals(editor.languageOverride) && languageId != null
						&& !"en".equals(languageId)){
					// An empty language lets the system language apply.
					editor.languageOverride = "";
					editor.save(null);
				}
			}
			if (AppModels.appModel.versionCode < 13050 && AppModels.getAaprc().themeId == 36) {
				AppModels.getAaprc().themeId = 47;
				AppModels.getAaprc().save(null);
			}
			if (AppModels.appModel.versionCode < 13040) {
				SongbookSettings songbook = AppModels.getSongbook();
				songbook.enabled = false;
				songbook.save(null);
			}
			if (AppModels.appModel.versionCode < 12040) {
				SetListState setList = AppModels.getSetList();
				setList.enabled = false;
				setList.save(null);
			}
			if (AppModels.appModel.versionCode < 12030) {
				// add new text status
				App.favoriteStore.ensureOpen();
				FavoriteGripsStore.saveStoreEntry("Status",
						"\u25ef Not started\u00a7\u274c Abandoned\u00a7\ud83c\udf31 Started\u00a7\ud83d\udd28 Basic\u00a7\ud83d\udc4d Solid\u00a7\u2705 Mastered\u00a7\u2b50 Stage ready");
				PiaSettings pia = AppModels.getPiano();
				pia.enabled = false;
				pia.save(null);
			}
			if (AppModels.appModel.versionCode < 11282) {
				SetListKeyMapper.runInBackground(activity,
						new DispatchRunnable(3,this));
			}
		} catch (Exception e) {
			App.logger.error(e, "Error ");
		}
	}


	/**
	 * @return the currently available screen height in dp
	 */
	public int getScreenHeightDp() {
		DisplayMetrics heightMetrics = this.activity.getResources().getDisplayMetrics();
		return App.settingsStore.pxToDp(heightMetrics.heightPixels);
	}

	/**
	 * @return the currently available screen height in pixels
	 */
	public int getScreenHeightPx() {
		DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	/**
	 * @return the currently available screen width in dp
	 */
	public int getScreenWidthDp() {
		return App.settingsStore.pxToDp(getScreenWidthPx());
	}

	/**
	 * @return the currently available screen width in pixels
	 */
	public int getScreenWidthPx() {
		DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	/**
	 * @return the number of tiles fitting the screen, by height in landscape and by width otherwise
	 */
	public int getColumnCount() {
		if (isLandscape()) {
			// In landscape one tile less is used; a height of 1200 px with 200 px tiles gives 5.
			return (getScreenHeightPx() / App.settingsStore.dimenToPx(2131165275)) - 1;
		} else {
			return getScreenWidthPx() / App.settingsStore.dimenToPx(2131165275);
		}
	}

	/**
	 * @return how many action buttons (48 dp each) fit side by side in one bottom row
	 */
	public int getMaxBottomActions() {
		return getScreenWidthDp() / 48;
	}

	/**
	 * @param target the limit in dp
	 * @return true if the screen height in dp is smaller than the given value
	 */
	public boolean isScreenNarrowerThan(int target) {
		return getScreenHeightDp() < target;
	}

	/**
	 * @return true if the current layout is landscape format
	 */
	public boolean isLandscape() {
		DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
		// A square screen counts as portrait.
		return metrics.widthPixels > metrics.heightPixels;
	}

	/**
	 * @return true in case we have a "large" device, tablet or alike with a long diagonal screen
	 */
	public boolean isLargeScreen() {
		int screenSize = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * @param showError whether to show an error when offline
	 * @return true if we are online
	 */
	public boolean checkNetworkConnected(boolean showError) {
		final BaseActivity activity = this.activity;
		// getActiveNetworkInfo may return null when no network exists, which counts as offline.
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo =connectivityManager.getActiveNetworkInfo();
		final boolean connected = networkInfo != null && networkInfo.isConnected();
		if (connected) {
			SetListKeyMapper.runInBackground(activity,
					new ActionRunnable4(activity,8));
		}
		if (!connected && showError) {
			// The error is shown on the UI thread because this method may run off it.
			this.activity.runOnUiThread(new DispatchRunnable(13,this));
		}
		return connected;
	}

	/**
	 * @return true in case we have a "small" device, smartphone or alike with a small screen
	 */
	public boolean isSmallScreen() {
		int screenSize = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL;
	}

	public ScreenHelper() {}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
