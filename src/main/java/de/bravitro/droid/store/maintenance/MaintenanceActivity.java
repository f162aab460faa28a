/*
 * Lets the user review and bulk-edit the items of one store group in a multi-choice list. It adds
 * a search bar, a group spinner, a selectable content type and a row of action items. initContent
 * wires the views and reads the group from the launch intent; onAfterResume then builds the
 * adapter and offers a sync dialog when it is empty. Action ids arrive through accepts, which lets
 * a lazily built data helper claim an id before dispatching it itself; those helpers exist only
 * for the group with ordinal 28. The search state in searchVisible and savedSearchText reaches the
 * views only through updateSearchBar, and onPause stores the content type in the app settings for
 * the next start.
 */
package de.bravitro.droid.store.maintenance;

import android.content.Intent;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.ralribex.droid.widget.HistoryEditText;
import de.ralribex.droid.widget.ManagedSpinner;
import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionArgs;
import unnamed.ActionPlacement;
import unnamed.ActivityHelper;
import unnamed.ActivityResultRequest;
import unnamed.App;
import unnamed.AppModels;
import unnamed.SettingsStore;
import unnamed.ArrayUtil;
import unnamed.ActivityIntentLauncher;
import unnamed.BaseActivity;
import unnamed.ChooserCallback;
import unnamed.ChordSelectionTask;
import unnamed.DataActionChooser;
import unnamed.DataEntry;
import unnamed.ChordSheetItemType;
import unnamed.ClickListener;
import unnamed.SyncDialog;
import unnamed.NullSafeCollections;
import unnamed.CollectionUtil;
import unnamed.ConfirmClickListener;
import unnamed.DataHelper;
import unnamed.StoreDatabase;
import unnamed.TaskRunner3;
import unnamed.AppNavigator;
import unnamed.DialogUtil;
import unnamed.DrawableCache;
import unnamed.EditResultCallback;
import unnamed.FeatureTags;
import unnamed.ResourceConfig;
import unnamed.ListItemClickListener;
import unnamed.ListViewUtils;
import unnamed.LocaleAwareComparator;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.MessageType;
import unnamed.ObjectContainer;
import unnamed.ActivityLauncher;
import unnamed.PopupMenuBuilder;
import unnamed.PlayerUtils;
import unnamed.SearchTextWatcher;
import unnamed.StoreItemAdapter;
import unnamed.SettingsOptionItem;
import unnamed.SpinnerModelFactory;
import unnamed.SongItem;
import unnamed.StoreGroup;
import unnamed.StoreItem;
import unnamed.StoreItemCallback;
import unnamed.Song;
import unnamed.OptionVariant;
import unnamed.SearchOptionsCallback;
import unnamed.StoreTexts;
import unnamed.SongPrintExporter;
import unnamed.TextUtil;
import unnamed.ValueAccessor;
import unnamed.SheetProperty;
import unnamed.ViewDelegate2;
import unnamed.StringFormat2;

/**
 * Maintains the stored items.
 */
public class MaintenanceActivity extends BaseActivity {

    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    // ::NON-UI::
    public ArrayList<StoreItem> storeItems;

    /**
     * Group whose items are maintained, taken from the "storeGroupId" extra; it is null until an
     * intent carrying that extra arrives, and getStoreGroup substitutes NO_STORE_GROUP for null.
     */
    public StoreGroup storeGroup;

    /**
     * Content types offered for the group, computed once by getContentTypes and then cached; it
     * stays null while storeGroup is null.
     */
    public ArrayList<ChordSheetItemType> contentTypes;

    /**
     * Selected content type, restored from the app settings in initContent and written back in
     * onPause; accepts uses it to choose which edit and assign actions to run.
     */
    public ChordSheetItemType contentType;

    // ::UI::
    public ManagedSpinner groupSpinner;

    public ListView listView;

    public View searchContainer;

    public HistoryEditText searchField;

