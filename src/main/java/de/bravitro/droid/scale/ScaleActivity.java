/*
 * Shows the current scale from the shared scale model in several linked views (a scale staff, a
 * note circle, a tab staff, a fretboard or a pattern gallery, and a piano) and routes menu and
 * button actions to dialogs, practice flows and playback. initContent binds the views and
 * listeners once. updateUI then reads the scale model and refreshes every view, and
 * onEventSettingChanged calls it again when a listed setting event arrives on the main thread.
 * updateUI caches the scale and the pattern table in fields that updateTabView and accepts then
 * read. Metronome playback and the tracker started in onAfterResume are both stopped in onPause.
 */
package de.bravitro.droid.scale;

import android.media.AudioManager;
import android.view.View;

import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.Handlebar;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.piano.PianoView;
import de.bravitro.droid.tab.TabView;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppContext;
import unnamed.TabModel;
import unnamed.MultiCallback;
import unnamed.PatternSource;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ProFeature;
import unnamed.PatternList;
import unnamed.PianoSize;
import unnamed.ResourceConfig;
import unnamed.ChooserTask;
import unnamed.ToneUtils;
import unnamed.PianoMode;
import unnamed.ChoiceSetting;
import unnamed.TextFormatter;
import unnamed.CollectionUtil;
import unnamed.ActivityActionHandler;
import unnamed.SpinnerSelectionListener;
import unnamed.AppModels;
import unnamed.ExpandableSettingsGroup;
import unnamed.ScalePatternAdapter;
import unnamed.ScaleMenuBuilder;
import unnamed.BaseActivity;
import unnamed.SettingToggle;
import unnamed.FretboardChordLayer;
import unnamed.MenuHelper;
import unnamed.NumberUtils;
import unnamed.Tuning;
import unnamed.ActionPlacement;
import unnamed.FingeringTable;
import unnamed.PracticeHelper;
import unnamed.ColorTable;
import unnamed.ActionSheet;
import unnamed.TabStaffBuilder;
import unnamed.Scale;
import unnamed.FretboardViewMode;
import unnamed.ActionClickListener2;
import unnamed.ScaleTask;
import unnamed.TaggedValue;
import unnamed.ViewBinder;
import unnamed.OptionVariant;
import unnamed.ViewActionHandler;
import unnamed.StringUtils;
import unnamed.NoteNotation;
import unnamed.ActionArgs;
import unnamed.ItemClickListener2;
import unnamed.TouchDispatcher3;
import unnamed.ActionDispatcher3;
import unnamed.MenuBuilder2;
import unnamed.Tracker;
import unnamed.EnumUtil;
import unnamed.App;
import unnamed.ViewDelegate2;

public class ScaleActivity extends BaseActivity {

	public static final int DEFAULT_ID;

	static {
		DEFAULT_ID = 0;
	}

	/**
	 * Moves the scale model to the previous or next root name (one of 21), wrapping at either end; the
	 * activity argument is not used here.
	 */
	public static void selectNeighbourScale(final ScaleActivity activity,
			final boolean next) {
		final int index = AppModels.getScale().getRootNameIndex();

		// get neighbour index
		final int intervalNumber = (int) (next ? NumberUtils
				.wrapIndex(index, true) : NumberUtils
				.wrapIndex(index, false));

		// change it
		AppModels.getScale().setIndex(intervalNumber);

	}

	/**
	 * Cycles the scale type through the user's favourite scale names while keeping the current
	 * root. The current scale's name is looked up among the favourites. If it is absent, the first
	 * favourite containing a space followed by the scale's display name becomes the reference
	 * instead. The neighbour of that reference is parsed back into a scale type and combined with
	 * the cached root.
	 */
	public static void switchScale(final ScaleActivity activity,
			final boolean next) {

		App.logger.debug("switchScale: ");
		// Get favorite scales
		final ArrayList<String> favorites = App.favoriteStore.getScaleTable()
				.getNames();
		String neighbour = TextFormatter.toName(activity.scale);
		if (!favorites.contains(neighbour)) {
			// The leading space means a favourite matches only where the display name follows a
			// space, not where it merely appears inside another word.
			final String referenceScaleName = new String(
					" " + activity.scale.info.displayName);
			for (final String favorite : favorites) {
				if (favorite.contains(referenceScaleName)) {
					neighbour = favorite;
					break;
				}
			}
		}

		// Get neighbour scale
		neighbour = CollectionUtil.getNeighbour(favorites,
				neighbour, next);

		// change it
		if (StringUtils.isNotBlank(neighbour)) {
			// The root comes from the activity's cached scale field, which updateUI refreshes from
			// the model, so only the scale type changes.
			final Scale scale = new Scale(activity.scale.root,
					TextFormatter.fromName(neighbour));
			AppModels.getScale().setScale(scale);
		}
	}

