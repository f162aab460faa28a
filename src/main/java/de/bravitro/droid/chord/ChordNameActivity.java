/*
 * Identifies chord names from notes entered either on a guitar fretboard or, in compact mode
 * (input mode 1), on a piano keyboard, and lets the user act on the matched chord. Input arrives
 * through setChords, which asks the ChordBuilder for candidate ChordItems under the slash,
 * inverse, incomplete and rootless options, gives them to the list adapter, builds a ChordInstance
 * from the selected item, saves the notes, frets and tuning to the chord name settings, and
 * redraws through updateUi. refreshState restores earlier input from those settings or from a
 * stored ChordInstance, and reattaches the fretboard listeners that onPause detaches. Menu
 * actions, popup items and scact: links in the description text all lead back to the selected
 * item, to the search options or to other screens; in choose mode the selected chord is returned
 * to the caller as the activity result.
 */
package de.bravitro.droid.chord;

import A.ColorUtil;
import unnamed.AppModels;
import unnamed.ProFeature;

import A3.Chord;
import A3.ChordBuilder;
import A3.ChordDef;
import A3.ChordInstance;
import A3.ChordInstances;
import A3.ChordItem;
import A3.ChordNameUtil;
import A3.ChordRequest;
import A3.ChordRequestStore;
import A3.ChordUtil;
import A3.Tuning;
import A3.VariationUtil;

import A4.RootlessActionListener;

import A5.PianoInputMode;
import A5.ToggleClickListener;

import D0.ChordActionListener;

import I5.PianoListener;

import J6.MenuActionListener;

import L4.PianoSize;

import M3.AppConfig;
import M3.ChordNameSettings;
import M3.ChordState;
import M3.SettingChangedEvent;

import M9.InverseActionListener;

import S9.FileErrorText;

import U2.IncompleteActionListener;

import U4.ChordItemAdapter;
import U4.FretboardCallback;

import unnamed.MenuBuilder2;

import W9.ActionPopup;

import X3.ChordFavorites;

import X6.MidiFileWriter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import d4.AppContext;
import d4.PdfViewOptions;

import de.ralribex.chords.model.CustomChord;
import de.ralribex.chords.model.Variation;
import de.ralribex.chords.util.ArrayUtil;
import de.ralribex.chords.util.FretUtil;
import de.ralribex.chords.util.LinkUtil;
import de.ralribex.chords.util.MessageType;
import de.ralribex.chords.util.StringUtil;
import de.ralribex.droid.widget.Handlebar;
import de.ralribex.droid.widget.MinMaxRangeControl;
import de.bravitro.droid.arpeggio.ArpeggioActivity;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.piano.PianoView;
import de.bravitro.droid.tuning.TuningCC;

import unnamed.BaseActivity;

import ha.MenuUtil;

import i8.FileUtil;

import j5.FretboardAnimator;
import j5.FretboardHelper;
import j5.FretboardListener;
import j5.FretboardPlug;

import java.util.ArrayList;

import o4.ActionItem;
import o4.ActionPlacement;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import p2.AppSettings;

import r4.MidiPlayer;

import t.HtmlUtil;

import u4.ChordDisplay;

import u5.TonePlayer;

import v4.Feature;

import z4.ActionHost;
import z4.LinkHandler;

import za.EventSubscriber;