    /**
     * Wanted visibility of the search bar; the toggle flips it, back and onPause clear it and a
     * speech result sets it, but only updateSearchBar applies it to the views.
     */
    public boolean searchVisible;

    /**
     * Text read out of the search field when the bar was hidden and put back when it is shown
     * again, so hiding clears the field while the query is kept.
     */
    public Editable savedSearchText;

    public StoreItemAdapter adapter;

    public SpinnerModelFactory spinnerAdapter;

    /**
     * Accessor passed to every comparator made by createListConfig; it is created once and then
     * reused.
     */
    public ValueAccessor filterCallback;

    // menu stuff
    public DrawableCache dataHelper;

    /**
     * Set on the first call of getActionHelper that has a group; it stays null for every group but
     * the one with ordinal 28.
     */
    public ObjectContainer actionHelper;

    /**
     * View with the storeAssign id, used as the anchor of the assign popup menu.
     */
    public View popupAnchor;

    @Override
    public final int getHelpId() {
        return 59999;
    }

    /**
     * Returns true when the id was handled. A non-null data helper gets the first chance to claim
     * the id, and the switch runs only if it declines. Cases that break out of the switch still
     * end in true; unknown ids go to the superclass.
     */
    @Override
    public final boolean accepts(final int itemId) {
        DrawableCache helper = this.dataHelper;
        if (helper == null || !helper.accepts(itemId)) {
            switch (itemId) {
                case R.id.storeAssign: {
                    // ensures the helper exists
                    getDataHelper();
                    // The popup is built only when the data helper supports the current content
                    // type; otherwise the case breaks and the method still returns true.
                    if (DrawableCache.supportsContentType(contentType)) {
                        StoreItemAdapter adapter = this.adapter;
                        ArrayList<StoreItem> items;
                        // With a selection only the selected items are handed on; with none the
                        // whole storeItems list is used.
                        if (adapter != null && adapter.hasSelection()) {
                            items = CollectionUtil.copyOf(this.adapter.getSelectedItems());
                        } else {
                            // If nothing is selected all items are used
                            items = storeItems;
                        }
                        // The data source gets the items and this activity as callback before the
                        // popup appears, so the entry picked in the popup acts on exactly these
                        // items.
                        DataHelper dataSource = (DataHelper) getDataHelper().dataSource;
                        dataSource.items = items;
                        dataSource.callback = this;
                        // An empty item list is only logged; the popup is still built and shown.
                        if (NullSafeCollections.isEmpty(items)) {
                            App.logger.error("Error init: No storeItems");
                        }

                        ChordSheetItemType type = this.contentType;
                        ArrayList<MenuItemInfo> menuItems = new ArrayList<>();
                        // Each content type adds its own pair of popup entries, FINGERINGS adds
                        // one, and any other type leaves the list empty, as does VIDEO_CONTENT
                        // from Android 13 (TIRAMISU) on.
                        if (type == ChordSheetItemType.AUDIO_CONTENT) {
                            menuItems.add(new MenuItemInfo(2131296590, 2131820738, 2131231133, ActionPlacement.BOTTOM));
                            menuItems.add(new MenuItemInfo(2131296592, 2131822525, 2131231133, ActionPlacement.BOTTOM));
                        } else if (type == ChordSheetItemType.KEY) {
                            menuItems.add(new MenuItemInfo(2131296589, 2131820650, 2131231223, ActionPlacement.BOTTOM));
                            menuItems.add(new MenuItemInfo(2131296593, 2131822528, 2131231223, ActionPlacement.BOTTOM));
                        } else if (type == ChordSheetItemType.FINGERINGS) {
                            menuItems.add(new MenuItemInfo(2131296595, 2131823406, 2131231295, ActionPlacement.BOTTOM));
                        } else if (type == ChordSheetItemType.VIDEO_CONTENT && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            menuItems.add(new MenuItemInfo(2131296591, 2131820740, 2131231370, ActionPlacement.BOTTOM));
                            menuItems.add(new MenuItemInfo(2131296594, 2131822529, 2131231370, ActionPlacement.BOTTOM));
                        }
                        // The data helper is the popup listener, so it handles the menu ids built
                        // above.
                        PopupMenuBuilder popup = new PopupMenuBuilder(this, popupAnchor, menuItems, false);
                        popup.listener = getDataHelper();
                        popup.show();
                    }
                    break;
                }
                case 2131296969:
                    selectAll(false);
                    return true;
                case 2131297067: {
                    // This case needs an adapter selection; without one a selection-error message
                    // is shown instead.
                    if (adapter.hasSelection()) {
                        ArrayList<StoreItem> selectedItems = adapter.getSelectedItems();
                        ObjectContainer actionHelper = getActionHelper();
                        ArrayList<StoreItem> items = CollectionUtil.copyOf(selectedItems);
                        ChordSheetItemType type = this.contentType;
                        SongPrintExporter resolver = (SongPrintExporter) actionHelper.valueResolver;
                        // The activity is read back from the helper, where getActionHelper stored
                        // this activity.
                        MaintenanceActivity activity = (MaintenanceActivity) actionHelper.activity;
                        // Only selections whose first element is a song item are handled;
                        // otherwise the switch breaks and the method falls through to the final
                        // return true.
                        if (NullSafeCollections.isNotEmpty(items) && items.get(0) instanceof SongItem) {
                            // For SET_LISTS a warning is shown when the target list of the
                            // arguments is empty; otherwise a selection task is shown with the
                            // item names and a runner that holds the helper and the items.
                            if (type == ChordSheetItemType.SET_LISTS) {
                                ActionArgs setLists = new ActionArgs(17);
                                if (((ArrayList) setLists.target).isEmpty()) {
                                    DialogUtil.show(activity, activity.getString(2131822086), false, MessageType.Warning);
                                    return true;
                                }
                                ArrayList<String> names = new ArrayList<>(items.size());
                                for (StoreItem item : items) {
                                    names.add(item.getName());
                                }
                                new ChordSelectionTask(activity, setLists, names,
                                        new TaskRunner3(8, actionHelper, items)).show();
                                return true;
                            }
                            // For FINGERINGS one chooser entry is built per item, and items that
                            // yield none are skipped; e.g. three selected songs yielding two
                            // entries give a chooser of two, and zero entries give an info message
                            // instead.
                            if (type == ChordSheetItemType.FINGERINGS) {
                                ArrayList<DataEntry> chooserItems = new ArrayList<>();
                                for (StoreItem item : items) {
                                    DataEntry chooserItem = DataHelper.createChooserItem(resolver, (SongItem) item);
                                    if (chooserItem != null) {
                                        chooserItems.add(chooserItem);
                                    }
                                }
                                if (chooserItems.isEmpty()) {
                                    DialogUtil.show(activity, activity.getString(2131821385), false, MessageType.Info);
                                    return true;
                                }
                                new DataActionChooser(activity, ChordSheetItemType.FINGERINGS, chooserItems,
                                        new ChooserCallback(2, actionHelper)).show();
                                return true;
                            }
                            // With exactly one item, the media and id types register a result
                            // handler before leaving the activity, so the returned value reaches a
                            // callback bound to that entry; any other type opens the edit dialog
                            // on the song's property.
                            if (items.size() == 1) {
                                SongItem entry = (SongItem) items.get(0);
                                if (type == ChordSheetItemType.AUDIO_CONTENT) {
                                    // The same code, 1030, is used for the request and for
                                    // registering, which ties the returned result to this entry's
                                    // callback.
                                    activity.registerActivityResultHandler(new ActivityResultRequest(1030, "selectedMedia",
                                            new StoreItemCallback(actionHelper, entry, 2)), 1030);
                                    String name = entry.getName();
                                    ActivityLauncher.runWithPermission(activity,
                                            new ActivityIntentLauncher(activity, name, 1));
                                    return true;
                                }
                                if (type == ChordSheetItemType.SPOTIFY_ID) {
                                    activity.registerActivityResultHandler(new ActivityResultRequest(1281, "spotifyId",
                                            new StoreItemCallback(actionHelper, entry, 0)), 1281);
                                    String name = entry.getName();
                                    AppNavigator.openSpotifySearch(activity, name);
                                    return true;
                                }
                                if (type == ChordSheetItemType.VIDEO_CONTENT) {
                                    activity.registerActivityResultHandler(new ActivityResultRequest(1120, "selectedMedia",
                                            new StoreItemCallback(actionHelper, entry, 3)), 1120);
                                    String name = entry.getName();
                                    AppNavigator.pickVideo(activity, name);
                                    return true;
                                }
                                if (type == ChordSheetItemType.YOUTUBE) {
                                    activity.registerActivityResultHandler(new ActivityResultRequest(1282, "youTubeVideoId",
                                            new StoreItemCallback(actionHelper, entry, 1)), 1282);
                                    String name = entry.getName();
                                    AppNavigator.searchYouTube(activity, name);
                                    return true;
                                }
                                // The property is looked up by the enum constant's name; e.g. type
                                // KEY, not handled above, reads the property named "KEY".
                                Song data = entry.getSong();
                                SheetProperty request = resolver.getTagProperty(data, type.name());
                                PlayerUtils.prepareProperty(activity, request);
                                AppNavigator.showChordDialog(activity, request,
                                        new EditResultCallback(actionHelper, data, entry, 3));
                                return true;
                            }
                            // Several items are edited together only for types the helper allows;
                            // the dialog starts from an empty property of the type, and the
                            // callback receives the whole item list.
                            if (ObjectContainer.supportsMultiEdit(type)) {
                                SheetProperty request = new SheetProperty(type, null);
                                PlayerUtils.prepareProperty(activity, request);
                                AppNavigator.showChordDialog(activity, request,
                                        new EditResultCallback(actionHelper, items, type, 4));
                                return true;
                            }
                            // Any other type with several selected items only gets an info
                            // message.
                            DialogUtil.show(activity, activity.getString(2131821649), false, MessageType.Info);
                            return true;
                        }
                        break;
                    }
                    DialogUtil.show(this, getString(R.string.maintenance_selection_error_text), false,
                            MessageType.Info);
                    return true;
                }
                case 2131297991:
                    // The sync dialog needs items; with none the case breaks and the method
                    // returns true without a dialog.
                    if (NullSafeCollections.isNotEmpty(storeItems)) {
                        SyncDialog task = new SyncDialog(this, this, 3);
                        task.cancelable = false;
                        task.show();
                        return true;
                    }
                    break;
                case 2131298044:
                    // XOR with true flips the flag; clearing the selected position before
                    // updateSearchBar keeps the list, the bar and the toggle in step.
                    searchVisible ^= true;
                    // Always show all items
                    adapter.setSelectedPosition(-1, true);
                    updateSearchBar();
                    return true;
                case R.id.searchClear:
                    // Only the text is cleared; the bar stays visible.
                    searchField.setText("");
                    return true;
                case R.id.searchToggle:
                    AppNavigator.showPatternDialog(this, new OptionVariant(this, 2), new SearchOptionsCallback(this));
                    return true;
                case R.id.searchVoice:
                    // The recognized speech comes back through onActivityResult, which fills the
                    // search field.
                    App.dialogs.startVoiceSearch(this);
                    return true;
                case 2131298091:
                    selectAll(true);
                    return true;
                case 2131298302: {
                    // The type setting is offered only when the list has rows; its key 50140 is
                    // the one onSettingChanged answers with refreshContext, and the current type
                    // is shown as its suffix.
                    if (adapter.getCount() > 0) {
                        String typeTag = getResources().getString(StoreTexts.getStringResId(contentType));
                        SettingsOptionItem item = new SettingsOptionItem(this, 50140,
                                R.string.maintenance_type_title, R.string.maintenance_type_description);
                        item.setTextSuffix(typeTag);
                        item.onUpdate();
                        AppNavigator.showEditDialog(this, item, null);
                        return true;
                    }
                    DialogUtil.show(this, getString(R.string.maintenance_type_error), false, MessageType.Warning);
                    return true;
                }
                default:
                    return super.accepts(itemId);
            }
        }
        return true;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://help.example/docs/general/data-maintenance/", R.string.maintenance, 59999);
    }