	/**
	 * Started in onAfterResume only when the model's trackEnabled flag is set, and stopped in
	 * onPause.
	 */
	public final Tracker scaleHelper = new Tracker(12, "braviTroScale");

	/**
	 * Pattern table for the gallery, also read by updateTabView. updateUI replaces it with an
	 * empty ColorTable in All view mode and with the model's pattern selection otherwise.
	 */
	public ColorTable fretboardModel;

	/**
	 * Created in initContent with an empty pattern table. Each updateUI swaps in new patterns and
	 * a new display scale.
	 */
	public ScalePatternAdapter galleryAdapter;

	public ScaleFretboardGallery galleryCC;

	/**
	 * Draws the current scale onto fretboardView when the gallery is hidden. It is forced compact
	 * on screens at most 299 dp wide.
	 */
	public FretboardChordLayer fretboardPlug;

	public Handlebar fretboardHandlebar;
	public Handlebar pianoHandlebar;
	/**
	 * Cached copy of the model's current scale, refreshed in initContent and at the start of each
	 * updateUI. accepts and switchScale read this copy rather than the model.
	 */
	public Scale scale;

	public ScaleView scaleView;

	public ScaleNoteCircleView scaleNoteCircleView;

	public TabView tabView;

	public ArrayList allTones;

	public View tabContainer;

	public ButtonCC nameButton;

	public ButtonCC subtitleButton;

	public PianoView pianoView;

	public FretboardView fretboardView;

	public View fretboardContainer;

	/**
	 * Same help id that createActivityInfo passes to ResourceConfig.
	 */
	@Override
	public final int getHelpId() {
		return 50700;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return 2131297999;
	}

	/**
	 * Returns the same menu item id as getCurrentMenuItemId.
	 */
	public final int getNavigationItemId() {
		return 2131297999;
	}

	@Override
	public final int getTitleResId() {
		return 2131822607;
	}

	/**
	 * Works as a toggle: running playback is always stopped first, and a new run starts only if
	 * the model allows playback. The ascending and descending flags come from scaleView, which
	 * updateUI keeps in line with the model's direction.
	 */
	public final void togglePlayback() {
		if (App.metronome.isPlaying()) {
			App.metronome.stopAll();
		} else if (AppModels.getScale().playbackEnabled) {
			App.metronome.playScale(AppModels.getScale().getCurrentScale(), 4,
					this.scaleView.ascendantMode, this.scaleView.descendantMode,
					AppContext.getInstance().instrument, 1000, 330);
		}
	}

	@Override
	public final void updateUI() {
		super.updateUI();

		// Must be refreshed first, because the gallery adapter and every view below receive this
		// instance.
		scale = AppModels.getScale().getCurrentScale();

		// In All view mode the gallery gets an empty table built from a null source instead of the
		// model's pattern selection.
		if (AppModels.getScale().viewMode == FretboardViewMode.All) {
			this.fretboardModel = new ColorTable((PatternSource) null);
		} else {
			this.fretboardModel = AppModels.getScale().getPatternSelection();
		}
		galleryAdapter.patterns = this.fretboardModel;
		galleryAdapter.displaySettings = scale;
		galleryAdapter.notifyDataSetChanged();

		// Scale
		scaleView.setAscendant(AppModels.getScale().direction == 1
				|| AppModels.getScale().direction == 0);
		scaleView.setDescendant(AppModels.getScale().direction == 1
				|| AppModels.getScale().direction == 2);
		scaleView.setScale(scale);
		scaleView.invalidate();

		boolean visible = AppModels.getScale().showCircle;
		if (visible) {
			scaleNoteCircleView.setVisibility(View.VISIBLE);
			scaleNoteCircleView.setScale(scale);
			scaleNoteCircleView.invalidate();
		} else {
			scaleNoteCircleView.setVisibility(View.GONE);
		}

		// Runs after fretboardModel is set above, because the tab is built from the pattern
		// selected in the gallery adapter.
		updateTabView();

		visible = AppModels.getScale().showFretboard;
		if (visible) {
			fretboardContainer.setVisibility(View.VISIBLE);
			// Fretboard mode shows the pattern gallery scrolled to the selected pattern. Otherwise
			// the single fretboard view draws the whole scale through fretboardPlug after picking
			// up the current tuning.
			final boolean showGallery = AppModels.getScale()
					.isFretboardMode();
			if (showGallery) {
				galleryCC.setSelection(this.fretboardModel.selectedIndex);
				galleryCC.setVisibility(View.VISIBLE);
				fretboardView.setVisibility(View.GONE);
			} else {
				galleryCC.setVisibility(View.GONE);
				fretboardPlug.setChord(scale);
				fretboardView.updateTuning();
				fretboardView.invalidate();
				fretboardView.setVisibility(View.VISIBLE);
			}

		} else {
			fretboardContainer.setVisibility(View.GONE);
		}
		fretboardHandlebar.updateVisibility();

		// Name
		nameButton.setText(NoteNotation
				.toDisplayName(scale.getName()));
		String subtitle = scale.info.displayName;
		// Each space in the display name becomes a line break, so a two-word name appears on two
		// lines in the subtitle button.
		subtitle = subtitle.replace(' ', '\n');
		subtitleButton.setText(subtitle);

		visible = AppModels.getScale().showPiano;
		if (visible) {
			pianoView.setVisibility(View.VISIBLE);
			this.pianoView.setScale(scale);
			pianoView.invalidate();
		} else {
			pianoView.setVisibility(View.GONE);
		}
		pianoHandlebar.updateVisibility();

		// Activity Title
		final String viewModeName = getStringArrayItem(2130903054, AppModels.getScale().viewMode
				.index);
		setTitle(getString(2131822607) + " - "
				+ viewModeName);

	}

