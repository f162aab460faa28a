/*
 * Runs the virtual instrument screen. It reads the active model from
 * AppModels.getVirtualInstrument(). updateFretboard picks a drawing plug and a touch handler for
 * that model's mode, and updateUI then redraws the title, panels and buttons from that state.
 * Toolbar and menu ids arrive in accepts, which turns edit mode, fullscreen and the choosers on or
 * off; closeEditor writes the edited model back. Chords and scales arrive as intent extras or as
 * the chord chooser result read in onAfterResume, and setChord and setScale save them as a
 * PLAYGROUND_PURE store item. updateUI reads activePlug, which only updateFretboard assigns, so
 * updateFretboard must run first; onPause saves the state into the model slot for its mode and
 * persists it.
 */
package de.bravitro.droid.virtual;

import unnamed.ChoiceSettingItem;
import unnamed.StringFormat2;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.View;

import de.ralribex.chords.util.SerializationUtil;
import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.MinMaxRangeControl;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.store.widget.StoreItemNameView;
import de.bravitro.droid.tuning.TuningCC;

import unnamed.ActionArgs;
import unnamed.EditorItemActionHandler;
import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppContext;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.BaseFretboardPlug;
import unnamed.CallbackAdapter;
import unnamed.ChoiceSetting;
import unnamed.PlaygroundChordEditor;
import unnamed.ChordDef;
import unnamed.ChordEditorView;
import unnamed.ChordInstanceSet;
import unnamed.ChordProgressionStoreItem;
import unnamed.ChordProgressionState;
import unnamed.ChordFretboardListener;
import unnamed.ChordSet;
import unnamed.AppNavigator;
import unnamed.DismissAction;
import unnamed.Fretboard;
import unnamed.FretboardAnimator;
import unnamed.FretboardStringProvider;
import unnamed.FretboardTouchListener;
import unnamed.ItemActionHandler;
import unnamed.MenuBuilder2;
import unnamed.MenuHelper;
import unnamed.MenuItemInfo;
import unnamed.DialogUtil;
import unnamed.MessageType;
import unnamed.MinMaxRangeBinding;
import unnamed.ModeSettings;
import unnamed.ProgressionOrInstrumentAction;
import unnamed.ResourceConfig;
import unnamed.Scale;
import unnamed.StoreGroup;
import unnamed.StoreItem;
import unnamed.StoreItemFactory;
import unnamed.StringUtils;
import unnamed.Strings2;
import unnamed.SubMenuActivator;
import unnamed.TextFormatter;
import unnamed.ToolbarAction;
import unnamed.Tuning;
import unnamed.VirtualInstrumentItem;

/**
 * Activity for the virtual instrument playground
 */
public class VirtualInstrumentActivity extends BaseActivity {

	public static final int INITIAL_MODE;

	static {
		INITIAL_MODE = 0;
	}

	/**
	 * Ties rangeControl to the active plug; each time scale editing starts, accepts detaches the
	 * old binding and builds a new one.
	 */
	public MinMaxRangeBinding rangeListener;

	/**
	 * These three content delegates are built lazily by getContentDelegate and then reused for the
	 * life of the activity.
	 */
	public ProgressionOrInstrumentAction chordProgressionProvider;

	public EditorItemActionHandler playgroundProvider;

	public ToolbarAction defaultProvider;

	public TuningCC tuningView;

	public StoreItemNameView itemNameView;

	/**
	 * Decides whether updateUI shows the editor controls or the normal action views, and is passed
	 * to the active plug's setEditing.
	 */
	public boolean inEditMode;

	public View firstActionView;

	public View secondActionView;

	public View closeButton;

	public View panelView;

	public View helpButton;

	public View actionButton;

	/**
	 * Set when the chord chooser is opened, and cleared in onAfterResume, which then reads the
	 * chooser's result from AppContext.
	 */
	public boolean pendingChordSelect;

	public MinMaxRangeControl rangeControl;

	/**
	 * Current state of the playground
	 */
	public Fretboard playgroundState;

