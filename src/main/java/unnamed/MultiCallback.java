/*
 * One class backs many small callback interfaces, and the mode given to the constructor picks the
 * branch each method takes. Most branches read or write the shared settings objects in AppModels
 * and call notifyChanged(null) after each write so that listeners update. onPeersListed,
 * onValueChanged, format and getLabel ignore mode. Most of the static helpers at the end build a
 * message and throw.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pDeviceList;
import android.view.View;

import de.ralribex.chords.song.model.SongbookMode;
import de.bravitro.droid.BraviTroDroid;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.scale.ScalePatternOverviewActivity;
import de.bravitro.droid.song.SongActivity;

import java.util.Collections;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

public final class MultiCallback implements ViewVisitor, GestureListener, BooleanSupplier, PeersListener, ValueListener, LabelProvider,
		ItemFilter, TuningListener, LabelFormatter {

	public final int mode;

	public MultiCallback(SongActivity activity) {
		// The SongActivity argument is not stored; this constructor only sets mode to 26.
		mode = 26;
	}

	public MultiCallback(int mode) {
		this.mode = mode;
	}

	@Override
	public final void visit(View view) {
		switch (mode) {
			// Mode 28 clears the view's tag; every other mode releases views that implement
			// ReleasableView and leaves other views alone.
			case 28:
				view.setTag(null);
				break;
			default:
				if (view instanceof ReleasableView) {
					((ReleasableView) view).release();
				}
				break;
		}
	}

	@Override
	public final void onPeersListed(WifiP2pDeviceList wifiP2pDeviceList) {
		App.logger.log(WifiP2pDeviceUtils.describeDeviceList(wifiP2pDeviceList));
	}

	@Override
	public final boolean get() {
		int mode = this.mode;
		boolean z = false;
		switch (mode) {
			case 6:
				int defaultValue = ScaleActivity.DEFAULT_ID;
				return AppModels.getScale().playbackEnabled;
			case 9:
				return AppModels.getScale().isPatternMode();
			case 19:
				int defaultTool = BraviTroDroid.DEFAULT_TOOL;
				return App.offerManager.hasDisplayableOffer();
			case 20:
				int defaultTool2 = BraviTroDroid.DEFAULT_TOOL;
				BraviTroPurchaseManager braviTroPurchaseManager = App.playerService;
				// Mode 20 returns true only when neither listed product is purchased and
				// hasSubscription is false.
				if (braviTroPurchaseManager.purchasedProducts.contains("de.bravitro.droid.plus.unlimited.action.MAIN") || braviTroPurchaseManager.purchasedProducts.contains("bravitro_plus_unlimited_1_0_0") || braviTroPurchaseManager.hasSubscription()) {
					z = true;
				}
				return !z;
			case 21:
				int defaultIndex = SongActivity.DEFAULT_INDEX;
				return AppModels.getSongbook().songbookMode == SongbookMode.Default;
			case 22:
				int defaultIndex2 = SongActivity.DEFAULT_INDEX;
				return AppModels.getSongbook().songbookMode != SongbookMode.JustChords;
			case 23:
				int defaultIndex3 = SongActivity.DEFAULT_INDEX;
				// Default and ChordPro give true, JustChords gives false, and Lyrics gives true
				// only when playerFileLyrics is false.
				return AppModels.getSongbook().songbookMode == SongbookMode.Default || AppModels.getSongbook().songbookMode == SongbookMode.ChordPro || (AppModels.getSongbook().songbookMode == SongbookMode.Lyrics && !AppModels.getSongbook().playerFileLyrics);
			case 24:
				int defaultIndex4 = SongActivity.DEFAULT_INDEX;
				return AppModels.getSongbook().songbookMode != SongbookMode.JustChords && AppModels.getSongbook().songbookMode != SongbookMode.Lyrics;
			case 25:
				int defaultIndex5 = SongActivity.DEFAULT_INDEX;
				return AppModels.getSongbook().songbookMode == SongbookMode.Default;
			// Any mode not listed, including 26 from the SongActivity constructor, returns the
			// negation of playerPiano.
			default:
				int defaultIndex6 = SongActivity.DEFAULT_INDEX;
				return !AppModels.getSongbook().playerPiano;
		}
	}

	@Override
	public final boolean matches(Object item) {
		int mode = this.mode;
		FingeringTable entry = (FingeringTable) item;
		switch (mode) {
			// Both branches accept any non-null entry, and the cast throws ClassCastException for
			// an item that is not a FingeringTable.
			case 13:
				return entry != null;
			default:
				return entry != null;
		}
	}

	@Override
	public final void onSwipe(int value) {
		switch (mode) {
			case 7:
				int none = ScalePatternOverviewActivity.NONE;
				EditorSettings editorSettings = AppModels.appStore;
				// Values below 1 are raised to 1, so a swipe value of 0 or -3 stores 1.
				editorSettings.spacingOffset = Math.max(1, value);
				editorSettings.notifyChanged(null);
				break;
			default:
				SongbookSettings songbook = AppModels.getSongbook();
				// The default branch stores the value as given, with no lower bound.
				songbook.chordGridColumns = value;
				songbook.notifyChanged(null);
				break;
		}
	}

	@Override
	public final void onValueChanged(String name, boolean rootSelected) {
		PlayerSettings settings = AppModels.getScale();
		settings.rootSelected = rootSelected;
		settings.notifyChanged(null);
		// When rootSelected is true, the scale is replaced only if the normalized name is
		// non-empty and differs from the current internal name, and the current root is kept. When
		// it is false, the name is parsed into a whole new scale.
		if (rootSelected) {
			String formatted = TextFormatter.normalize(name);
			PlayerSettings current = AppModels.getScale();
			if (StringUtils.isNotEmpty(formatted) && !current.getCurrentScale().info.internalName.equals(formatted)) {
				current.setScale(new Scale(current.getCurrentScale().root, formatted));
				return;
			}
			return;
		}
		AppModels.getScale().setScale(TextFormatter.parse(name));
	}

	@Override
	public final void onResult(Serializable result) {
		int mode = this.mode;
		String folder = (String) result;
		switch (mode) {
			case 14:
				// A null result leaves the setting unchanged.
				if (folder != null) {
					App.logger.log("ExportFolder selected: " + folder);
					SettingsStore settings = AppModels.appModel;
					settings.exportFolder = folder;
					settings.notifyChanged(null);
					break;
				}
				break;
			// Any mode other than 14 writes the local backup folder instead.
			default:
				if (folder != null) {
					App.logger.log("BackupLocalFolder selected: " + folder);
					SettingsStore store = AppModels.appModel;
					store.backupFolderLocal = folder;
					store.notifyChanged(null);
					break;
				}
				break;
		}
	}

	@Override
	public final String format(Integer num) {
		return NoteNames.toName(num);
	}

	@Override
	public final String getLabel(int value) {
		// The int is read as thousandths and shown to three decimals, so 1500 becomes 1.500, using
		// the default locale's decimal separator.
		return String.format("%.3f", Float.valueOf(value * 0.001f));
	}

	public static Collection synchronizedValues(Hashtable thiz) {
		// Returns the table's live values view, so later changes to the table show through it.
		return thiz.values(); // Hashtable.values() is already synchronized on the table
	}

	public static void throwClassCast() {
		throw new ClassCastException();
	}

	/**
	 * The message is the prefix followed by the value; for example "size " and 3 give "size 3".
	 */
	public static void throwIllegalState(int value, String prefix) {
		String message;
		StringBuilder sb2 = new StringBuilder(prefix);
		sb2.append(value);
		message = sb2.toString();
		throw new IllegalStateException(message);
	}

	/**
	 * The message is the prefix, first and second concatenated, so a null argument prints as
	 * "null".
	 */
	public static void throwGeneralSecurity(String prefix, Object first, Object second) throws GeneralSecurityException {
		Object message;
		StringBuilder sb2 = new StringBuilder(prefix);
		sb2.append(first);
		sb2.append(second);
		message = sb2.toString();
		throw new GeneralSecurityException((String) message);
	}

	public static void throwRuntime(String prefix, Object value, Throwable cause) {
		throw new RuntimeException(new StringBuilder(prefix).append(value).toString(), cause);
	}

	public static void throwIllegalArgument() {
		throw new IllegalArgumentException();
	}

	public static void throwError(String prefix, Object first, Object second) {
		throw new ParcelException(new StringBuilder(prefix).append(first).append(second).toString());
	}
}