    @Override
    public final boolean closeDrawerIfOpen() {
        // Back is handled in steps: an open search bar closes first, then unsaved item changes ask
        // for confirmation, and only otherwise the superclass decides; true means back was
        // consumed.
        boolean visible = this.searchVisible;
        if (visible) {
            this.searchVisible = !visible;
            // Always show all items
            adapter.setSelectedPosition(-1, true);
            updateSearchBar();
            return true;
        }

        // With unsaved changes back asks before discarding rather than leaving at once.
        if (hasSelection()) {
            String message = getString(R.string.pressBack2AgainToDiscard);
            AppNavigator.showDialogWithTwoButtons(this, R.string.doYouWantToDiscard, message,
                    new ConfirmClickListener(this, 0), new ConfirmClickListener(this, 1));
            return true;
        }

        return super.closeDrawerIfOpen();
    }

    /**
     * Computes the group's content types on the first call with a known group and keeps them; if
     * the current type is not among them, the first one becomes current. Returns null while no
     * group is known, and once cached the list is returned as is.
     */
    public final List<ChordSheetItemType> getContentTypes() {
        if (contentTypes == null && storeGroup != null) {
            contentTypes = FeatureTags.tagsFor(storeGroup);

            if (!contentTypes.contains(contentType)) {
                contentType = contentTypes.get(0);
            }
        }

        return contentTypes;
    }