	public PlaygroundChordEditor fretboardListener;

	public FretboardView fretboardView;

	/**
	 * The current plug for the view
	 */
	public FretboardAnimator activePlug;

	/**
	 * chordPlug and scalePlug are each created once in updateFretboard and reused whenever the
	 * mode switches back to them.
	 */
	public FretboardAnimator scalePlug;

	public ChordEditorView chordPlug;

	public ChordFretboardListener activeTouchHandler;

	/**
	 * Touch handlers follow the same scheme as the plugs; activeTouchHandler points at the one for
	 * the current mode, or is null for an unknown mode.
	 */
	public ChordFretboardListener scaleTouchHandler;

	public FretboardStringProvider chordTouchHandler;

	@Override
	public final int getHelpId() {
		return 51000;
	}

	/**
	 * Only a ChordSet carries a scale, stored in its fretboard field; every other model type
	 * yields null.
	 */
	public final Scale getScale() {
		if ( playgroundState instanceof ChordSet )
			return ((ChordSet) playgroundState).fretboard;
		return null;
	}

	public final String getScaleTitle(Scale scale) {
		return getString(2131822588) + " '" + scale.getName() + "'";
	}

	/**
	 * End editor mode
	 */
	public final void closeEditor() {
		inEditMode = false;
		activePlug.setEditing(false);
		AppModels.getVirtualInstrument().setModel(playgroundState);
		// The chord touch handler keeps its own reference to the fretboard state, so it is handed
		// the edited state again; the scale handler is left as it is.
		if ( activeTouchHandler == chordTouchHandler ) {
			// refresh instrument settings
			chordTouchHandler.setFretboard(playgroundState);
		}
		updateUI();
	}

	public final boolean isPlaygroundMode() {
		// Compares the raw index, not the StringFormat2.ordinalOf value used by the switches
		// elsewhere; a null state counts as not in playground mode.
		return playgroundState != null &&
				playgroundState.getCurrentIndex() == 5;
	}

	public final int getNavigationItemId() {
		return 2131298747;
	}

	public final void applyIntent(Intent intent) {
		// A scale extra wins over a chord extra: when both are present, only the scale is applied
		// because of the early return.
		if ( intent != null && intent.hasExtra( "scaleRepresentation" ) ) {
			setScale(TextFormatter.parseScale(intent.getExtras()
					.getString( "scaleRepresentation" )));
			return;
		}
		if ( intent != null && intent.hasExtra( "chordDef" ) ) {
			String chord = intent.getExtras().getString( "chordDef" );
			setChord(new ChordDef(chord));
		}
	}

	@Override
	public final int getTitleResId() {
		return 2131822271;
	}

	/**
	 * Makes chordDef the only subject of the shared ChordSet by clearing its scale, then records
	 * the chord and tuning as a PLAYGROUND_PURE store item so updateFretboard and initContent can
	 * restore them later.
	 */
	public final void setChord(ChordDef chordDef) {
		// create a new item
		ChordSet chordSet = (ChordSet) AppModels.getVirtualInstrument()
				.primaryModel;
		String serializedTuning = null;
		chordSet.fretboard = null;
		chordSet.label = chordDef;
		AppModels.getVirtualInstrument().setModel(chordSet);
		// 1040L is the same value that initContent passes to findByName when it restores a
		// playground item by title.
		StoreItem ci = (VirtualInstrumentItem) StoreItemFactory
				.create(this.getChordTitle(chordDef), 1040L);
		ci.putString( "chord", chordDef.getName() );
		Tuning tuning = chordSet.getTuning();
		if ( tuning != null ) {
			String delimiter = SerializationUtil.SECTION_SIGN;
			serializedTuning = tuning.toSerialized();
		}
		// Stored as null when the ChordSet has no tuning; on load, updateFretboard then leaves the
		// tuning null.
		ci.putString( "tuning", serializedTuning );
		AppModels.applyStoreItem(
				StoreGroup.PLAYGROUND_PURE,
				ci );
	}

