/*
 * Routes many UI callbacks through one class. The constructor fixes an integer kind and a
 * delegate, and each callback switches on kind to cast the delegate to the matching screen, panel
 * or listener type and act on it. handleInput and onToggle ignore kind. Both fields are final, so
 * an adapter keeps one role. A kind paired with a delegate of another type fails with
 * ClassCastException only when a callback runs.
 */
package unnamed;

import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.ApiException;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.TextView;

import de.bravitro.droid.chord.ChordDictionaryActivity;
import de.bravitro.droid.chord.ChordOverviewActivity;
import de.bravitro.droid.chord.cp.ChordProgressionActivity;
import de.bravitro.droid.chord.custom.CustomChordActivity;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.fret.explorer.FretboardExplorerActivity;
import de.bravitro.droid.settings.InstrumentActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class CallbackAdapter2 implements TuningListener, LinkClickListener, BooleanSupplier, TextListener, SongTextListener, InputCallback, TimerChangeListener, IndexToggleListener {
	/**
	 * Values with their own branch are 14, 10, 9 and 8 in get, 18 in onResult(String), 6 in
	 * onLinkClicked, 11 in onText and 5 in onResult(Serializable). Any other value takes the
	 * default branch.
	 */
	public final int kind;
	public final Object delegate;

	public CallbackAdapter2(final int kind, final Object delegate) {
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public boolean get() {
		switch (kind) {
		case 14:
			return ((CustomChordActivity) delegate).validName;
		case 10:
			return !((ChordProgressionActivity) delegate).currentProgression.chordInstances.isEmpty();
		case 9:
			return ((ChordOverviewActivity) delegate).gripInstances == null;
		case 8:
			final ChordDictionaryAdapter adapter = ((ChordDictionaryActivity) delegate).chordAdapter;
			// A missing adapter counts as no selection, so this is false before the adapter
			// exists.
			return adapter != null && adapter.getSelectedItem() != null;
		default:
			// Default branch: true only when the selected instrument's name maps to a non-blank
			// entry in the shared instrument registry. No adapter gives false.
			final InstrumentGridAdapter instrumentAdapter = ((InstrumentActivity) delegate).instrumentAdapter;
			if (instrumentAdapter != null) {
				final InstrumentRegistry instrumentManager = App.instrumentManager;
				final int position = instrumentAdapter.selectedIndex;
				// A negative selectedIndex uses an empty key instead of indexing the names array.
				final String name = position >= 0 && position <= instrumentAdapter.getCount()
						? instrumentAdapter.names[instrumentAdapter.selectedIndex] : "";
				final String value = instrumentManager.getInstruments().get(name);
				return value != null && StringUtils.isNotBlank(value);
			}
			return false;
		}
	}

	@Override
	public void onResult(final String s) {
		switch (kind) {
		// Kind 18 forwards to a SongTextListener delegate, and every other kind treats the
		// delegate as a SearchInternetListener.
		case 18:
			((SongTextListener) delegate).onResult(s);
			break;
		default:
			((SearchInternetListener) delegate).onResult(s);
			break;
		}
	}

	@Override
	public void handleInput(final String s) {
		final ChordChooser chordChooser = (ChordChooser) this.delegate;
		final BaseActivity activity = chordChooser.activity;
		// Null or empty text does nothing.
		if (StringUtils.isNotEmpty(s)) {
			List l = new SongPrintExporter(activity, chordChooser.getCurrentChord()).parseSong(s).getChordInstancesInOrder();
			if (!CollectionUtil.isEmpty(l)) {
				// Removes repeats but keeps first-seen order, comparing with equals through
				// contains. For example, chords C, G, C, Am become C, G, Am.
				final ArrayList<Object> list = new ArrayList<Object>(l.size());
				for (final Object next : l) {
					if (!list.contains(next)) {
						list.add(next);
					}
				}
				l = list;
			}
			// No chord list is shown when parsing finds no chords.
			if (NullSafeCollections.isNotEmpty(l)) {
				chordChooser.showChords(activity.getString(2131821604), l);
			}
		}
	}

	@Override
	public boolean onLinkClicked(final TextView textView, final String s) {
		switch (kind) {
		case 6:
			final ChordChooseFragment chordChooseFragment = (ChordChooseFragment) delegate;
			// Kind 6 hands the URL to the dialog handler, with the fragment's host as context.
			App.dialogs.handleUrl(chordChooseFragment.host, s);
			break;
		default:
			final Context context = (Context) delegate;

			// Other kinds need a Context delegate. A BaseActivity goes through the dialog handler,
			// any other Activity opens the URL directly, and a plain Context only logs an error.
			if (context instanceof BaseActivity) {
				App.dialogs.handleUrl((BaseActivity) context, s);
			} else if (context instanceof Activity) {
				AppNavigator.openUrl((Activity) context, s);
			} else {
				App.logger.error("Error linkify: No activity");
			}
			break;
		}
		// The link is handled here in every case.
		return true;
	}

	@Override
	public void onText(final String s) {
		switch (kind) {
		case 11:
			final CircleOfFifthActivity circleOfFifthActivity = (CircleOfFifthActivity) delegate;
			final CircleOfFifthsSettings circleOfFifths = AppModels.getCircleOfFifths();
			// A non-blank name becomes the type on the key the circle shows (the tone circle moves
			// only the circle's scale); history and UI refresh on every call.
			if (StringUtils.hasText(s)) {
				circleOfFifths.setScale(new Scale(circleOfFifthActivity.controller.circleView.getScale().root, s));
			}
			// The controller reads the stored scale back from AppModels, so blank text re-applies
			// the current scale. The piano then copies the circle view's scale after that update.
			circleOfFifthActivity.controller.setScale(AppModels.getCircleOfFifths().scale);
			circleOfFifthActivity.pianoView.setScale(circleOfFifthActivity.controller.circleView.getScale());
			circleOfFifthActivity.updateUI();
			break;
		default:
			final CircleOfFifthPanel circleOfFifthPanel = (CircleOfFifthPanel) delegate;
			// Default branch keeps the current root and looks up the scale type by name, then
			// onSetup refreshes the panel.
			circleOfFifthPanel.setScale(new Scale(circleOfFifthPanel.circleView.getScale().root, ItemInfo.findScale(s)));
			circleOfFifthPanel.onSetup();
			break;
		}
		
	}

	@Override
	public void onResult(final Serializable serializable) {
		switch (kind) {
		case 5:
			final BaseActivity baseFretboardActivity = (BaseFretboardActivity) delegate;
			// Kind 5 expects a ChordDef, which is saved to preferences before the activity
			// restarts.
			final ChordDef chordDef = (ChordDef) serializable;
			App.logger.info("ChordInversion selected: " + chordDef);
			Preferences.getInstance().setChordDef(chordDef);
			baseFretboardActivity.restartActivity();
			break;
		default:
		  final FileSearchBase fileSearchBase = (FileSearchBase) this.delegate;
	      // Other kinds expect a folder path, and null leaves the directory and UI unchanged.
	      final String s = (String) serializable;
	      App.logger.debug("selectFolderOnDevice: " + s);
	      if (s != null) {
	        App.logger.debug("onFolderChosen: " + s);
	        fileSearchBase.directoryModel.setDirectory(s);
	        fileSearchBase.updateUI();
	      }
		}
		
	}

	/**
	 * Kind 22: a string toggle of the fretboard explorer switches that string on or off.
	 */
	@Override
	public void onToggle(final int index, final boolean value) {
		final FretboardExplorerActivity explorer = (FretboardExplorerActivity) this.delegate;
		// index must lie within stringEnabled, and invalidate redraws the fretboard with the new
		// flag.
		explorer.fretboardPlug.stringEnabled[index] = value;
		explorer.fretboardPlug.fretboard.invalidate();
	}

}