    /**
     * Built on the first call that has a group; for any group but ordinal 28 null is stored, so
     * each later call checks again and still returns null.
     */
    public final ObjectContainer getActionHelper() {
        if (actionHelper == null) {
            StoreGroup group = this.storeGroup;
            if (group != null) {
                ObjectContainer helper;
                // only the store group with ordinal 28 has an action helper
                if (group.ordinal() != 28) {
                    helper = null;
                } else {
                    helper = new ObjectContainer(19, false);
                    helper.activity = this;
                    helper.valueResolver = new SongPrintExporter(this);
                }
                actionHelper = helper;
            }
        }

        return actionHelper;
    }

    /**
     * Same lazy scheme as getActionHelper; the helper's data source starts with an empty result
     * list and an empty cache map.
     */
    public final DrawableCache getDataHelper() {
        if (dataHelper == null) {
            StoreGroup group = this.storeGroup;
            if (group != null) {
                DrawableCache helper;
                // only the store group with ordinal 28 has a data helper
                if (group.ordinal() != 28) {
                    helper = null;
                } else {
                    helper = new DrawableCache(4, false);
                    helper.activity = this;

                    DataHelper dh = new DataHelper();
                    dh.context = this;
                    dh.results = new ArrayList<>();
                    dh.cache = new HashMap<>();
                    helper.dataSource = dh;
                }
                dataHelper = helper;
            }
        }

        return dataHelper;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return 2131296933;
    }