	@Override
	public final int getCurrentMenuItemId() {
		return 2131298747;
	}

	/**
	 * Mirror of setChord: it clears the chord label, stores the scale in its text form and writes
	 * the tuning in the same way.
	 */
	public final void setScale(Scale scale) {
		// create a new one
		ChordSet chordSet = (ChordSet) AppModels.getVirtualInstrument()
				.primaryModel;
		String serializedTuning = null;
		chordSet.label = null;
		chordSet.fretboard = scale;
		AppModels.getVirtualInstrument().setModel(chordSet);
		StoreItem ci = (VirtualInstrumentItem) StoreItemFactory
				.create( this.getScaleTitle( scale ), 1040L );
		ci.putString(
				"scale",
				TextFormatter.formatScale(scale) );
		Tuning tuning = chordSet.getTuning();
		if ( tuning != null ) {
			String delimiter = SerializationUtil.SECTION_SIGN;
			serializedTuning = tuning.toSerialized();
		}
		ci.putString( "tuning", serializedTuning );
		AppModels.applyStoreItem(
				StoreGroup.PLAYGROUND_PURE,
				ci );
	}

	@Override
	public final StoreGroup getStoreGroup() {
		// Ordinals 0 and 1 and any unrecognised ordinal map to the chord progression group, as
		// does a missing model; only ordinal 4 maps to PLAYGROUND_PURE.
		Fretboard activeModel = (Fretboard) AppModels.getVirtualInstrument().activeModel;
		if ( activeModel != null ) {
			switch ( StringFormat2.ordinalOf( activeModel.getCurrentIndex() ) ) {
			case 0:
			case 1:
				return StoreGroup.CHORD_PROGRESSION_VI;
			case 4:
				return StoreGroup.PLAYGROUND_PURE;
			default:
				break;
			}
		}
		return StoreGroup.CHORD_PROGRESSION_VI;

	}

