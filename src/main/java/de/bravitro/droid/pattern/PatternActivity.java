/*
 * Runs the picking-pattern screen, which combines the chosen chord list, the selected picking
 * pattern and a tab built from both. The lifecycle drives the flow: initContent looks up the
 * views, onPrepareWindow builds the menu handler that populateActionMenu and accepts later read,
 * onAfterResume loads the saved chord list and registers the tuning listener, and onPause stops
 * playback, unregisters that listener and writes the chord list back to the shared pattern model.
 * A change of pattern, chords or tuning goes through updatePickingPatternView and/or
 * updateTabModel, which rebuild what is shown, then updateUI, which enables the play button only
 * while the tab holds notes. lastTabNotes holds the last tab messages shown, so the same messages
 * are not shown twice in a row.
 */
package de.bravitro.droid.pattern;

import android.media.AudioManager;
import android.view.View;

import de.ralribex.chords.practice.model.PracticeModelType;
import de.bravitro.droid.R;
import de.bravitro.droid.chord.GripListCC;
import de.bravitro.droid.store.widget.StoreItemNameView;
import de.bravitro.droid.tab.TabView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.ActionPlacement;
import unnamed.ActivityHelper;
import unnamed.App;
import unnamed.AppContext;
import unnamed.AppContext2;
import unnamed.AppModels;
import unnamed.AppNavigator;
import unnamed.BaseActivity;
import unnamed.ChordActionHandler;
import unnamed.ChordCollection;
import unnamed.ChordInstance;
import unnamed.Checks;
import unnamed.NullSafeCollections;
import unnamed.ForwardPerform;
import unnamed.Grip;
import unnamed.GripAdapter;
import unnamed.GripChangeListener;
import unnamed.GripMenuProvider;
import unnamed.ItemActionHandler;
import unnamed.LessonCatalog;
import unnamed.MenuBuilder2;
import unnamed.MenuHelper;
import unnamed.Preconditions2;
import unnamed.MenuItemInfo;
import unnamed.DialogUtil;
import unnamed.MessageType;
import unnamed.EditorItemActionHandler;
import unnamed.ActionDispatcher2;
import unnamed.PatternActivityHolder;
import unnamed.ActivityActionHandler;
import unnamed.PickingPattern;
import unnamed.PatternType;
import unnamed.FavoritePatternStore;
import unnamed.PracticeModelFactory;
import unnamed.PracticeTabModel;
import unnamed.PositionFilter;
import unnamed.PracticeHelper;
import unnamed.ResourceConfig;
import unnamed.SongItem;
import unnamed.StoreGroup;
import unnamed.StoreItem;
import unnamed.StringUtils;
import unnamed.Strings2;
import unnamed.TabModel;
import unnamed.TabStaffBuilder;
import unnamed.ActionClickListener4;
import unnamed.ToggleFactoryAlt;
import unnamed.Tuning;

public class PatternActivity extends BaseActivity implements PositionFilter {

    public static final int DEFAULT_MODE;

    /**
     * Created in onPrepareWindow. Its tertiary and quaternary parts supply the menu definitions
     * and the grip menu provider to populateActionMenu, and accepts offers it every id before
     * handling its own.
     */
    public ChordActionHandler menuHelper;
    public GripListCC gripListView;
    public PickingPatternView pickingPatternView;
    public TabView tabView;
    public StoreItemNameView storeItemNameView;