    @Override
    public final int getTitleResId() {
        return R.string.maintenance;
    }

    @Override
    public final int getIconResId() {
        return 2131231239;
    }

    /**
     * Never returns null, so the title, the adapter and the search hint always get a group,
     * NO_STORE_GROUP when none was passed.
     */
    @Override
    public final StoreGroup getStoreGroup() {
        StoreGroup group = this.storeGroup;
        if (group != null) {
            return group;
        }
        return StoreGroup.NO_STORE_GROUP;
    }

    /**
     * Views can only be looked up after setContentView. The group is read last from the launch
     * intent, and the adapter is created later in onAfterResume.
     */
    @Override
    public final void initContent() {
        setContentView(R.layout.store_maintenance);

        setGestureFlags(true, false, false, false);

        // Type control
        contentType = AppModels.appModel.maintenanceProperty;

        // StoreGroup control
        groupSpinner = (ManagedSpinner) findViewById(R.id.groupSpinner);

        // SearchControl
        searchContainer = findViewById(R.id.searchBar);
        // The bar starts hidden, matching the initial false of searchVisible.
        searchContainer.setVisibility(View.GONE);
        searchField = (HistoryEditText) findViewById(R.id.searchField);
        searchField.setJustLongestText(true);
        searchField.addTextChangedListener(new SearchTextWatcher(9, this));

        setupButton(R.id.searchVoice);
        setupButton(R.id.searchClear);
        setupButton(R.id.searchToggle);

        // ListControl
        listView = (ListView) findViewById(R.id.storeItemsList);
        listView.setTextFilterEnabled(true);
        listView.setFastScrollEnabled(true);
        // Row clicks go to a listener bound to this activity.
        listView.setOnItemClickListener(new ListItemClickListener(4, this));

        // Actions
        popupAnchor = findViewById(R.id.storeAssign);

        readStoreGroup(getIntent());
    }