	/**
	 * Creates the handler for touch
	 * Need to be able to switch the mode within the lifetime
	 */
	public final void updateFretboard() {

		playgroundState = (Fretboard) AppModels.getVirtualInstrument()
				.activeModel;

		// A ModeSettings whose chord list is empty is filled with defaults; store items are read
		// only for the other model types.
		if ( (playgroundState instanceof ModeSettings) &&
				((ChordSet) playgroundState).chords.isEmpty() ) {
			ModeSettings mms = (ModeSettings) playgroundState;
			// load defaults?
			if ( mms.chords.isEmpty() )
				mms.loadDefaults();
		} else {

			if ( playgroundState instanceof ChordInstanceSet ) {
				ChordInstanceSet state = (ChordInstanceSet) playgroundState;

				// load from store
				ChordProgressionStoreItem chordProgressionItem = (ChordProgressionStoreItem) AppModels
						.createStoreItem( StoreGroup.CHORD_PROGRESSION_VI );
				// createStoreItem may return null when nothing is stored, and the state then keeps
				// its current chords.
				if ( chordProgressionItem != null ) {
					state.setChordSet( chordProgressionItem
							.getChordProgression() );
				}
			} else if ( playgroundState instanceof ChordSet ) {
				ChordSet state = (ChordSet) playgroundState;
				StoreItem chordProgressionItem = (VirtualInstrumentItem) AppModels
						.createStoreItem( StoreGroup.PLAYGROUND_PURE );
				if ( chordProgressionItem != null ) {
					String storedScale = chordProgressionItem.getProperty( "scale" );
					String storedChord = chordProgressionItem.getProperty( "chord" );
					// The stored values replace the state only if at least one of scale or chord
					// is present; an item with neither leaves the current chord, scale and tuning
					// untouched.
					if ( (storedScale != null ? TextFormatter.parseScale( storedScale ) : null) != null ||
							(storedChord != null ? new ChordDef( storedChord ) : null) != null ) {
						String chord = chordProgressionItem.getProperty( "chord" );
						state.label = chord != null ? new ChordDef( chord ) : null;
						String scale = chordProgressionItem.getProperty( "scale" );
						state.fretboard = scale != null ? TextFormatter.parseScale( scale ) : null;
						String tuning = chordProgressionItem
								.getProperty( "tuning" );
						Tuning parsedTuning;
						if ( tuning != null ) {
							String delimiter = SerializationUtil.SECTION_SIGN;
							parsedTuning = Tuning.parse( tuning );
						} else {
							parsedTuning = null;
						}
						state.tuning = parsedTuning;
					}
				}
			}

			// An empty progression starts in edit mode, so the user sees the editor at once rather
			// than a blank fretboard.
			if ( ((playgroundState instanceof ChordInstanceSet) && ((ChordInstanceSet) playgroundState)
					.isEmpty()) )
				inEditMode = true;
		}

		// Ordinals 0 to 2 share the chord editor plug and ordinal 4 uses the animator; any other
		// ordinal, including 3, logs, shows an error dialog and keeps the previous activePlug.
		switch ( StringFormat2.ordinalOf( playgroundState
				.getCurrentIndex() ) ) {
		case 0:
		case 1:
		case 2:
			// Drawing settings are applied only on first creation; later calls just swap in the
			// current state.
			if ( chordPlug == null ) {
				ChordEditorView plug = new ChordEditorView(fretboardView);
				// default drawing setup
				plug.markerStyle = 3;
				plug.addButtonBounds = new Rect();
				plug.chordBounds = new RectF();
				plug.fretOffset = plug.stringOffset = 1;
				plug.showLabels = Boolean.FALSE;
				plug.drawFrets = true;
				plug.drawStrings = true;
				plug.drawNut = true;
				plug.drawInlays = true;
				plug.drawNames = true;
				chordPlug = plug;
				fretboardListener = new PlaygroundChordEditor(this);
				chordPlug.chordEditor = fretboardListener;
			}
			chordPlug.chords = playgroundState;
			activePlug = chordPlug;
			fretboardView.setFretboardViewPlug(chordPlug);
			break;
		case 4:
			if ( scalePlug == null )
				scalePlug = new FretboardAnimator(fretboardView);
			// The animator shows either a chord or a scale; for a ChordSet, setChord and setScale
			// keep only one of them non-null.
			scalePlug.chord = getChord();
			scalePlug.hint = getScale();
			activePlug = scalePlug;
			fretboardView.setFretboardViewPlug(activePlug);
			break;
		default:
			App.logger.warn( "Unknown VirtualInstrumentMode" );
			DialogUtil.show( this, "Unknown VirtualInstrumentMode",
					false, MessageType.Error);
		}
		activePlug.setEditing(inEditMode);

		// restore input handler

		switch ( StringFormat2.ordinalOf( playgroundState
				.getCurrentIndex() ) ) {
		case 0:
		case 1:
		case 2:
			if ( chordTouchHandler == null )
				chordTouchHandler = new FretboardStringProvider(fretboardView);
			// setFretboard is called each time so that the handler follows the newly loaded state.
			chordTouchHandler.setFretboard(playgroundState);
			activeTouchHandler = chordTouchHandler;
			break;
		case 4:
			if ( scaleTouchHandler == null )
				scaleTouchHandler = new ChordFretboardListener(fretboardView);
			scaleTouchHandler.chord = getChord();
			scaleTouchHandler.scale = getScale();
			activeTouchHandler = scaleTouchHandler;
			break;
		default:
			App.logger.warn( "Unknown VirtualInstrumentMode" );
			DialogUtil.show( this, "Unknown VirtualInstrumentMode",
					false, MessageType.Error);
			activeTouchHandler = null;

		}
		FretboardTouchListener touchHandler = activeTouchHandler;
		if ( touchHandler != null ) {
			touchHandler.clearAll();
			// The delay is the model's fretsPerPosition times 1000, so a value of 2 gives 2000.
			activeTouchHandler.sustainDelay = AppModels.getVirtualInstrument()
					.fretsPerPosition * 1000;
			activeTouchHandler.setInstrument(AppModels.getVirtualInstrument()
					.getInstrument());
		}
		// Links the touch handler to the plug so that touches can drive the fretboard animation.
		if ( activeTouchHandler != null )
			activeTouchHandler.animation = activePlug;
	}