	/**
	 * Shows the tab only when the tab setting is on, the model is in fretboard mode and the
	 * current pattern table has at least one item. In every other case the container is hidden.
	 */
	public final void updateTabView() {

		// Tab
		final boolean display = AppModels.getScale().showTab && AppModels.getScale().isFretboardMode();
		// The null check covers calls made before updateUI has set fretboardModel. The items are
		// cast to PatternList to test whether the table is empty.
		if (display && fretboardModel != null && !((PatternList) fretboardModel.items).isEmpty()) {

			// After updateUI, galleryAdapter.patterns is the same table as fretboardModel, so this
			// is the pattern the gallery is showing.
			final FingeringTable fretboard = galleryAdapter
					.patterns.getSelectedItem();

			final Tuning tuning = AppContext.getInstance().getTuning();
			final int direction = AppModels.getScale().direction;

			// Uses the same direction-to-flags mapping as scaleView in updateUI.
			final TabModel model = TabStaffBuilder.createGridStaff(fretboard,
					tuning, direction == 1
							|| direction == 0, direction == 1
							|| direction == 2);
			tabView.setTabModel(model);

			tabContainer.setVisibility(View.VISIBLE);
		} else {
			tabContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public final int getIconResId() {
		return 2131231302;
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig("https://app.example/docs/scales/scales-overview/", 2131822607,
				50700);
	}

	/**
	 * Handles this activity's own action ids and returns true for each. Any other id goes to the
	 * base class, and its answer is returned.
	 */
	@Override
	public final boolean accepts(final int actionId) {

		switch (actionId) {

			// The four practice variants differ only in whether the current root or null is passed
			// and in the final boolean flag. This one passes the root with true.
			case 2131296389: {
				final Integer root = AppModels.getScale().getCurrentScale().root;
				ScaleMenuBuilder.openPracticeScale(this,
						new ChooserTask(4, this, root, true));
				break;
			}

			case 2131298025:
				App.dialogs.showToneCircle(
						this, new ChoiceSetting(7, this));
				break;

			case 2131298237:
				App.dialogs.openVirtualInstrument(this, null,
						AppModels.getScale().getCurrentScale());
				break;

			case 2131296387:
				ScaleMenuBuilder.openPracticeScale(this,
						new ChooserTask(4, this, null, true));
				break;
			case 2131296915:
				ScaleMenuBuilder.openPracticeScale(this,
						new ChooserTask(4, this, null, false));
				break;
			case 2131296917: {
				final Integer root = AppModels.getScale().getCurrentScale().root;
				ScaleMenuBuilder.openPracticeScale(this,
						new ChooserTask(4, this, root, false));
				break;
			}

			case 2131297812:
				final ScaleTask praticeTask = new ScaleTask(this, 1);
				ScaleMenuBuilder.openPracticeScale(this, praticeTask);
				break;

			case 2131297850:
				this.togglePlayback();
				break;

			// Builds a settings sheet with one option variant and six toggles, each added with
			// false, then shows it as a dialog.
			case 2131298606:
				final ExpandableSettingsGroup es = new ActionSheet(this, 50702,
						2131822588,
						2131820577, 2131231302);
				es.addChild(new OptionVariant(this, 9),
						false);
				es.addChild(new SettingToggle(this, 2),
						false);
				es.addChild(new SettingToggle(this, 5),
						false);

				es.addChild(
						new SettingToggle(this, 6),
						false);
				es.addChild(new SettingToggle(this, 7),
						false);
				es.addChild(
						new SettingToggle(this,
								8), false);

				es.addChild(
						new SettingToggle(this, 9),
						false);

				App.dialogs.showInstanceDialog(this, es);
				break;

			case 2131297221:
				ScaleMenuBuilder.openScaleFretboard(this, AppModels.getScale()
						.getCurrentScale());
				break;

			// The task is handed to runIfPurchased with the scale-circle pro feature, so it is
			// gated on that purchase.
			case 2131298002:
				final ScaleTask scaleTask = new ScaleTask(this, 0);
				App.dialogs.runIfPurchased(this, ProFeature.SCALE_CIRCLE,
						scaleTask);
				break;

			// Anchors the menu at the subtitle button and uses the cached scale field, not a fresh
			// read from the model.
			case 2131298018:
				ActionArgs.showMenu(this, null, subtitleButton, scale);
				break;
			case 2131298233:
				final String currentScaleName = TextFormatter
						.toName(AppModels.getScale().getCurrentScale());
				App.dialogs.openPiano(this, currentScaleName);
				break;

			case 2131297881:
				final Tuning tn = AppContext
						.getInstance().getTuning();
				ScaleMenuBuilder.openScaleList(this, tn);
				break;

		default:
			return super.accepts(actionId);

		}
		return true;
	}

	@Override
	public final void initContent() {
		setContentView(2131493156);
		// Volume keys then adjust the music stream while this activity is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Without the scale-modes pro feature, a stored fretboard mode is forced back to All and a
		// 50708 event is fired. onEventSettingChanged treats that tag as a plain refresh.
		if (AppModels.getScale().isFretboardMode() && !App.playerService.hasFeature(ProFeature.SCALE_MODES)) {
			AppModels.getScale().viewMode = FretboardViewMode.All;
			AppModels.getScale().fireEvent(50708, FretboardViewMode.All);
		}

		this.scale = AppModels.getScale().getCurrentScale();
		allTones = ToneUtils.getAllTones();

		nameButton = (ButtonCC) findViewById(2131298025);

		subtitleButton = (ButtonCC) findViewById(2131298018);

		scaleView = (ScaleView) findViewById(2131298026);
		scaleView.setShowName(false);
		scaleView
				.setOnClickListener(new ActionClickListener2(3, this));
		scaleView.setOnTouchListener(new ActivityActionHandler(this, this));

		scaleNoteCircleView = (ScaleNoteCircleView) findViewById(2131297724);

		// Tab
		tabContainer = findViewById(2131298504);
		tabView = (TabView) findViewById(2131298503);
		tabView.setCenterItems(true);
		tabView.setUseJustNeededWidth(true);

		// Fretboard
		fretboardView = (FretboardView) findViewById(2131297235);
		fretboardPlug = new FretboardChordLayer(fretboardView);
		// Compact fretboard drawing is forced on screens at most 299 dp wide.
		fretboardPlug.forceCompact = !(App.sensorHelper.getScreenWidthDp() > 299);
		fretboardContainer = findViewById(2131297256);
		fretboardView.setFretboardViewPlug(fretboardPlug);
		fretboardView.addTouchListener(new TouchDispatcher3(3, this));

		final View bottomBar = findViewById(2131297222);
		// The adapter starts with an empty table, and updateUI later supplies the real patterns
		// and scale.
		galleryAdapter = new ScalePatternAdapter(this, new ColorTable(
				(PatternSource) null), scale);
		galleryCC = (ScaleFretboardGallery) bottomBar;
		galleryCC.setAdapter(galleryAdapter);
		galleryCC.setOnItemClickListener(new ItemClickListener2(14, this));
		galleryCC.setOnItemSelectedListener(new SpinnerSelectionListener(3, this));

		// Drag sizes come from screen height. At 800 dp this gives a drag size of 200, a peek size
		// of 66 after integer division, and 400 as the last argument.
		final int verticalDragSize = App.sensorHelper.getScreenHeightDp() / 4;
		final int verticalDragItemPeekSize = verticalDragSize / 3;
		fretboardHandlebar = (Handlebar) findViewById(2131297258);
		fretboardHandlebar.prepareDragAnimation(fretboardContainer,
				"glryScl", true,
				verticalDragSize, verticalDragItemPeekSize,
				App.sensorHelper.getScreenHeightDp() / 2);

		this.pianoView = (PianoView) findViewById(2131297836);
		pianoView.setPianoMode(PianoMode.Quiz);
		pianoView.setPrettyMode(false);
		pianoView.setAdditional13thKey(false);
		pianoView.setScale(scale);
		pianoView.setPianoListener(new ViewActionHandler(3, this));
		// The piano size is the PianoSize constant at index 6, while the visible range is octave2
		// starting at tone 48.
		PianoSize pianoSize = EnumUtil.fromIndex(
				6, PianoSize.class);
		pianoView.setSize(pianoSize);
		PianoSize defaultRange = PianoSize.octave2;
		pianoView.setRangeSize(defaultRange);
		int defaultRangeTone = 48;
		pianoView.setRangeStartTone(defaultRangeTone);

		// The piano handle's drag size is a dimension resource instead of a fraction of screen
		// height. Its peek size is a third of it (150 gives 50), and the last argument is a
		// quarter of the screen height.
		int verticalDragSizeDp = App.settingsStore
				.getDimensionPixelSize(2131165363);
		final int verticalDragSizePiano = verticalDragSizeDp;
		final int verticalDragItemPeekSizePiano = verticalDragSizePiano / 3;

		pianoHandlebar = (Handlebar) findViewById(2131297834);
		pianoHandlebar.prepareDragAnimation(pianoView,
				"sclPiano", true,
				verticalDragSizePiano, verticalDragItemPeekSizePiano,
				App.sensorHelper.getScreenHeightDp() / 4);

		// Button
		setupButton(2131298160);
	}

	/**
	 * Shared navigation, settings and practice items come first, then this activity's own bottom
	 * items, and the base class's items last. The two BOTTOM items use the ids of the name and
	 * subtitle buttons bound in initContent, and the playback item's id is the one accepts routes
	 * to togglePlayback.
	 */
	@Override
	public final void populateActionMenu(final MenuBuilder2 menu) {
		ScaleMenuBuilder.addNavigationItems(menu);
		MenuHelper.addDefaultItems(menu, null);
		MenuHelper.addSettingsItems(menu);
		PracticeHelper.addPracticeMenuItems(menu);
		PracticeHelper.addHiddenMenuItem(menu);
		ScaleMenuBuilder.addHiddenItems(menu);
		ScaleMenuBuilder.addHiddenItem(menu);
		final Integer titleResId = 2131820577;
		final Boolean flag = Boolean.TRUE;
		final ActionPlacement bottom = ActionPlacement.BOTTOM;
		menu.addItem(2131298025, titleResId, null, bottom, flag);
		menu.addItem(2131298018, titleResId, null, bottom, null);
		menu.addItem(2131298004, null, 2131231334, bottom, flag).checkable = new ViewBinder(this);
		final Integer iconResId = 2131231247;
		final ActionPlacement bottom2 = ActionPlacement.BOTTOM2;
		menu.addItem(2131298172, null, iconResId, bottom2, flag).contentDescResId = 2131821940;
		menu.addItem(2131298606, null, 2131231313, bottom2, null);
		menu.addItem(2131297850, null, 2131231274, bottom2, null).setActivator(new ViewDelegate2(1, new MultiCallback(6)));
		menu.addItem(2131298022, null, 2131231262, bottom2, null).setActivator(new ViewDelegate2(1, new MultiCallback(9)));
		menu.addItem(2131296708, null, 2131231147, bottom2, null);
		menu.addItem(2131298002, null, 2131231154, bottom2, null).setActivator(new ViewDelegate2(1, new ActionDispatcher3(7, this)));
		menu.addItem(2131298007, null, 2131231201, bottom2, flag);
		super.populateActionMenu(menu);
	}

	@Override
	public final void onPrepareWindow() {

	}

	@Override
	public final void onAfterResume() {
		if (AppModels.getScale().trackEnabled) {
			scaleHelper.start(this);
		}
	}

	/**
	 * Runs on the main thread. Tags in the first group only trigger updateUI, and the next two go
	 * through onSettingChanged before updateUI. Any other tag is passed to the base class and
	 * returns without a local refresh.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@Override
	public void onEventSettingChanged(final TaggedValue event) {
		switch (event.tag) {
			case 50008:
			case 50381:
			case 50382:
			case 50707:
			case 50708:
			case 50717:
			break;
			case 50730:
			case 50765:
				onSettingChanged(event.tag);
			break;
			default:
				super.onEventSettingChanged(event);
			return;
		}
		updateUI();
	}

	/**
	 * Stops running playback and the tracker before the base class pauses, so neither continues
	 * while the activity is in the background.
	 */
	@Override
	public final void onPause() {
		if (App.metronome.isPlaying()) {
			App.metronome.stopAll();
		}

		scaleHelper.stop();
		super.onPause();
	}
}