    /**
     * Reads the store group passed as extra.
     * 
     * @param intent
     *            the intent from which the store group is read
     */
    public final void readStoreGroup(Intent intent) {
        // A null intent keeps the current group, while an intent without the extra sets it to
        // null, since getSerializableExtra returns null for a missing key.
        if (intent != null) {
            storeGroup = (StoreGroup) intent.getSerializableExtra("storeGroupId");
            App.logger.debug("storeGroupId: " + storeGroup);
        }
    }

    /**
     * Each action item gets an activator built from a ValueAccessor on this activity with its own
     * index, 0 to 5; these items come before those the superclass adds.
     */
    @Override
    public final void populateActionMenu(MenuBuilder2 actionBar) {
        actionBar.addItem(2131296563, R.string.about, R.drawable.action_help, ActionPlacement.HIDDEN, null);

        // What store to maintain
        MenuItemInfo storeItemInfo = actionBar.addItem(R.id.groupSpinner, null, R.drawable.action_database,
                ActionPlacement.BOTTOM, null);

        // The spinner model is created once and reused whenever the menu is rebuilt.
        if (spinnerAdapter == null) {
            spinnerAdapter = new SpinnerModelFactory(6, this);
        }
        storeItemInfo.subMenu = spinnerAdapter;
        storeItemInfo.width = App.settingsStore.getDimension(2131165282);

        actionBar.addItem(2131296969, null, R.drawable.action_select_all, ActionPlacement.BOTTOM, null)
                .setActivator(new ViewDelegate2(1, new ValueAccessor(this, 0)));
        actionBar.addItem(2131298302, null, R.drawable.action_target, ActionPlacement.BOTTOM, null)
                .setActivator(new ViewDelegate2(1, new ValueAccessor(this, 1)));

        MenuItemInfo searchToggleItemInfo = actionBar.addItem(2131298044, null,
                R.drawable.action_search_domain, ActionPlacement.BOTTOM, null);
        // The search toggle's checked state comes from a listener on this activity.
        searchToggleItemInfo.checkable = new ClickListener(3, this);
        searchToggleItemInfo.setActivator(new ViewDelegate2(1, new ValueAccessor(this, 2)));

        actionBar.addItem(R.id.storeAssign, null, R.drawable.action_edit, ActionPlacement.BOTTOM2, null)
                .setActivator(new ViewDelegate2(1, new ValueAccessor(this, 3)));
        actionBar.addItem(2131297067, null, R.drawable.action_copy, ActionPlacement.BOTTOM2, null)
                .setActivator(new ViewDelegate2(1, new ValueAccessor(this, 4)));
        actionBar.addItem(2131297991, null, R.drawable.action_world, ActionPlacement.BOTTOM2, null)
                .setActivator(new ViewDelegate2(1, new ValueAccessor(this, 5)));

        super.populateActionMenu(actionBar);
    }