	@Override
	public final ItemActionHandler getContentDelegate() {

		// Refreshes playgroundState first, because the delegate may be asked for before
		// updateFretboard has run.
		playgroundState = (Fretboard) AppModels.getVirtualInstrument()
				.activeModel;
		if ( playgroundState != null ) {

			switch ( StringFormat2.ordinalOf( playgroundState
					.getCurrentIndex() ) ) {
			case 0:
			case 1:
				if ( chordProgressionProvider == null )
					chordProgressionProvider = new ProgressionOrInstrumentAction(
							this, this, 1 );
				return chordProgressionProvider;
			case 4:
				if ( playgroundProvider == null )
					playgroundProvider = new EditorItemActionHandler(this, this, 12);

				// Copies the current scale and chord onto the registered item, so the delegate
				// works on what is on screen now; each is null when absent.
				StoreItem item = AppModels.storeRegistry.getStoreItem( getStoreGroup() );
				if ( item instanceof VirtualInstrumentItem ) {
					StoreItem vii = (VirtualInstrumentItem) item;
					Scale scale = getScale();
					vii.putString( "scale",
							scale != null ? TextFormatter.formatScale(scale)
									: null );
					ChordDef chordDef = this.getChord();
					vii.putString( "chord",
							chordDef != null ? chordDef.getName() : null );
				}
				return playgroundProvider;
			default:
				break;
			}
		}

		// Null state and every ordinal except 0, 1 and 4 fall back to the default toolbar
		// provider.
		if ( defaultProvider == null )
			defaultProvider = new ToolbarAction( this, 1 );
		return defaultProvider;
	}

	@Override
	public final void updateUI() {
		super.updateUI();

		FretboardAnimator plug = activePlug;
		String title;
		// The plug's chord takes priority over its scale hint; with neither, the title ends with
		// the name of the current choice from a string array.
		if ( plug.chord != null )
			title = getString(2131822271) + ": " +
					getChordTitle( plug.chord );
		else if ( plug.hint != null )
			title = getString(2131822271) + ": " +
					getScaleTitle( plug.hint );
		else {
			title = getString(2131822271) + " - " +
					getStringArrayItem(2130903080, ChoiceSettingItem.virtualInstrumentChoice());
		}
		setTitle( title );
		tuningView.setTuning(playgroundState.getTuning());

		// Tuning and item name are hidden in fullscreen and shown only for raw indexes 1, 2 and 5.
		boolean supportTuning = !navigationController.fullscreenMode
				&& playgroundState != null &&
				(playgroundState.getCurrentIndex() == 1 ||
						playgroundState.getCurrentIndex() == 2 ||
						playgroundState.getCurrentIndex() == 5);
		tuningView.setVisibility(supportTuning ?
				View.VISIBLE : View.GONE );
		itemNameView.setVisibility(supportTuning ?
				View.VISIBLE : View.GONE );

		if (navigationController.fullscreenMode) {
			panelView.setVisibility(View.VISIBLE);
		} else {

			if ( inEditMode ) {
				firstActionView.setVisibility(View.GONE);
				secondActionView.setVisibility(View.GONE);
				closeButton.setVisibility(View.VISIBLE);

				// The close button stays disabled while the progression has no chords, so the
				// editor cannot be closed with an empty progression.
				boolean disabled = playgroundState instanceof ChordInstanceSet &&
						((ChordInstanceSet) playgroundState).isEmpty();
				if ( disabled )
					closeButton.setEnabled(false);
				else
					closeButton.setEnabled(true);
			} else {
				firstActionView.setVisibility(View.VISIBLE);
				secondActionView.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.GONE);
			}
			panelView.setVisibility(View.GONE);
		}