    /**
     * Created in initContent, added to the grip list's listeners in onAfterResume and removed in
     * onPause, so the same instance must be used for both calls.
     */
    public PatternActivityHolder tuningListener;
    /**
     * Copy of the last non-empty message list shown by updateTabModel. Null means nothing is
     * remembered, so the next messages are always shown. It is reset whenever a pattern is chosen.
     */
    public ArrayList<String> lastTabNotes;
    public View playButton;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_pattern;
    }

    public final int getNavigationMenuItemId() {
        return R.id.currentPickingPattern;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.PATTERN;
    }

    @Override
    public final void updateUI() {
        super.updateUI();

        gripListView.updateUI();
        navigationController.refresh();
        // The play button follows hasTabNotes, so a tab without notes cannot be played.
        playButton.setEnabled(hasTabNotes());
    }

    public final boolean hasTabNotes() {
        TabView tabView = this.tabView;
        // Checks the view and then its model for null, so it returns false before initContent has
        // run or before any model is set.
        return tabView != null && tabView.getTabModel() != null && this.tabView.getTabModel().hasNotes();
    }

    @Override
    public final int getHelpId() {
        return 52100;
    }

    /**
     * Steps to the next pattern when next is true, otherwise to the previous one. With
     * favoritesOnly set it walks the favorite list first; if that gives no pattern, or favorites
     * are off, it walks the whole catalog. It then stores the choice, shows an info message and
     * rebuilds the pattern view, the tab and the UI in that order.
     */
    public static void selectPickingPattern(PatternActivity activity, final boolean next) {
        PickingPattern selectedPP = null;
        // Cleared so the tab messages for the newly chosen pattern show even if they match the
        // last ones.
        activity.lastTabNotes = null;

        // take the next pattern from the registry
        boolean fromRegistry = false;
        boolean favoritesOnly = AppModels.getPattern().favoritesOnly;
        if (favoritesOnly) {
            AppContext2 appContext = AppContext2.getInstance();
            // The favorite store is created on first use and kept on the shared context for later
            // calls.
            if (appContext.primary == null) {
                appContext.primary = new FavoritePatternStore(App.favoriteStore.storeHelper, 1);
            }
            List names = ((FavoritePatternStore) appContext.primary).getFavorites(null);
            // The position of the current pattern among the favorites and a step of +1 or -1 go
            // into cycleIndex, which gives the target index.
            int index = NullSafeCollections.cycleIndex(NullSafeCollections.indexOf(names,
                    AppModels.getPattern().getPattern().getPickingPatternNameInternal()), next ? 1 : -1, names);
            Object found = null;
            // Walks the list up to the target index. If the index is out of range, found stays
            // null and the catalog search below is used instead.
            if (index >= 0 && index < names.size()) {
                Iterator iterator = names.iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    Object name = iterator.next();
                    if (i == index) {
                        found = name;
                        break;
                    }
                    i++;
                }
            }
            PatternType ppi = (PatternType) found;
            if (ppi != null) {
                selectedPP = LessonCatalog.getPickingPatterns().findPattern(ppi);
                fromRegistry = true;
            }
        }
        // Catalog search: the catalog is scanned for the normalized current name. If no entry
        // matches, index stays -1 and cycleIndex alone decides which entry is taken.
        if (selectedPP == null) {
            LessonCatalog catalog = LessonCatalog.getPickingPatterns();
            PatternType ppi = AppModels.getPattern().getPattern().getPickingPatternNameInternal();
            ArrayList patterns = catalog.entries;
            PatternType name = LessonCatalog.normalizePatternName(ppi);
            int index = -1;
            for (int i = 0; i < patterns.size(); i++) {
                if (((PickingPattern) patterns.get(i)).patternType.equals(name)) {
                    index = i;
                    break;
                }
            }
            selectedPP = (PickingPattern) patterns.get(NullSafeCollections.cycleIndex(index, next ? 1 : -1, patterns));
        }

        // Success
        AppModels.getPattern().setPickingPatternName(selectedPP.patternType);
        // A pattern taken from the favorites is shown with the localized favorite word and a space
        // in front of its name.
        String patternName = Strings2.builder(fromRegistry ? activity.getString(R.string.favorite) + " " : "")
                .append(selectedPP.nameOfficial).toString();
        String message = activity.getString(R.string.selectedPickingPattern2,
                activity.getString(R.string.pickingPattern), patternName);
        DialogUtil.show(activity, message, false, MessageType.Info);

        // The pattern view must be updated before the tab model, because updateTabModel reads
        // pickingPatternView.getPickingPattern() to choose between a pattern staff and a lined
        // staff.
        activity.updatePickingPatternView();

        // update and redraw
        activity.updateTabModel();
        activity.updateUI();
    }

    @Override
    public final int getTitleResId() {
        return R.string.pickingPattern;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.dt200;
    }

    /**
     * Offers the id to the chord list first, then to the menu handler, then to the cases below;
     * any other id goes to the base class. Returns true when the id was handled here.
     */
    @Override
    public final boolean accepts(int id) {

        if (gripListView.accepts(id))
            return true;
        if (menuHelper.accepts(id))
            return true;

        switch (id) {
            case R.id.emailAsImage:
                shareTab(true);
                break;
            case R.id.pickingPatternLibrary:
                lastTabNotes = null;
                // The remembered notes are cleared first so messages show again after a pattern
                // is picked.
                App.dialogs.openPickingPatternsIfPurchased(this);
                break;
            case R.id.saveAsImage:
                shareTab(false);
                break;
            case R.id.insertMultiple:
                // Works only for a saved item: the current name is looked up in the favorite
                // store, and if it is a song, that song is imported. In every other case a
                // save-first message is shown.
                if (getContentDelegate().hasCurrentName()) {
                    String name = getContentDelegate().getCurrentItemName();
                    StoreItem item = App.favoriteStore.storeHelper.findByName(name, 1500L);
                    if (item instanceof SongItem) {
                        AppNavigator.importSong(this, ((SongItem) item).getSong());
                        break;
                    }
                }
                DialogUtil.show(this, getStringWithPlaceholder(R.string.saveFirst, R.string.favoriteChords), false, MessageType.Info);
                break;
            default:
                return super.accepts(id);
        }
        return true;
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        ActivityHelper.addToolbarButtons(this, menu);

        // Content-Menu
        Preconditions2 definitions = (Preconditions2) menuHelper.tertiary;
        MenuHelper.addDefaultItems(menu, definitions);
        MenuHelper.addGripMenuItems(menu, definitions, (GripMenuProvider) menuHelper.quaternary);

        menu.addItem(R.id.insertMultiple, R.string.insertMultiple, R.drawable.arrow_down, ActionPlacement.HIDDEN, null)
                .setOnLongClick(new ForwardPerform(this, 0));

        // Play
        MenuItemInfo item = menu.add(R.id.playStaff, null, R.drawable.play_blue, ActionPlacement.BOTTOM, new ToggleFactoryAlt(this, 3));
        item.visible = true;
        item.setOnClick(new ForwardPerform(this, 1));

        // Library
        menu.addItem(R.id.pickingPatternLibrary, R.string.pickingPatternLibrary, R.drawable.dt200, ActionPlacement.BOTTOM, null);

        // Options
        menu.add(R.id.options, R.string.options, null, ActionPlacement.BOTTOM, new ActionDispatcher2(26, this))
                .setOnClick(new ForwardPerform(this, 2));

        // Export
        Integer shareIcon = Integer.valueOf(R.drawable.share);
        // The share entry is a parent with two children. Their ids come back through accepts,
        // where emailAsImage calls shareTab(true) and saveAsImage calls shareTab(false).
        MenuItemInfo mii = new MenuItemInfo(R.id.share, Integer.valueOf(R.string.share), shareIcon, ActionPlacement.BOTTOM);
        mii.addChild(R.id.emailAsImage, R.string.asImage, R.drawable.image);
        mii.addChild(R.id.saveAsImage, R.string.saveAsImage, shareIcon);
        mii.setOnClick(new ForwardPerform(this, 1));
        menu.addEntry(mii);

        super.populateActionMenu(menu);
    }

    @Override
    public final void onPrepareWindow() {
        // The menu handler is set up here because populateActionMenu reads its definitions and
        // menu provider.
        // The handler's parts: the screen (twice, as host and as the tuning owner), the menu
        // definitions and the grip menu provider.
        ChordActionHandler handler = new ChordActionHandler(this, this, new Preconditions2(4),
                new GripMenuProvider(this, 3));
        menuHelper = handler;
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.pattern);

        // Use hardware setup music volume button to work for sounds
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        tuningListener = new PatternActivityHolder(this);

        // Chords
        gripListView = findViewById(R.id.cc);
        gripListView.chordListeners.add(new GripChangeListener());

        // Pattern
        pickingPatternView = findViewById(R.id.pickingPattern);
        pickingPatternView.setCenterItems(true);
        pickingPatternView.setShowDescription(true);
        // Touches on the pattern view go to this screen's action handler; clicks on the tab go
        // through ActionClickListener4.
        pickingPatternView.setOnTouchListener(new ActivityActionHandler(this, this));

        // Tab
        tabView = findViewById(R.id.tabView);
        tabView.setOnClickListener(new ActionClickListener4(10, this));

        // Play
        playButton = findViewById(R.id.playStaff);

        // Store item name
        storeItemNameView = findViewById(R.id.currentStoreItemName);
    }

    @Override
    public final void onAfterResume() {
        // The chord list is loaded from the pattern model only when the adapter or its list is
        // missing, so a list that is already shown is kept.
        if (gripListView.fretboardAdapter == null || gripListView.fretboardAdapter.gripList == null)
            gripListView.setGripList(AppModels.getPattern().getPattern().getGripList());

        GripAdapter adapter = gripListView.fretboardAdapter;
        if (adapter != null) {
            ChordCollection gripList = (ChordCollection) adapter.gripList;
            // The listener list may be null on a fresh chord list, so it is created before the
            // listener is added.
            if (gripList.listeners == null) {
                gripList.listeners = new ArrayList<>();
            }
            gripList.listeners.add(tuningListener);
        }
        // Pattern view first, then tab, for the same reason as in selectPickingPattern.
        updatePickingPatternView();
        updateTabModel();
    }

    /**
     * @param tuning The new tuning of the chords
     */
    public final void onTuningChange(Tuning tuning) {
        if (gripListView != null) {
            if (!((ChordCollection) gripListView.getGripList()).grips.isEmpty()) {
                // The new list keeps the old chord set but takes the new tuning.
                ChordCollection newGripList = new ChordCollection(tuning,
                        ((ChordCollection) gripListView.getGripList()).chordSet);
                for (Grip grip : ((ChordCollection) gripListView.getGripList()).getGrips()) {
                    ChordInstance chord = Checks.createChordInstance(tuning, grip.tuning,
                            AppContext.getInstance());
                    if (chord != null)
                        newGripList.add(chord.grip);
                }
                gripListView.setGripList(newGripList);

                updateTabModel();
                updateUI();
            }
        } else
            App.logger.error("Error onTuningChange: gripListCC is null");
    }

    /**
     * @return The tuning that is currently active in the chord list
     */
    public final Tuning getTuning() {
        // Falls back to the default tuning when the list view or its adapter is not ready yet, for
        // example before onAfterResume has set a grip list.
        if (gripListView != null && gripListView.fretboardAdapter != null)
            return ((ChordCollection) gripListView.getGripList()).tuning;
        return AppContext.getInstance().getDefaultTuning();
    }

    @Override
    public final void onPause() {
        // Stop playing
        App.metronome.stopAll();

        //Remove listener
        GripAdapter adapter = gripListView.fretboardAdapter;
        if (adapter != null) {
            ChordCollection gripList = (ChordCollection) adapter.gripList;
            // The listener list is created if it is missing, just as in onAfterResume, so the
            // removal never meets a null list.
            if (gripList.listeners == null) {
                gripList.listeners = new ArrayList<>();
            }
            gripList.listeners.remove(tuningListener);
        }

        // The current chord list is written back to the shared model, so onAfterResume can load it
        // again if the adapter has lost it.
        AppModels.getPattern().getPattern().setGripList(gripListView.getGripList());
        if (LessonCatalog.patternsInstance != null) {
            LessonCatalog.patternsInstance = null;
        }

        super.onPause();
    }

    /**
     * updates the view that shows the current picking pattern
     */
    public final void updatePickingPatternView() {
        PickingPattern pattern = LessonCatalog.getPickingPatterns().findPattern(AppModels.getPattern().getPattern().getPickingPatternNameInternal());

        // Use the lower treble variant if requested
        if (AppModels.getPattern().getPattern().isLowerTreble()
                && pattern.isValidFor(getTuning())) {
            pickingPatternView.setPickingPattern(pattern.copy());
        } else
            pickingPatternView.setPickingPattern(pattern);
    }

    /**
     * Updates the tab model item.
     */
    public final void updateTabModel() {

        TabModel tabModel;
        // Playback stops before the tab model is replaced.
        App.metronome.stopAll();
        ArrayList chords = ((ChordCollection) gripListView.getGripList()).getGrips();
        // A pattern staff needs both a pattern in the view and a non-empty chord list; otherwise a
        // lined staff for the current tuning is shown.
        if (pickingPatternView.getPickingPattern() != null &&
                NullSafeCollections.isNotEmpty(chords))
            tabModel = TabStaffBuilder.createPatternStaff(
                    LessonCatalog.getPickingPatterns().findPattern(AppModels.getPattern().getPattern().getPickingPatternNameInternal()),
                    getTuning(), chords,
                    AppModels.getPattern().getPattern().isLowerTreble());
        else
            tabModel = TabStaffBuilder.createLinedStaff(getTuning());

        // Show messages
        if (tabModel.errorMessages == null) {
            tabModel.errorMessages = new ArrayList<>();
        }
        ArrayList<String> messages = tabModel.errorMessages;
        // Messages are shown only when present and different from lastTabNotes. A copy is kept, so
        // the comparison still works after the model's list is cleared below. Example: two
        // rebuilds with the same two messages show them once, and a third rebuild with a new
        // message shows them again.
        if (NullSafeCollections.isNotEmpty(messages) && !NullSafeCollections.isSameList(messages, lastTabNotes)) {
            lastTabNotes = new ArrayList<>(messages);
            String message = StringUtils.joinList("<br/><br/>", messages);
            AppNavigator.showMessage(this, message);
            // Once shown, the messages are cleared from the model.
            if (NullSafeCollections.isNotEmpty(tabModel.errorMessages))
                tabModel.errorMessages.clear();
        }
        tabView.setTabModel(tabModel);
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig(
                "https://help.example/docs/picking-patterns/picking-patterns-overview/",
                R.string.pickingPattern, getHelpId());
    }

    @Override
    public final ItemActionHandler getContentDelegate() {
        // Created on first use and then reused; the insertMultiple branch of accepts reads the
        // current item name from it.
        if (contentDelegate == null)
            contentDelegate = new EditorItemActionHandler(this, this, 6);
        return contentDelegate;
    }

    /**
     * Works only when the tab has notes; otherwise it shows a warning. Both branches wrap the tab
     * in a practice tab model: with emailAsImage true the model is added to practice, otherwise it
     * is saved under the resolved name.
     */
    public final void shareTab(boolean emailAsImage) {

        if (tabView.getTabModel().hasNotes()) {

            // get the name
            String user = AppModels.getPattern().itemName;
            // The name comes from the model's item name, then a new pattern store item's name,
            // then the pattern's official name, and finally the share string. Only the save branch
            // uses it.
            if (StringUtils.isBlank(user))
                user = AppModels.createStoreItem(StoreGroup.PATTERN).getName();
            if (StringUtils.isBlank(user))
                if (pickingPatternView.getPickingPattern() != null)
                    user = pickingPatternView.getPickingPattern().nameOfficial;
                else
                    user = getString(R.string.share);

            if (emailAsImage) {
                TabModel tabModel = tabView.getTabModel();
                if (tabModel != null) {
                    PracticeTabModel model = (PracticeTabModel) PracticeModelFactory.create(PracticeModelType.TabModel);
                    model.setTabModel(tabModel);
                    model.name = tabModel.name;
                    Tuning tuning = tabModel.tuning;
                    // The old tuning is read before the assignment, so the change event carries
                    // both the old and the new value.
                    Tuning oldTuning = model.tuning;
                    model.tuning = tuning;
                    model.firePropertyChange("tuning", oldTuning, tuning);
                    PracticeHelper.addToPractice(this, model);
                    return;
                }
                App.logger.error("No tabModel selected");
                DialogUtil.show(this, getString(R.string.noTabModelSelected), false, MessageType.Error);
            } else {
                TabModel tabModel = tabView.getTabModel();
                if (tabModel != null) {
                    PracticeTabModel model = (PracticeTabModel) PracticeModelFactory.create(PracticeModelType.TabModel);
                    model.setTabModel(tabModel);
                    model.name = tabModel.name;
                    Tuning tuning = tabModel.tuning;
                    Tuning oldTuning = model.tuning;
                    model.tuning = tuning;
                    model.firePropertyChange("tuning", oldTuning, tuning);
                    PracticeHelper.saveNamedPattern(this, model, user);
                    return;
                }
                App.logger.error("No tabModel selected");
                DialogUtil.show(this, getString(R.string.noTabModelSelected), false, MessageType.Error);
            }
        } else {
            App.logger.warn("TabModel has no notes");
            DialogUtil.show(this, getString(R.string.pleaseAddNotes), false, MessageType.Warning);
        }
    }
}