    /**
     * The spinner is refreshed on every resume, while the adapter is made only once.
     */
    @Override
    public final void onAfterResume() {
        groupSpinner.refreshItems();

        // Without a store group the adapter is made for NO_STORE_GROUP, so it is never null.
        if (adapter == null) {
            StoreItemAdapter newAdapter = new StoreItemAdapter(this, getStoreGroup());
            adapter = newAdapter;
            newAdapter.showSubtitle = false;
            newAdapter.setChoiceMode(2);
            adapter.showDetails = Boolean.TRUE;
        }

        // An empty adapter opens a sync dialog that cannot be cancelled, with argument 4; the sync
        // action opens it with 3.
        if (adapter.isEmpty()) {
            SyncDialog fchint = new SyncDialog(this, this, 4);
            fchint.cancelable = false;
            fchint.show();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        readStoreGroup(intent);
    }

    /**
     * The type is saved and the search bar is closed before the superclass pause, so the next
     * start restores the type with the bar hidden; the field's history is saved as well.
     */
    @Override
    public final void onPause() {
        // Save the content type for the next time
        SettingsStore settings = AppModels.appModel;
        settings.maintenanceProperty = contentType;
        settings.save(null);

        // Hide the search bar
        if (searchVisible) {
            searchVisible = false;
            adapter.setSelectedPosition(-1, true);
            updateSearchBar();
        }

        searchField.saveHistory();

        super.onPause();
    }

    @Override
    public final void onSettingChanged(int keyResId) {
        // Key 50140 is the content-type setting opened by the type action; it resorts and redraws
        // the list, and every other key goes to the superclass.
        if (keyResId == 50140) {
            refreshContext();
        } else {
            super.onSettingChanged(keyResId);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a valid result for code 1320 that carries the results extra is used. Its first
        // entry fills the focused search field and sets searchVisible; the superclass still sees
        // every result.
        if (ActivityHelper.isValidResult(1320, requestCode, resultCode, data,
                RecognizerIntent.EXTRA_RESULTS)) {
            ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (NullSafeCollections.isNotEmpty(text)) {
                String resultText = text.get(0);
                App.logger.debug(StringFormat2.concat("onActivityResult: SPEECH_TO_TEXT", resultText));
                searchField.requestFocus();
                searchField.setText(resultText);
                searchVisible = true;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Applies searchVisible to the views. Hiding reads the text before clearing the field, so the
     * query survives for the next show; showing puts it back, focuses the field and opens the
     * keyboard.
     */
    public final void updateSearchBar() {
        // Show or hide the search bar
        if (searchVisible) {
            searchContainer.setVisibility(View.VISIBLE);

            // Restore the text
            if (savedSearchText != null) {
                searchField.setText(savedSearchText);
            }

            // Give the focus and show the keyboard
            searchField.requestFocus();

            AppNavigator.showKeyboard(this, searchField);
        } else {
            searchContainer.setVisibility(View.GONE);

            // Save the current text
            Editable currentText = searchField.getText();
            searchField.setText("");
            savedSearchText = currentText;

            AppNavigator.hideKeyboard(this, searchField);
        }

        // Update the hint text
        if (searchField.getVisibility() == View.VISIBLE) {
            TextView view = searchField;
            String[] searchHints = getResources().getStringArray(R.array.search_hint_types);

            // The hint index comes from assemblyMode only for groups with file extensions,
            // otherwise it is 0; the hint reads the search label, a colon and the chosen entry.
            int hintIndex = StoreDatabase.hasFileExtension(getStoreGroup()) ? AppModels.appModel.assemblyMode : 0;
            String searchHint = getString(R.string.search) + ": "
                    + ArrayUtil.getOrDefault(searchHints, hintIndex, null);
            view.setHint(searchHint);
        }

        // The search toggle reads searchVisible; the action bar shows its new state.
        updateActionBar();
    }

    /**
     * The title is the group text followed by " - " and the maintenance label; the group with
     * ordinal 28 uses a fixed string instead of its group text.
     */
    @Override
    public final void updateUI() {
        super.updateUI();

        StringBuilder buffer = new StringBuilder();

        // Store mode
        StoreGroup storeGroup = getStoreGroup();
        buffer.append(storeGroup.ordinal() != 28 ? StoreTexts.getGroupText(this, storeGroup)
                : getString(2131822934));

        // Title
        buffer.append(" - ").append(getString(R.string.maintenance));
        setTitle(buffer.toString());

        refreshList();

        updateSearchBar();

        // Update the main menu (its search toggle reads searchVisible)
        updateActionBar();
    }

    /**
     * Replaces the adapter's comparator with one built from the current settings, resorts, scrolls
     * to the top and redraws the whole UI.
     */
    public final void refreshContext() {
        App.logger.debug("onContextChanged: ");
        adapter.sortComparator = createListConfig();
        adapter.resort();

        // Back to top
        ListViewUtils.scrollToPosition(listView, 0, false);

        updateUI();
    }

    public final LocaleAwareComparator createListConfig() {
        // The comparator takes the maintenance sort mode and the save flag from the settings, plus
        // the shared accessor.
        SettingsStore store = AppModels.appModel;

        if (filterCallback == null) {
            filterCallback = new ValueAccessor(this, 6);
        }
        ValueAccessor callback = filterCallback;

        LocaleAwareComparator config = new LocaleAwareComparator(store.maintenanceSort,
                AppModels.getSave().enabled);
        config.accessor = callback;
        return config;
    }

    /**
     * Refresh the list combined with the adapter.
     */
    public final void refreshList() {
        // Notify the adapter that the data has changed
        adapter.notifyDataSetChanged();

        // Extra invalidation runs only when the list has rows and has been laid out with a height
        // of at least 1; its own adapter is notified invalidated and then changed, and a layout
        // pass is requested.
        ListView list = this.listView;
        if (list != null && list.getCount() >= 1 && list.getHeight() >= 1) {
            ListAdapter listAdapter = list.getAdapter();
            if (listAdapter instanceof BaseAdapter) {
                BaseAdapter baseAdapter = (BaseAdapter) listAdapter;
                baseAdapter.notifyDataSetInvalidated();
                baseAdapter.notifyDataSetChanged();
            }
            list.requestLayout();
        }
    }

    /**
     * Handles the StoreItemsChanged event.
     */
    public final void onStoreItemsChanged(ArrayList<StoreItem> storeItems) {
        // Sort modes 10 and 11 resort at once; the items themselves are handed on through a runner
        // posted on the main handler 100 ms later.
        App.logger.debug("onChanged: ");

        int sortingMode = AppModels.appModel.maintenanceSort;
        if (sortingMode == 10 || sortingMode == 11) {
            adapter.resort();
        }

        runOnMainHandlerDelayed(new TaskRunner3(7, this, storeItems), 100L);
    }

    /**
     * Marks or clears every row both in the adapter's checked map and in the ListView so the two
     * agree. E.g. with 12 rows, set=true stores 12 true entries and shows a count message of 12,
     * while clearing deletes the entries and shows nothing.
     */
    public final void selectAll(boolean set) {
        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            if (set) {
                adapter.checkedItems.put(i, set);
            } else {
                adapter.checkedItems.delete(i);
            }

            listView.setItemChecked(i, set);
        }

        // Need to display some information to the user
        if (set) {
            DialogUtil.show(this, count + " " + getString(R.string.tabs) + " " + getString(R.string.selected),
                    false, MessageType.Info);
        }

        refreshList();
        updateActionBar();
    }

    /**
     * Null or empty storeItems gives false.
     */
    public final boolean hasSelection() {
        // Only the unsaved-change flag of each item is checked, not the adapter selection.
        if (NullSafeCollections.isNotEmpty(storeItems)) {
            for (StoreItem storeItem : storeItems) {
                if (storeItem.transientFlag) {
                    return true;
                }
            }
        }
        return false;
    }

}