		// Range, help and action controls appear only while editing in playground mode.
		rangeControl.setVisibility(isPlaygroundMode() &&
				inEditMode ? View.VISIBLE
				: View.GONE );
		helpButton.setVisibility(isPlaygroundMode() &&
				inEditMode ? View.VISIBLE
				: View.GONE );
		actionButton.setVisibility(isPlaygroundMode() &&
				inEditMode ? View.VISIBLE
				: View.GONE );

		View fullscreenView = findViewById(2131297251);
		// On small screens the fullscreen action sits in the right bar, as set up in
		// populateActionMenu; there only its icon is hidden during editing, and elsewhere the
		// whole view is hidden while editing or in fullscreen.
		if ( fullscreenView instanceof ButtonCC &&
				!App.sensorHelper.isLargeScreen() &&
				App.sensorHelper.getScreenWidthDp() < 480 ) {
			((ButtonCC) fullscreenView).setIconVisibility(inEditMode ? View.GONE
					: View.VISIBLE);
		} else {
			if ( fullscreenView != null )
				fullscreenView.setVisibility((inEditMode || navigationController
						.fullscreenMode) ? View.GONE
						: View.VISIBLE);
		}

		// Listeners are cleared before the view is refreshed, so exactly one touch listener is set
		// below, except in edit mode at ordinals other than 1.
		fretboardView.clearTouchListeners();
		fretboardView.refresh();