public class ChordNameActivity extends BaseActivity implements FretboardListener,
	ActionHost, AdapterView.OnItemClickListener {

	/**
	 * Index used as the default list selection: getSelectedItem falls back to the first item
	 * whenever the list is hidden or nothing is selected.
	 */
	public static final int NO_VALUE = 0;

	// ui
	public Handlebar handlebar;

	public TuningCC tuningView;

	public FretboardView fretboardView;

	public MinMaxRangeControl fretRangeControl;

	public PianoView pianoView;

	public TextView notesText;

	public TextView nameText;

	public HtmlTextView descriptionText;

	public ListView listView;

	public ViewGroup emptyLayout;

	public ImageView toggleImage;

	public View anchorView;

	public View editView;

	public View chooseView;

	/**
	 * Candidates found for the current notes; null when nothing was entered, and replaced by
	 * placeholderItems before being handed to the adapter.
	 */
	public ArrayList<ChordItem> chordItems;

	// selection
	public int[] chordFrets;

	/**
	 * Set by applyChordInstance from the applied instance's tuning and cleared at its start;
	 * refreshState compares it with the stored tuning to decide whether stored frets may be
	 * restored.
	 */
	public Tuning lastTuning;

	public int[] chordNotes;

	/**
	 * Notes handed to the MIDI sequence when the play action runs; playback is skipped while this
	 * is null.
	 */
	public int[] midiNotes;

	/**
	 * Instance built from the selected list item, or one applied from saved state; updateUi pushes
	 * it to the fretboard plug and piano.
	 */
	public ChordInstance chordInstance;

	// flags
	public boolean chooseMode;

	/**
	 * Read from the settings in readSettings; setupViews, refreshState and most actions branch on
	 * it, so it must be set before the views are built.
	 */
	public boolean compactMode;

	// builder and adapter
	public ChordBuilder chordBuilder;

	/**
	 * A one-item list shown when no chords were found, so the adapter never receives null;
	 * updateListVisibility hides the list when only a single type 1 item is present.
	 */
	public ArrayList<ChordItem> placeholderItems;

	public ChordItemAdapter adapter;

	// plugs
	public FretboardPlug fretboardPlug;

	public FretboardCallback fretboardCallback;

	public FretboardHelper fretboardHelper;

	public TonePlayer tonePlayer;

	/**
	 * Returns the same view id that setupViews looks up for nameText.
	 */
	@Override
	public final int getDefaultViewId() {
		return 2131296669;
	}

	@Override
	public final int getFocusViewId() {
		return 2131296669;
	}

	@Override
	public final int getHelpPageId() {
		return 51100;
	}

	@Override
	public final PdfViewOptions getHelpLink() {
		return new PdfViewOptions("https://bravitro.de/docs/chords/chord-name/", 2131820909, 51100);
	}

	@Override
	public final int getIconResId() {
		return 2131231124;
	}

	@Override
	public final int getTitleResId() {
		return 2131820909;
	}

	/**
	 * Resets chordInstance before reading, so an intent without extras leaves no earlier instance
	 * behind; chooseMode keeps its previous value in that case.
	 */
	public final void readIntent(Intent intent) {
		chordInstance = null;
		if (intent != null && intent.getExtras() != null) {
			Bundle extras = intent.getExtras();
			chooseMode = extras.getBoolean("chooseChord", false);
			chordInstance = (ChordInstance) extras
					.getSerializable("chordInstance");
		}
	}

	/**
	 * Update the UI.
	 */
	@Override
	public final void updateUi() {
		// Redraws every widget from the fields set by setChords, onItemClick or
		// applyChordInstance; it stops early, after only the base update, while the adapter is not
		// yet created.
		super.updateUi();

		if (adapter == null) {
			AppContext.logger.error("updateUI: adapter must not be null");
			return;
		}

		if (fretboardPlug != null) {
			// This activity is detached while the plug takes the new instance and reattached
			// afterwards, so it ends up registered once.
			fretboardPlug.listeners.remove(this);
			fretboardPlug.setChordInstance(chordInstance);
			fretboardPlug.addListener(this);
			fretboardView.invalidate();
		}

		if (!compactMode) {
			fretboardView.updateState();
		}
		if (pianoView != null) {
			// The piano keeps the keys the user touched and only gets the chord definition of the
			// current instance, or null when there is none.
			int touchedNotes[] = pianoView.getNotesActive();
			ChordDef chordDef = chordInstance != null ? chordInstance.chordDef : null;
			pianoView.setChord(chordDef,
					touchedNotes);
			pianoView.invalidate();
		}
		if (handlebar != null) {
			handlebar.updateVisibility();
		}

		String textChange = null;
		if (chordItems != null && !chordItems.isEmpty()) {
			// The name and description come from the first list item, not from the selected one.
			ChordItem ci = chordItems.get(0);
			nameText.setText(ChordNameUtil.format(ci.name));
			nameText.setVisibility(View.VISIBLE);

			textChange = ChordDisplay.getDescription(this, ci);
			if (StringUtil.isNotEmpty(textChange)) {
				// A non-empty description is shown in parentheses; an empty one is shown as it is.
				textChange = "(" + textChange + ")";
			}

			descriptionText.setTextSize(AppContext.resources
					.getDimension(2131165357));
			descriptionText.setText(textChange);
		} else {
			nameText.setVisibility(View.GONE);

			// With no chord found the text size follows the view's current height: for example 25
			// px selects the first dimension, 35 px the second and 50 px the third.
			int height = descriptionText.getHeight();
			descriptionText
					.setTextSize(height < 30 ? AppContext.resources
							.getDimension(2131165357)
							: (height < 40 ? AppContext.resources
									.getDimension(2131165356) : AppContext.resources
									.getDimension(2131165351)));

			int len = 0;
			if (ArrayUtil.isNotEmpty(chordNotes)) {
				len = ChordUtil.toDistinctNotes(chordNotes).length;
			}
			// Fewer than two distinct notes yield a fixed message instead of the suggestion text,
			// since chords are only searched for and offered from two notes up.
			if (len < 2) {
				descriptionText.setText(2131821228);
			} else {
				textChange = "<h3>" + getString(2131821895) + "</h3>";
				// The suggestion list is built only when at least one search option is off, and it
				// offers one link per disabled option; each link's action name matches a case in
				// onLinkClick.
				if (!AppModels.getChordName().allowSlash
						|| !AppModels.getChordName().allowInverse
						|| !isIncompleteAllowed()
						|| !AppModels.getChordName().allowRootless) {
					textChange = HtmlUtil.builder(textChange)
							.append(getString(2131820681)).toString();
					if (!AppModels.getChordName().allowSlash) {
						textChange = HtmlUtil.builder(textChange)
								.append(buildActionLink(2131822549,
										"allowSlash")).toString();
					}
					if (!AppModels.getChordName().allowInverse) {
						textChange = HtmlUtil.builder(textChange)
								.append(buildActionLink(2131821527,
										"allowInverse")).toString();
					}
					if (!isIncompleteAllowed()) {
						textChange = HtmlUtil.builder(textChange)
								.append(buildActionLink(2131821488,
										"allowIncomplete")).toString();
					}
					if (!AppModels.getChordName().allowRootless) {
						textChange = HtmlUtil.builder(textChange)
								.append(buildActionLink(2131822314,
										"allowRootless")).toString();
					}

					textChange = org.bouncycastle.jcajce.provider.digest.a_2.i(textChange,
							"<br><br>");
				}

				// These two links are added in every case with two or more notes, and onLinkClick
				// maps them to editCustomChord and showChordInfo.
				textChange += "<a href='scact:customChord'>"
						+ getString(2131821067) + "</a>  -  ";
				textChange += "<a href='scact:chordRequest'>"
						+ getString(2131822282) + "</a>";
				FileUtil.setHtml(descriptionText, textChange);
			}
		}
		updateListVisibility();

		// In fretboard mode the note line shows the instance's own notes; in compact mode it keeps
		// the entered notes, yet names them through the selected chord with their intervals.
		int[] usedNotes = chordNotes;
		if (ArrayUtil.isNotEmpty(chordNotes)) {
			if (chordInstance != null) {
				Chord chord = chordInstance.chordDef.chord;

				if (!compactMode) {
					usedNotes = chordInstance.getNotes();
				}

				textChange = chord.getNoteNames(usedNotes) + "&nbsp;&nbsp;&nbsp;("
						+ chord.getIntervalNames(usedNotes) + ")";
				notesText.setText(Html.fromHtml(textChange));
			} else {
				// Without a matched instance only the distinct entered notes are listed; no input
				// at all shows a dash.
				int[] degree = ChordUtil.toDistinctNotes(chordNotes);
				notesText.setText(ChordInstances.formatNotes(degree));
			}
		} else {
			notesText.setText("-");
		}

		if (chooseView != null) {
			chooseView.setVisibility(chooseMode ? View.VISIBLE
					: View.GONE);
		}
		if (editView != null) {
			editView.setVisibility(chooseMode ? View.GONE : View.VISIBLE);
		}

		refreshMenu();
	}

	/**
	 * Builds a scact: link whose label is the string resource in single quotes, for example action
	 * allowSlash gives a link whose href is scact:allowSlash; onLinkClick strips that prefix to
	 * get the action back.
	 */
	public final String buildActionLink(int resId, String action) {
		return FileErrorText.concat(" <a href='scact:", action, "'>'")
				.append(getString(resId)).append("'</a>").toString();
	}

	@Override
	public final void onRestoreInstanceState(Bundle inState) {
		// the chords are rebuilt from the settings in refreshState
	}

	@Override
	public final void setupViews() {
		// Phones narrower than 500 dp in fretboard mode get the other layout; compact mode picks
		// the first layout on every width.
		boolean skipUsage = AppContext.device
				.getWidthDp() < 500 && !compactMode;
		setContentView(skipUsage ? 2131492920 : 2131492919);

		contentViewSet = true;
		chordBuilder = new ChordBuilder(false);
		placeholderItems = new ArrayList<ChordItem>();
		placeholderItems.add(new ChordItem(null, 1, 0, null, null, null));

		// handlebar usage
		ViewGroup parentView = (ViewGroup) findViewById(
				2131297292);
		int margin = AppContext.resources.getDimensionPixelSize(
				2131165282);
		// Handlebar bounds come from the screen width less a margin: with a width of 1080 px and a
		// margin of 60 px the maximum is 680 px and the default 510 px; compact mode halves these
		// and the 240 dp height.
		int screenWidth = (AppContext.device
				.getWidth() - margin) * 2 / 3;
		int screenHeight = (int) AppContext.resources.dpToPx(240);
		int defaultSize = (AppContext.device
				.getWidth() - margin) / 2;
		if (compactMode) {
			screenWidth /= 2;
			screenHeight /= 2;
			defaultSize /= 2;
		}

		handlebar = (Handlebar) findViewById(
				2131297293);
		if (handlebar != null) {
			handlebar.prepareDragAnimation(parentView, "chdNm557", false, defaultSize,
					screenHeight, screenWidth);
		}

		// tuning control
		tuningView = (TuningCC) findViewById(
				2131298397);

		// fretboard
		fretboardView = (FretboardView) findViewById(
				2131297144);

		fretRangeControl = (MinMaxRangeControl) findViewById(
				2131297140);

		// Compact mode hides the tuning control, fretboard and fret range and wires no fretboard
		// plug, so fretboardPlug, fretboardCallback and fretboardHelper stay null there; later
		// code checks fretboardPlug or compactMode before using them.
		if (compactMode) {
			tuningView.setVisibility(View.GONE);
			fretboardView.setVisibility(View.GONE);
			fretRangeControl.setVisibility(View.GONE);
		} else {
			if (AppContext.device.isSmallScreen()) {
				tuningView.setVisibility(View.GONE);
			}
			fretboardPlug = new FretboardPlug(fretboardView);
			fretboardCallback = new FretboardCallback(this, 0);
			fretboardView.addCallback(fretboardCallback);
			fretboardView.setFretboardViewPlug(fretboardPlug);
			fretboardView.setOnTouchListener(fretboardPlug);

			fretboardHelper = new FretboardHelper(fretboardView,
					AppSettings.getInstrumentState().getInstrument(), AppSettings.config.velocity,
					true, true);
		}

		// piano
		pianoView = (PianoView) findViewById(2131297664);
		// The piano is only used in compact mode; there it takes tone input, and a TonePlayer with
		// a 200 duration is added only when tone playback is enabled.
		if (!compactMode) {
			if (pianoView != null) {
				pianoView.setVisibility(View.GONE);
			}
		} else {
			if (AppModels.getChordName().playTones) {
				tonePlayer = new TonePlayer(this);
				tonePlayer.duration = 200;
				int midiInstrument = AppSettings.getMidi().instrument;
				tonePlayer.setInstrument(midiInstrument);
				addPlayer(tonePlayer);
			}

			pianoView.setPianoMode(PianoInputMode.InputTones);
			pianoView.setPrettyMode(false);
			pianoView.setColorBackground(ColorUtil.getColor(AppContext.resources.context,
					2131099686));
			pianoView.setSize(PianoSize.octave2);
			pianoView.setPianoListener(new PianoListener(6, this));
		}

		// text
		notesText = (TextView) findViewById(
				2131297582);
		nameText = (TextView) findViewById(
				2131296669);
		nameText.setClickable(true);
		descriptionText = (HtmlTextView) findViewById(
				2131296904);
		descriptionText.setMovementMethod(new ScrollingMovementMethod());
		descriptionText.setLinkTextColor(AppContext.resources.getLinkColor());

		// Links in the description are routed to onLinkClick of this activity through the link
		// handler's host.
		LinkHandler linkHandler = LinkHandler.attach(descriptionText);
		linkHandler.host = this;

		// list
		emptyLayout = (ViewGroup) findViewById(
				2131298297);
		toggleImage = (ImageView) findViewById(
				2131297237);
		toggleImage.setClickable(true);
		toggleImage.setOnClickListener(new ToggleClickListener(20, this));

		listView = (ListView) findViewById(2131297371);
		// The adapter starts with the placeholder list so updateListVisibility can read its items
		// before any chords are searched.
		adapter = new ChordItemAdapter(this, null, placeholderItems);
		adapter.selectedColor = AppContext.resources
				.getAttributeColor(R.attr.chordNameHighlightColor);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setTextFilterEnabled(true);
		listView.setItemsCanFocus(false);

		anchorView = findViewById(2131296347);
		findViewById(2131296652);
		editView = findViewById(2131297279);
		chooseView = findViewById(2131297603);

		// The intent is read last, after all views exist, so chooseMode and chordInstance are
		// ready for the first refresh.
		readIntent(getIntent());
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menu) {
		AppContext.addDefaultItems(menu);

		// Settings and help entries are left out of the menu in compact input mode.
		boolean compactSettings = AppModels.getChordName().inputMode == 1;
		if (!compactSettings) {
			MenuUtil.addSettingsItems(menu, null);
			MenuUtil.addHelpItem(menu);
		}

		// With room for fewer than 11 actions, the main items move to the second bottom placement
		// and the last argument passed to addItem becomes false.
		boolean hideMenuActions = AppContext.device.getActionCapacity() < 11;
		ActionPlacement actionPlacement = hideMenuActions ? ActionPlacement.BOTTOM2 : ActionPlacement.BOTTOM;

		menu.addItem(2131297946, null, 2131231211, actionPlacement, !hideMenuActions);
		menu.addItem(2131297786, null, 2131231254, actionPlacement, !hideMenuActions);
		// Each toggle switches one chord search option, matching the options that updateUi offers
		// as links when they are off.
		menu.addToggle(2131298065, 2131822549, null, ActionPlacement.BOTTOM, new ChordActionListener(19, this));
		menu.addToggle(2131297308, 2131821527, null, ActionPlacement.BOTTOM, new InverseActionListener(18, this));
		menu.addToggle(2131297279, 2131821488, null, ActionPlacement.BOTTOM, new IncompleteActionListener(17, this));
		menu.addToggle(2131297808, 2131822314, null, ActionPlacement.BOTTOM, new RootlessActionListener(15, this));

		MenuActionListener listener = new MenuActionListener(this, 1);
		ActionItem browse = new ActionItem(2131296347, null, 2131231092, actionPlacement);
		menu.add(browse);
		browse.setOnClick(listener);

		ActionItem opt = new ActionItem(2131296652, null, 2131231142, actionPlacement);
		menu.add(opt);
		opt.setOnClick(listener);

		// The analyze entry exists only in fretboard mode.
		if (!compactMode) {
			ActionItem analyze = new ActionItem(2131296482, 2131822456, 2131231096, ActionPlacement.HIDDEN);
			menu.add(analyze);
			analyze.setOnClick(listener);
		}
		menu.addItem(2131297679, null, 2131231234, actionPlacement, !hideMenuActions);
		menu.addItem(2131297603, null, 2131231119, actionPlacement, !hideMenuActions).setOnClick(listener);

		super.populateActionMenu(menu);
	}

	@Override
	public final boolean onActionClick(int action) {
		// Actions that need no selected chord are handled first; every other action falls through
		// to the selection-based switch below.
		switch (action) {
		case 2131296347:
			handleBrowse();
			return true;

		case 2131297603: {
			ChordItem ci = getSelectedItem();
			if (ci != null) {
				Chord chord = ci.getChord();
				// Compact mode builds the instance from the chord alone; fretboard mode also binds
				// the current frets and tuning through a ChordRequest.
				ChordInstance chordInstance = compactMode ? ChordInstances.fromChord(chord)
						: createChordInstance(new ChordRequest(new ChordDef(chord),
								chordFrets));
				int type = ci.type;
				if (chooseMode) {
					// In choose mode, items of type 8 or 2 are first saved as a custom chord and
					// confirmed with a success message before being returned.
					switch (type) {
					case 8:
					case 2:
						AppSettings
								.addCustomChord(new CustomChord(chordInstance.chordDef.chord.definition));
						String message = AppContext.joinString(2131820639,
								": ", chordInstance.getName());
						AppContext.navigator.showMessage(this, message, false,
								MessageType.Success);
					}
				}
				ChordState.getInstance().chosenChordInstance = chordInstance;

				Intent ret = new Intent();
				// The chosen instance is returned under two extra keys and is also stored in
				// ChordState.
				ret.putExtra("chordInstance", chordInstance);
				ret.putExtra("return", chordInstance);
				finishWithResult(Activity.RESULT_OK, ret);
			}
			return true;
		}

		case 2131297679:
			if (midiNotes != null) {
				MidiPlayer midiPlayer = AppContext.midiPlayer;
				int midiInstrument = ChordState.getInstance().midiInstrument;
				AppConfig config = AppSettings.config;
				try {
					// Playback writes the notes to a temporary MIDI file using the instrument from
					// ChordState and the velocity and note length from the app config, then plays
					// that file; any failure is only logged.
					MidiFileWriter writer = new MidiFileWriter(midiPlayer.context);
					midiPlayer.play(writer.writeFile("temp.mid",
							writer.createSequence(midiInstrument, config.velocity,
									config.noteLength, midiNotes)));
				} catch (Exception e) {
					AppContext.logger.exception(e);
				}
			}
			return true;

		case 2131297785:
			showChordInfo();
			return true;

		case 2131297786:
			// Clearing in compact mode empties the piano and runs setChords with the now empty
			// notes, which resets the list and saved notes; in fretboard mode only the plug's
			// frets are cleared and the view redrawn.
			if (compactMode) {
				pianoView.activeTones.clear();
				pianoView.invalidate();
				setChords(pianoView.getNotesActive(), null, null);
			} else {
				fretboardPlug.clearFrets();
				fretboardView.invalidate();
			}
			return true;
		}

		ChordItem ci = getSelectedItem();
		if (ci != null) {
			Chord chord = ci.getChord();
			// no chord request in compact mode
			ChordRequest chordRequest = compactMode ? null
					: new ChordRequest(new ChordDef(chord), chordFrets);

			switch (action) {
			case 2131296364:
				handleAddChordToFavorites(chord);
				return true;

			case 2131296375:
				editCustomChord(chord);
				return true;

			case 2131296384:
				if (chordRequest != null) {
					ChordInstance chordInstance = createChordInstance(chordRequest);
					Tuning tuning = chordInstance.tuning;
					AppContext.showFingering(chordInstance.fingering, tuning);
				}
				return true;

			case 2131296451:
				if (chordRequest != null) {
					ChordInstance chordInstance = createChordInstance(chordRequest);
					AppContext.navigator.showChordInstance(this, chordInstance);
				}
				return true;

			case 2131296454:
				if (chordRequest != null) {
					ChordInstance chordInstance = createChordInstance(chordRequest);
					ChordFavorites favorites = (ChordFavorites) AppSettings.getInstrumentState()
							.favorites;
					// The instance is added to the favorites, and the favorites screen opened,
					// only when the store accepts it.
					if (favorites.store.canAdd(chordInstance)) {
						favorites.add(chordInstance);
						AppContext.navigator.showFavorites(this, null);
					}
				}
				return true;

			case 2131296482:
				AppModels.getArpeggio().setChord(chord);
				AppContext.navigator.open(this, ArpeggioActivity.class, null);
				return true;

			case 2131296652:
				ChordState.getInstance().setChord(chord);

				// Opening the chord list also queues the current request in ChordState so the list
				// can show the entered voicing.
				if (chordRequest != null) {
					((ChordRequestStore) ChordState.getInstance().getChordRequests())
							.add(chordRequest);
				}

				AppContext.navigator.openChordList(this);
				return true;
			}
		} else {
			// Reached when no item is selected; the action is still offered to the base class.
			AppContext.logger.warn("No ChordDef available: " + FretUtil.format(chordFrets));
		}
		return super.onActionClick(action);
	}

	/**
	 * Builds the popup of chord actions anchored to the browse view; instance-based entries are
	 * only offered in fretboard mode, and the favorites entry only when the store accepts the
	 * current instance.
	 */
	private void handleBrowse() {
		ArrayList<ActionItem> viewActions = new ArrayList<>();
		viewActions.add(new ActionItem(2131297785, 2131822282, 2131231203, ActionPlacement.BOTTOM));
		viewActions.add(new ActionItem(2131296375, 2131821067, 2131231121, ActionPlacement.BOTTOM));
		if (!compactMode) {
			viewActions.add(new ActionItem(2131296451, 2131820659, 2131231126, ActionPlacement.BOTTOM));
			ChordInstance instance = null;
			ChordFavorites favorites = (ChordFavorites) AppSettings.getInstrumentState().favorites;
			ChordItem ci = getSelectedItem();
			Chord chord;
			if (ci != null) {
				chord = ci.getChord();
				instance = compactMode ? ChordInstances.fromChord(chord)
						: createChordInstance(new ChordRequest(new ChordDef(
								chord), chordFrets));
			}

			if (favorites.store.canAdd(instance)) {
				viewActions.add(new ActionItem(2131296454, 2131820663, 2131231239, ActionPlacement.BOTTOM));
			}
			viewActions.add(new ActionItem(2131296384, 2131820640, 2131231288, ActionPlacement.BOTTOM));
		}
		viewActions.add(new ActionItem(2131296364, 2131820635, 2131231288, ActionPlacement.BOTTOM));

		new ActionPopup(this, anchorView, viewActions,
				false).show();
	}

	/**
	 * A null chord means the call came from a link, so the selected item is used; the editor opens
	 * with the current tuning and frets, and with no chord name when nothing is selected.
	 */
	public final void editCustomChord(Chord chord) {
		if (chord == null) {
			ChordItem ci = getSelectedItem();
			if (ci != null) {
				chord = ci.getChord();
			}
		}

		String customChordName = chord != null ? chord.name
				: null;

		AppContext.navigator.openCustomChordEditor(this,
				tuningView.getTuning(), chordFrets, null,
				customChordName);
	}

	/**
	 * A chord that matches a known variation selects that variation instead of creating a custom
	 * chord; otherwise it is stored as a custom chord only when the custom chord feature is
	 * available, and the feature prompt is shown when it is not.
	 */
	private void handleAddChordToFavorites(Chord chord) {
		Variation var = VariationUtil.find(chord.name);

		if (var != null) {
			ChordState.getInstance().setVariation(var.getName());
			AppContext.navigator.showMessage(this,
					getString(2131820671) + ": " + var.getName(),
					false, MessageType.Info);
		} else if (AppContext.featureManager.isAvailable(ProFeature.CUSTOM_CHORD)) {
			AppContext.logger.debug("handleAddChordToFavorites: " + chord);
			AppSettings.addCustomChord(new CustomChord(chord));
			ChordState.getInstance().setChord(chord);

			AppContext.navigator.showMessage(this,
					getString(2131820671) + ": "
							+ ChordInstances.formatName(chord), false,
					MessageType.Success);
		} else {
			AppContext.navigator.showFeatureNotAvailable(this,
					ProFeature.CUSTOM_CHORD);
		}
	}

	public final ChordInstance createChordInstance(ChordRequest chordRequest) {
		// The tuning control takes priority; the stored chord name tuning is used when that
		// control is absent.
		Tuning tuning = tuningView != null ? tuningView.getTuning()
				: AppModels.getChordName().getTuning();
		return new ChordInstance(chordRequest, tuning);
	}

	public final boolean isIncompleteAllowed() {
		// Choose mode never searches incomplete chords, whatever the setting says.
		return !chooseMode && AppModels.getChordName().allowIncomplete;
	}

	/**
	 * Returns the selected item, or the first one when the list is hidden or the selection is
	 * negative; an out-of-range index is logged and yields null, as does an empty or null list.
	 */
	public final ChordItem getSelectedItem() {
		if (!ArrayUtil.isEmptyList(chordItems)) {
			try {
				boolean justSelectedOne = AppModels.getChordName().hideChordList;

				int location = adapter.selectedPosition;
				if (justSelectedOne || location < 0) {
					location = NO_VALUE;
				}
				return chordItems.get(location);
			} catch (Exception e) {
				AppContext.logger.exception(e);
			}
		}
		return null;
	}

	public final void updateListVisibility() {
		boolean hideChordList = AppModels.getChordName().hideChordList;
		boolean noActionNeeded = false;

		// A single item of type 1 forces the list hidden and also hides the toggle, since there is
		// nothing to switch to.
		ArrayList<ChordItem> items = (ArrayList<ChordItem>) adapter.getItems();
		if (items.size() == 1 && items.get(0).type == 1) {
			noActionNeeded = true;
			hideChordList = true;
		}

		if (hideChordList) {
			listView.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
			toggleImage
					.setImageResource(2131231213);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.INVISIBLE);
			toggleImage
					.setImageResource(2131231194);
		}

		if (noActionNeeded) {
			toggleImage.setVisibility(View.INVISIBLE);
		} else {
			toggleImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called when the entered notes or frets have changed.
	 */
	@Override
	public final void setChords(int[] chordNotes, int[] chordFrets,
			int[] midiNotes) {

		// A null or empty note array clears the previous chords, selection and stored notes.
		if (!ArrayUtil.isNotEmpty(chordNotes)) {
			chordNotes = null;
			chordItems = null;
		}

		chordInstance = null;
		this.chordNotes = chordNotes;
		this.chordFrets = chordFrets;
		this.midiNotes = midiNotes;

		// Without an adapter no search runs, but the input is still saved and the UI updated
		// below.
		if (adapter == null) {
			AppContext.logger.error("updateChords: adapter must not be null");
		} else {
			if (chordNotes != null) {
				try {
					ChordNameSettings config = AppModels.getChordName();
					// The four search flags come from the settings, except that incomplete chords
					// also depend on choose mode.
					chordItems = chordBuilder.findChords(
							chordNotes, config.allowSlash,
							config.allowInverse,
							isIncompleteAllowed(),
							config.allowRootless);
				} catch (Exception e) {
					AppContext.logger.exception(e);
				}
			}

			if (chordItems == null) {
				// No input or no result falls back to the placeholder list so the adapter and list
				// keep a valid item set.
				chordItems = placeholderItems;
			}
			adapter.setItems(chordItems);

			boolean found = false;
			int nameIndex = NO_VALUE;
			if (chordInstance != null && !adapter.isEmpty()) {
				for (ChordItem ch : chordItems) {
					if (ArrayUtil.isEqual(ch.name,
							chordInstance.getName())) {
						found = true;
						break;
					}
					nameIndex++;
				}
			}
			adapter.setSelectedPosition(found ? nameIndex : NO_VALUE);

			// The instance is rebuilt from the item now selected, the first one in this path
			// unless the list is hidden.
			ChordItem items = getSelectedItem();
			chordInstance = null;
			Chord chord;
			if (items != null) {
				chord = items.getChord();
				chordInstance = compactMode ? ChordInstances
						.fromChord(chord)
						: createChordInstance(new ChordRequest(
								new ChordDef(chord), chordFrets));
			}

			listView.scrollTo(0, 0);
			updateUi();
		}

		// The entered notes are saved in every mode; frets and tuning are saved only with a
		// fretboard, and frets are dropped when the plug has no tuning so they are never stored
		// without one.
		ChordNameSettings state = AppModels.getChordName();
		state.notes = chordNotes;

		if (fretboardPlug != null) {
			state = AppModels.getChordName();
			Tuning tuning = fretboardPlug.getTuning();
			state.frets = chordFrets;
			state.tuning = tuning;

			if (tuning == null) {
				state.frets = null;
			}
		}
		state.save();

		updateUi();
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readIntent(getIntent());
	}

	/**
	 * Update data, set chords, update UI if needed.
	 */
	@Override
	public final void refreshState() {
		// The builder is reset before any input is restored so earlier results don't carry over.
		chordBuilder.reset();
		if (compactMode) {
			int[] notes = AppModels.getChordName().notes;
			if (ArrayUtil.isNotEmpty(notes)) {
				int[] visibleNotes = ArrayUtil.copy(notes);
				ChordUtil.sort(visibleNotes);

				boolean showHigherOctaves = false;
				// Notes of 24 and above need the three-octave piano: stored notes 0, 4 and 31 give
				// octave3, while 0, 4 and 7 stay on octave2.
				for (int note : visibleNotes) {
					if (note >= 24) {
						showHigherOctaves = true;
					}
				}
				pianoView.setSize(showHigherOctaves ? PianoSize.octave3
						: PianoSize.octave2);

				ChordDef chordDef = chordInstance != null ? chordInstance.chordDef
						: null;
				pianoView.setChord(chordDef, visibleNotes);
			}
		} else if (chordInstance != null && AppModels.getChordName().getTuning().equals(chordInstance.tuning)) {
			applyChordInstance(chordInstance);
		} else if (lastTuning == null || lastTuning.equals(AppModels.getChordName().getTuning())) {
			// restore the stored frets if they belong to the current tuning
			if (!compactMode && fretboardPlug != null) {
				if (AppModels.getChordName().frets != null
						&& AppModels.getChordName().getTuning() != null
						&& AppModels.getChordName()
								.getTuning()
								.equals(
										fretboardPlug
												.getTuning())) {
					fretboardPlug.setFrets(
							AppModels.getChordName().frets);
				}
			}
		} else {
			// After a tuning change the instance kept in ChordState is applied instead, when there
			// is one.
			chordInstance = ChordState.getInstance().getChordInstance();
			if (chordInstance != null) {
				applyChordInstance(chordInstance);
			}
		}

		// Compact mode searches chords again from the piano keys; fretboard mode gets its input
		// through the plug's listener once it refreshes.
		if (compactMode) {
			setChords(pianoView.getNotesActive(), null, null);
		}

		// plugs
		if (!compactMode) {
			// With tone playback on, the helper listens to the plug, uses ChordState's instrument
			// and plays with a 1000 delay; resetting scheduled makes the new delay take effect.
			// With playback off every plug listener is dropped and the helper stopped.
			if (AppModels.getChordName().playTones) {
				fretboardPlug.addListener(fretboardHelper);
				fretboardHelper.setInstrument(ChordState.getInstance().midiInstrument);
				FretboardAnimator animator = fretboardHelper;
				if (animator.delay != 1000) {
					animator.delay = 1000;
					animator.scheduled = false;
				}
				fretboardHelper.start();
				fretboardPlug.animator = fretboardHelper;
			} else {
				fretboardPlug.listeners.clear();
				fretboardPlug.animator = null;
				fretboardHelper.stop();
			}
			// This activity is added again in either case, after the listeners were cleared here
			// or in onPause.
			fretboardPlug.addListener(this);
			fretboardPlug.refresh();
		}
	}

	/**
	 * Replaces the entered input with the given instance: frets, notes and MIDI notes are cleared,
	 * the fretboard or piano shows the instance, and lastTuning records its tuning for the next
	 * refreshState.
	 */
	public final void applyChordInstance(ChordInstance instance) {
		if (instance != null) {
			chordFrets = null;
			chordNotes = null;
			midiNotes = null;
			lastTuning = null;

			chordInstance = instance;
			if (fretboardPlug != null) {
				fretboardPlug.setChordInstance(instance);
			} else {
				// Without a fretboard the piano gets the instance's notes, sorted on a copy.
				int[] notes = ArrayUtil.copy(instance.getNotes());
				ChordUtil.sort(notes);
				pianoView.setChord(instance.chordDef,
						notes);
			}

			Tuning tuning = instance.tuning;
			if (fretboardPlug != null) {
				fretboardPlug.setTuning(tuning);
				tuningView.setTuning(tuning);
			}
			lastTuning = new Tuning(tuning);
		}
	}

	@Override
	public final void onPause() {
		// Listeners and the playback helper exist only in fretboard mode; refreshState adds them
		// back when the activity returns.
		if (fretboardPlug != null) {
			fretboardPlug.listeners.clear();
			fretboardHelper.stop();
		}
		super.onPause();
	}

	@Override
	public final void readSettings() {
		compactMode = AppModels.getChordName().inputMode == 1;
	}

	@Override
	public final void onRequestResult(int forRequest) {
		super.onRequestResult(forRequest);

		// The current input is searched again for this one request code, so chords added elsewhere
		// show up in the list.
		if (forRequest == 50218) {
			setChords(
					chordNotes, chordFrets, midiNotes);
		}
	}

	@Override
	@EventSubscriber
	public void onEventSettingChanged(
			SettingChangedEvent changedConfigItem) {
		// This setting restarts the activity before the base class handles the event.
		if (changedConfigItem.id == 51140) {
			restart();
		}

		super.onEventSettingChanged(changedConfigItem);
	}

	/********** ActionHost **********/

	@Override
	public final boolean onLinkClick(TextView widget, String link) {
		// Only scact: links are handled; every link counts as consumed, because the method returns
		// true for any input.
		if ("scact:".equals(LinkUtil.getPrefix(link))) {
			// The prefix scact: is six characters long, so the remainder is the action name
			// produced by buildActionLink or the two fixed links in updateUi.
			String command = link.substring(6);

			switch (command) {
			case "customChord":
				editCustomChord(null);
				break;

			case "chordRequest":
				showChordInfo();
				break;

			// Each allow case turns its search option on, commits the settings and searches the
			// current input again so the new matches appear at once.
			case "allowSlash":
				ChordNameSettings settings = AppModels.getChordName();
				settings.allowSlash = true;
				settings.commit(null);
				setChords(
						chordNotes, chordFrets, midiNotes);
				break;

			case "allowIncomplete":
				settings = AppModels.getChordName();
				settings.allowIncomplete = true;
				settings.commit(null);
				setChords(chordNotes,
						chordFrets, midiNotes);
				break;

			case "allowInverse":
				settings = AppModels.getChordName();
				settings.allowInverse = true;
				settings.commit(null);
				setChords(chordNotes,
						chordFrets, midiNotes);
				break;

			case "allowRootless":
				settings = AppModels.getChordName();
				settings.allowRootless = true;
				settings.commit(null);
				setChords(chordNotes,
						chordFrets, midiNotes);
				break;

			default:
				ArrayUtil.getLogger().error("action not defined for " + link);
				break;
			}
		}
		return true;
	}

	/********** OnItemClickListener **********/

	/** handle item clicks of adapter view */
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		// The adapter is redrawn right away so the highlight follows the tap before the instance
		// is rebuilt.
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();

		ChordItem ci = getSelectedItem();
		ChordInstance chordInstance = null;
		if (ci != null) {
			Chord chord = ci.getChord();

			// Compact mode builds the instance from the chord alone; fretboard mode also binds the
			// frets and current tuning.
			chordInstance = compactMode ? ChordInstances.fromChord(chord)
					: createChordInstance(new ChordRequest(new ChordDef(chord),
							chordFrets));
		}
		this.chordInstance = chordInstance;
		updateUi();
	}

	/**
	 * Opens the feedback screen prefilled with the entered notes, tuning and frets for reporting a
	 * chord that wasn't found.
	 */
	public final void showChordInfo() {
		int[] notes = ChordUtil.toDistinctNotes(chordNotes);
		String noteNames;
		if (ArrayUtil.isEmpty(notes)) {
			noteNames = "";
		} else {
			StringBuilder builder = new StringBuilder();
			// Distinct note names are joined with hyphens, so three notes give a text like X-Y-Z;
			// no notes give an empty string.
			for (int i = 0; i < notes.length; i++) {
				builder.append(ChordUtil.getNoteName(notes[i]));
				if (i < notes.length - 1) {
					builder.append("-");
				}
			}
			noteNames = builder.toString();
		}
		// The message template gets the note names through formatString, then its tuning and fret
		// placeholders are replaced with the tuning control's tuning and the formatted frets.
		AppContext.navigator.openFeedback(this, getString(2131821654),
				getString(2131820896) + " "
						+ getString(2131822281), AppContext.formatString(
						2131821079,
						noteNames)
						.replace(
								"#PLACEHOLDER2#",
								ChordInstances
										.formatTuning(tuningView
												.getTuning()))
						.replace("#PLACEHOLDER3#",
								FretUtil.format(chordFrets)));
	}
}