		if ( inEditMode ) {
			// Ordinal 1 always uses chordPlug, a ChordEditorView, as the active plug, so the cast
			// holds and the editor plug handles touches itself.
			if ( StringFormat2.ordinalOf( playgroundState
					.getCurrentIndex() ) == 1 ) {
				// use our own touch handler
				fretboardView
						.setOnTouchListener( (ChordEditorView) activePlug );
			}
			if ( playgroundState instanceof ChordInstanceSet && ((ChordInstanceSet) playgroundState)
					.isEmpty() ) {
				DialogUtil.show(
						this,
						getString(2131820640),
						true, MessageType.Info);
			}
		} else {
			fretboardView.setOnTouchListener( activeTouchHandler );
		}

	}

	@Override
	public final int getIconResId() {
		return 2131231279;
	}

	@Override
	public final boolean accepts(int itemId) {
		// Ids match the views looked up in initContent and the actions added in
		// populateActionMenu; each handled id calls updateUI, directly or through closeEditor.
		switch ( itemId ) {
		case 2131297067:
			switch ( StringFormat2.ordinalOf( playgroundState.getCurrentIndex() ) ) {
			case 0:
			case 1:
				inEditMode = true;
				activePlug.setEditing(true);
				break;
			// Ordinal 2 also opens the tone circle; its dismiss listener is set up before edit
			// mode is switched on.
			case 2:
				AppNavigator.showToneCircle(
								this,
								new ChoiceSetting(12, this))
						.setOnDismissListener(
								new DismissAction(
										6, this));
				inEditMode = true;
				activePlug.setEditing(true);
				break;
			case 3:
			case 4:
				inEditMode = true;
				activePlug.setEditing(true);

				// Before a new binding is made, the old one is removed from its model's listeners
				// and from the control, but only where it is still the control's listener, so the
				// old and new bindings never both feed rangeControl.
				if (rangeListener != null) {
					BaseFretboardPlug plug = (BaseFretboardPlug) rangeListener.model;
					plug.listeners.remove(rangeListener);
					plug.listeners.remove(rangeListener);
					MinMaxRangeControl control = rangeListener.control;
					if ( control.getMinMaxRangeControlListener() == rangeListener )
						control.setMinMaxRangeControlListener(null);
				}
				rangeListener = new MinMaxRangeBinding(
						activePlug,
						rangeControl, 1,
						AppContext.getInstance().rangeMax, 1);
				break;
			default:
				break;
			}
			updateUI();
			return true;
		// The fullscreen button and the panel share one toggle: fullscreen starts only outside
		// edit mode and outside fullscreen, and any other press leaves it.
		case 2131297251:
		case 2131298208:
			if ( !inEditMode && !navigationController.fullscreenMode ) {
				panelView.setVisibility(View.VISIBLE);
				navigationController.setFullscreen(true);
			} else {
				navigationController.setFullscreen(false);
				panelView.setVisibility(View.GONE);
			}

			updateUI();
			return true;
		case 2131297991:
			closeEditor();
			return true;
		case 2131298094:
			// The chosen chord is not returned here; onAfterResume picks it up from AppContext
			// once this activity is visible again.
			pendingChordSelect = true;
			AppNavigator.openChordChooserWith(this, true, false, false);
			return true;
		case 2131298100:
			ActionArgs.launch(this,
					new CallbackAdapter(
							13,
							this), actionButton, getScale());
			return true;
		// Leaves edit mode and fullscreen before the base class handles the same id.
		case 2131298191:
			if ( inEditMode )
				closeEditor();
			navigationController.setFullscreen(false);
			super.accepts(2131298191);
			return true;
		default:
			return super.accepts(itemId);
		}
	}

	@Override
	public final boolean closeDrawerIfOpen() {
		// Back handling peels one layer per call: first edit mode, then fullscreen, and only then
		// the base behaviour.
		if ( inEditMode ) {
			closeEditor();
			return true;
		}
		if ( navigationController.fullscreenMode ) {
			navigationController.setFullscreen(false);
			return true;
		}
		return super.closeDrawerIfOpen();
	}

	@Override
	public final void initContent() {
		setContentView(2131493255);

		// Sends the hardware volume keys to the music stream that the instrument plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		itemNameView = (StoreItemNameView) findViewById(2131298435);

		tuningView = (TuningCC) findViewById(2131298660);
		tuningView.setSupportChangeTuning(false);
		// Screens shorter than 640dp show the tuning without its description.
		tuningView.setNoDescription(App.sensorHelper
				.getScreenHeightDp() < 640);

		fretboardView = (FretboardView) findViewById(2131297235);

		rangeControl = (MinMaxRangeControl) findViewById(2131297231);

		firstActionView = findViewById(2131297067);

		secondActionView = findViewById(2131298191);

		closeButton = findViewById(2131297991);

		panelView = findViewById(2131298208);

		helpButton = findViewById(2131298094);
		actionButton = findViewById(2131298100);

		setupButton( 2131298208 );

		// mode dependent things

		if ( playgroundState.getCurrentIndex() == 2 ) {
			// restore last progression from db
			StoreItem item = (ChordProgressionStoreItem) AppModels
					.createStoreItem( StoreGroup.CHORD_PROGRESSION_VI );
			// A title that is blank or missing skips the restore; otherwise the favourite with
			// that title is looked up under 300L, or 1040L for playground items, and applied.
			if ( item != null &&
					StringUtils.isNotBlank( item.title ) )
				AppModels.applyStoreItem(
						StoreGroup.CHORD_PROGRESSION_VI,
						App.favoriteStore.storeHelper
								.findByName(
										item.title,
										300L ) );

		} else if ( playgroundState.getCurrentIndex() == 5 ) {
			// restore last playground item from db
			StoreItem item = (VirtualInstrumentItem) AppModels
					.createStoreItem( StoreGroup.PLAYGROUND_PURE );
			if ( item != null &&
					StringUtils.isNotBlank( item.title ) )
				AppModels.applyStoreItem(
						StoreGroup.PLAYGROUND_PURE,
						App.favoriteStore.storeHelper.findByName(
								item.title,
								1040L ) );
		}

		// Intent extras are applied last, so a scale or chord passed in replaces the restored
		// item.
		applyIntent( getIntent() );
	}

	@Override
	public final void onBeforeCreateContent() {
		// forced orientation
		if ( App.sensorHelper.getScreenWidthDp() >= 360 ) {
			// Screens at least 360dp wide are locked to landscape, and lockOrientation records
			// that the lock is in place.
			lockOrientation = true;
			this.setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menu) {
		// Default and settings items open the same sub-menu activator; the default item may be
		// null and then gets no activator.
		SubMenuActivator rootActivator = new SubMenuActivator(
				this,
				4);
		MenuItemInfo parentInfo = MenuHelper.addDefaultItems(
				menu, null );
		if ( parentInfo != null )
			parentInfo.setActivator( rootActivator );
		MenuHelper.addSettingsItems( menu ).setActivator(
				rootActivator );

		menu.addAction(
				2131298094,
				2131820928,
				2131231147,
				ActionPlacement.BOTTOM, null );

		menu.addAction(
				2131298100,
				2131822588,
				2131231302, ActionPlacement.BOTTOM,
				null );

		menu.addAction(
				2131297991,
				null, 2131231146, ActionPlacement.BOTTOM,
				null );
		menu.addAction(
				2131297067,
				null, 2131231183, ActionPlacement.BOTTOM,
				null );
		// This placement test matches the one in updateUI, which therefore toggles only the icon
		// of the fullscreen button when it sits in the right bar.
		menu.addAction(
				2131297251,
				null, 2131231205,
				!App.sensorHelper.isLargeScreen() &&
						App.sensorHelper.getScreenWidthDp() < 480 ?
						ActionPlacement.RIGHTBAR_FILL : ActionPlacement.BOTTOM, null );
		menu.addAction(
				2131298191,
				null,
				2131231247, ActionPlacement.BOTTOM,
				Boolean.TRUE );

		super.populateActionMenu( menu );
	}

	@Override
	public final void onAfterResume() {
		// The flag limits this to a resume that follows opening the chord chooser from this
		// screen.
		if ( pendingChordSelect ) {
			pendingChordSelect = false;
			ChordDef chordDef = AppContext.getInstance().chordDefResult;
			if ( chordDef != null ) {
				// The result and any pending scale are cleared before use, so one choice is
				// applied only once.
				AppContext.getInstance().chordDefResult = null;
				AppContext.getInstance().pendingScale = null;

				setChord( chordDef );
			}
		}

		// Always runs, and runs after setChord, so the fretboard reflects the chord that was just
		// chosen.
		updateFretboard();

		if ( fretboardListener != null )
			fretboardListener.chordChooser.reset();
	}

	@Override
	public final void onNewIntent(Intent intent) {
		// Extras are applied before the base class sees the intent.
		applyIntent( intent );

		super.onNewIntent( intent );
	}

	@Override
	public final void onPause() {
		ChordProgressionState chordProgressionInstanceState = AppModels
				.getVirtualInstrument();
		Fretboard state = playgroundState;
		// The state goes into the slot that matches its ordinal: 0 and 1 into stringModel, 2 into
		// secondaryModel, and 3 and 4 into primaryModel; an unknown ordinal logs and returns, so
		// nothing is stored or persisted.
		switch ( StringFormat2.ordinalOf( state.getCurrentIndex() ) ) {
		case 0:
		case 1:
			chordProgressionInstanceState.stringModel = (ChordInstanceSet) state;
			break;
		case 2:
			chordProgressionInstanceState.secondaryModel = (ModeSettings) state;
			break;
		case 3:
		case 4:
			chordProgressionInstanceState.primaryModel = (ChordSet) state;
			break;
		default:
			App.logger.error( "Unknown VirtualInstrumentMode" );
			return;
		}
		chordProgressionInstanceState.activeModel = state;

		// Persisting after activeModel is set means that the next
		// getVirtualInstrument().activeModel returns this state.
		chordProgressionInstanceState.persist( null );

		super.onPause();
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		// Uses the same title resource as getTitleResId and the same help id as getHelpId.
		return new ResourceConfig(
				"https://docs.example/playground/playground-overview/",
				2131822271,
				51000 );
	}

	/**
	 * Counterpart to getScale: the chord lives in the ChordSet's label, and every other model type
	 * returns null.
	 */
	public final ChordDef getChord() {
		if ( playgroundState instanceof ChordSet )
			return ((ChordSet) playgroundState).label;
		return null;
	}

	public final String getChordTitle(ChordDef chord) {
		return getString(2131820928) + " '" + chord.getName() + "'";
	}

}
