/*
 * Base handler for an activity's item menu, working on the item built from the activity's store
 * group and its stored copy in App.favoriteStore. getCurrentItem builds the live item, and
 * getNamedItem keeps it only when its title is not blank. hasPendingChanges and getItemState
 * compare that item with stored items by name, uid and server id. Commands that would replace the
 * current item go through runIfUnchanged, which runs them at once, auto-saves first, or asks the
 * user. The public show flags and overridable hooks let subclasses choose the visible actions and
 * react around saves and commands.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.store.widget.StoreItemCategoryView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public abstract class ItemActionHandler {

    /**
     * Most methods read the store group from this activity at call time; getListCache is the
     * exception and keeps the group from its first call.
     */
    public final BaseActivity activity;

    public Drawable icon;
    public Drawable badge;
    /**
     * Last index matched by findAdjacentItem in the filtered name list; -1 means none yet, so a
     * name missing from the list falls back to the first entry.
     */
    public int selectedIndex = -1;
    public boolean showExport;
    public boolean showNew;
    public boolean showOpen;
    public boolean openable;
    public boolean showImport;
    public boolean showRename;
    public boolean showDelete;
    public boolean showShare;
    public boolean showPrint;


    /**
     * Defaults show new, open, rename, delete and save-as in the item menu; export, import, share
     * and print start hidden.
     */
    public ItemActionHandler(BaseActivity activity) {
        this.activity = activity;
        showExport = false;
        showNew = true;
        showOpen = true;
        openable = true;
        showImport = false;
        showRename = true;
        showDelete = true;
        showShare = false;
        showPrint = false;
    }

    /**
     * Save-as is offered exactly when the handler is openable.
     */
    public boolean canSaveAs() {
        return openable;
    }

    /**
     * File details for the file info entry; null hides it. Handlers of file-backed items override this.
     */
    public String getFileInfo() {
        return null;
    }

    /**
     * The base handles note actions for any named item (see onMenuAction).
     */
    public boolean hasNotes() {
        return true;
    }

    /**
     * The base has no duplicate command, so only handlers that implement one return true.
     */
    public boolean canDuplicate() {
        return false;
    }

    /**
     * Called by saveItem's direct path with the sanitized name, just before the store writes it.
     */
    public void onBeforeSave(String name) {
    }

    /**
     * Called after a direct save succeeds, before the success message and the finish listener.
     */
    public void onAfterSave() {
    }

    /**
     * Called when the direct store write throws a RuntimeException; that exception is rethrown
     * after this returns.
     */
    public void onSaveFailed() {
    }

    public void onNameChanged(String name) {
    }

    public int getOpenTitleResId() {
        return 2131821699;
    }

    public int getSaveTitleResId() {
        return 2131822580;
    }

    public void onResume() {

    }

    public String getSubtitle() {
        return null;
    }

    /**
     * The base cannot create an item and only logs an error, so handlers that offer this override
     * it.
     */
    public void newItem() {
        App.logger.error("No implementation for newItem");
    }

    /**
     * Called by restore after the stored item has been applied; the base only logs.
     */
    public void onReloadItem(StoreItem currentItem) {
        App.logger.info("onReloadItem: not used");
    }

    public void beforeCommand() {
        App.logger.info("beforeCommand");
    }

    public void afterCommand() {
    }

    /**
     * Pauses the activity, applies the stored item (it stays in the store) to the group, then resumes,
     * so the activity state is rebuilt around the applied item.
     */
    public final void openItemByName(final String defaultName) {
        StoreDatabase store = App.favoriteStore;
        final StoreGroup storeGroup = activity.getStoreGroup();
        // The lookup is scoped to the current group's id, so the same name in another group is not
        // found.
        final StoreItem selectedItem = store.storeHelper.findByName(defaultName, storeGroup.id);

        activity.onPause();

        AppModels.applyStoreItem(activity.getStoreGroup(), selectedItem);

        activity.onResume();
    }

    public String getDefaultName(StoreModel context) {
        return context.getDefaultName();
    }

    /**
     * Null both when the activity has no store group and when no current item can be built.
     */
    public final String getCurrentItemName() {
        if (hasStoreGroup()) {
            StoreItem storeItem = getCurrentItem();
            return storeItem == null ? null : storeItem.getName();
        } else
            return null;
    }

    /**
     * Builds the shown title: a star prefix when the item is a favourite (enabled) and a trailing
     * asterisk when it has unsaved changes. Example: favourite "Waltz" with changes gives "⭐
     * Waltz*".
     */
    public final String getDisplayName() {
        if (hasStoreGroup()) {
            StoreItem storeItem = getCurrentItem();
            if (storeItem != null) {
                String name = storeItem.getName();

                if (storeItem.enabled)
                    name = Strings2.concat("\u2b50 ", name);

                // hasPendingChanges queries the store, so the short-circuit evaluates it only for
                // a non-blank name.
                if (StringUtils.isNotBlank(name) && hasPendingChanges())
                    return Utils.concatStrings(name, "*");

                return name;
            }
        }
        return null;
    }

    public final boolean hasCurrentName() {
        return StringUtils.isNotBlank(getCurrentItemName());
    }

    /**
     * Runs action task 0 through runIfUnchanged, so unsaved changes are handled before it.
     */
    public void openDefault() {
        runIfUnchanged(new ActionTask(this, 0));
    }


    /**
     * noAd is passed through to the task; without a named current item only an info toast appears.
     */
    public final void handleOpen(final boolean noAd) {
        App.logger.info("handleOpen: " + noAd);
        if (hasCurrentName()) {
            runIfUnchanged(new TaskRunner2(this, noAd, 2));
        } else {
            App.dialogs.showToast(activity, MessageType.Info, 2131822081);
        }
    }

    public void onClose() {
    }

    /**
     * Reloads the stored version of the current item, dropping its unsaved changes.
     */
    public void restore() {
        // getSelectedItemOrNull is null both when there is no named item and when it was never
        // stored; either way only a toast is shown.
        StoreItem storedItem = getSelectedItemOrNull();
        if (storedItem == null) {
            App.dialogs.showToast(activity, MessageType.Info, 2131822081);
            return;
        }
        // Applying the stored item comes first, then the subclass hook, then the UI refresh, so
        // the refresh shows the restored values.
        AppModels.applyStoreItem(activity.getStoreGroup(), storedItem);
        onReloadItem(storedItem);
        activity.updateUI();
    }

    /**
     * Only items that canSync are shared through ShareLinkContent; other items get an info toast,
     * and a missing named item gets a warning toast.
     */
    public void showDetails() {
        final StoreItem currentItem = getNamedItem();
        if (currentItem != null) {
            if (currentItem.canSync())
                new ShareLinkContent(activity, null, null, 1).shareStoreItem(currentItem);
            else
                App.dialogs.showToast(activity, MessageType.Info, 2131822106);
        } else
            App.dialogs.showToast(activity, MessageType.Warning, 2131822081);
    }

    /**
     * True when an item with the current name exists in the fixed store group id 1020; the share
     * actions use this to choose the notepad variant.
     */
    public final boolean isInStoreGroup() {
        StoreItem currentItem = getNamedItem();
        if (currentItem != null) {
            StoreHelper storeHelper = App.favoriteStore.storeHelper;
            String name = currentItem.getName();
            StoreItem item = storeHelper.findByName(name, 1020L);
            return item != null;
        } else
            return false;
    }

    /**
     * Dispatches a menu or button id to its action; beforeCommand runs first for every id,
     * including ids that fall to the default branch.
     */
    public void onMenuAction(int resId) {
        beforeCommand();

        final BaseActivity app = activity;

        switch (resId) {
            case R.id.mainContinue:
            case R.id.continueOption: {
                // With multitasking on, a live, non-finishing other activity on the same store
                // group selects task 1; the early return keeps task 2 from running as well.
                if (AppModels.appModel.multiTasking) {
                    StoreGroup storeGroup = app.getStoreGroup();
                    // The activity list holds weak references, so cleared entries come back null
                    // and are skipped.
                    for (java.lang.ref.WeakReference<BaseActivity> open : ActivityLauncher.openActivities) {
                        BaseActivity continuable = open.get();
                        if (continuable != null && continuable != app && !continuable.isFinishing()
                                && continuable.getStoreGroup() == storeGroup) {
                            runIfUnchanged(new ActionTask(this, 1));
                            return;
                        }
                    }
                }
                runIfUnchanged(new ActionTask(this, 2));
                break;
            }
            // Toggles the favourite flag on both copies: the stored row is updated and its entries
            // removed and re-inserted from its properties, while the live item gets the same flag
            // with setFlags' second argument false.
            case R.id.favorite: {
                StoreItem currentItem = getNamedItem();
                if (currentItem != null) {
                    boolean value = !currentItem.enabled;
                    StoreDatabase storeDatabase = App.favoriteStore;
                    StoreGroup storeGroup = app.getStoreGroup();
                    String name = currentItem.getName();
                    // The database is opened before its helper is fetched for the DAO calls below.
                    storeDatabase.ensureOpen();
                    DatabaseHelper dao = storeDatabase.storeHelper.getDatabaseHelper();
                    StoreItem storedItem = dao.getStoreItemByName(name, storeGroup.id);
                    if (storedItem != null) {
                        storedItem.setFlags(value, true);
                        StoreDao.updateStoreItem(dao, storedItem, null);
                        StoreDao.deleteStoreEntries(dao, storedItem.serverId);
                        StoreDao.insertStoreEntries(dao, storedItem.serverId, storedItem.properties);
                    }

                    currentItem.setFlags(value, false);
                    app.updateUI();
                }
                break;
            }
            case R.id.details:
                showDetails();
                break;
            case R.id.lastTitle:
                openDefault();
                break;
            // Each of these ids maps to its own ActionTask code and always runs through
            // runIfUnchanged.
            case 2131298433:
                runIfUnchanged(new ActionTask(this, 5));
                break;
            case 2131298448:
                runIfUnchanged(new ActionTask(this, 7));
                break;
            case 2131298449:
                runIfUnchanged(new ActionTask(this, 3));
                break;
            case 2131298482:
                runIfUnchanged(new ActionTask(this, 8));
                break;
            case R.id.mail:
            case R.id.share:
            // Each branch opens NotepadActivity with a SEND text intent carrying the item's note;
            // when the item is in group 1020 or already has a shared note, showNeedle is set,
            // otherwise a line separator is appended to the note.
            case 2131298447: {
                StoreItem storeItem = getNamedItem();
                if (storeItem != null) {
                    String note = HtmlEscape.buildNoteText(app, storeItem.getName(), app.getStoreGroup());

                    boolean asNotePad = isInStoreGroup() || isShared();

                    if (asNotePad) {
                        String subject = storeItem.getName();
                        Intent intent = App.dialogs.createActivityIntent(app, NotepadActivity.class, null, null);
                        intent.setType("text/plain");
                        intent.setAction("android.intent.action.SEND");
                        intent.putExtra("name", subject);
                        intent.putExtra("showNeedle", true);
                        intent.putExtra("android.intent.extra.TEXT", note);
                        app.startActivity(intent);
                    } else {
                        String subject = storeItem.getName();
                        note = Strings2.newStringBuilder(note).append(StringUtils.getLineSeparator()).toString();
                        Intent intent = App.dialogs.createActivityIntent(app, NotepadActivity.class, null, null);
                        intent.setType("text/plain");
                        intent.setAction("android.intent.action.SEND");
                        intent.putExtra("name", subject);
                        intent.putExtra("android.intent.extra.TEXT", note);
                        app.startActivity(intent);
                    }
                }
                break;
            }
            // The item list opens only when the group has at least one stored item; otherwise a
            // message dialog appears.
            case R.id.mainStoreButton:
                if (App.favoriteStore.storeHelper.countItems(app.getStoreGroup().id) > 0L)
                    runIfUnchanged(new ActionTask(this, 6));
                else
                    DialogUtil.show(app, app.getString(2131822122), false, MessageType.Info);
                break;
            // Picks one non-deleted item of the group at random with ORDER BY RANDOM() LIMIT 1,
            // loads its entries, then opens it by name; an empty group shows a message instead.
            case R.id.continueRandom: {
                StoreDatabase storeDatabase = App.favoriteStore;
                StoreGroup storeGroup = app.getStoreGroup();
                DatabaseHelper dao = storeDatabase.storeHelper.getDatabaseHelper();
                StoreItem item = StoreDao.queryStoreItem(dao,
                        "SELECT * FROM STORE_ITEM WHERE STORE_GROUP_ID = '" + storeGroup.id
                        + "'   AND IS_DELETED = 0 ORDER BY RANDOM()  LIMIT 1 ");
                if (item != null) {
                    item.properties.putAll(StoreDao.getStoreEntries(dao, item.serverId));
                }

                if (item != null) {
                    openItemByName(item.getName());
                } else {
                    DialogUtil.show(app, app.getString(2131820623), false, MessageType.Info);
                }
                // The UI is refreshed whether or not an item was found.
                app.updateUI();
                break;
            }
            // saveBefore always asks for a name; twin saves under the current name without a
            // dialog unless the item state is 3 or 4; saveCurrent always asks and lets the dialog
            // overwrite the current name.
            case R.id.saveBefore:
                saveThen(true, null);
                app.updateUI();
                break;
            case R.id.twin:
                saveThen(false, null);
                app.updateUI();
                break;
            case R.id.saveCurrent:
                saveItem(true, true, null);
                app.updateUI();
                break;
            case 2131298444:
                runIfUnchanged(new ActionTask(this, 4));
                break;
            // Stores under app_scb_ plus the resource name of the current menu item the opposite
            // of what StoreItemCategoryView now shows, then redraws.
            case R.id.sort: {
                SettingsBase appModel = AppModels.appModel;
                String optionName = StringUtils.getResourceName(app, app.getCurrentMenuItemId());
                boolean showCategories = !StoreItemCategoryView.isScbShown(app);
                appModel.setBoolean("app_scb_" + optionName, showCategories);
                app.updateUI();
                break;
            }
            // The two backup entries differ only in the StorageMode handed to exportItem.
            case R.id.backupLocal:
                exportItem(StorageMode.Local);
                break;
            case R.id.backupCloud:
                exportItem(StorageMode.Cloud);
                break;
            default:
                break;
        }
    }

    /**
     * Exports the named item to a file with the group's exporter, then hands that one file and its
     * parent directory to SetListZipExporter for the given mode. Any exception is logged and shown
     * as a warning with its localized message, or toString when that is null.
     */
    public void exportItem(StorageMode storageMode) {
        BaseActivity app = activity;
        try {
            final StoreItemExporter exporter = StoreGroupUtils.createHandler(app, app.getStoreGroup(), true);

            if (exporter != null) {
                StoreItem currentItem = getNamedItem();
                if (currentItem != null) {
                    File exported = exporter.exportFile(currentItem);
                    SetListZipExporter listExporter = new SetListZipExporter(app);
                    listExporter.exportFiles(Collections.singletonList(exported), exported.getParentFile(), storageMode);
                }
            } else
                App.logger.error("Error exportItem: No exporter");
        } catch (Exception e) {
            App.logger.logException(e, "Error exportItem");
            String message = e.getLocalizedMessage();
            DialogUtil.show(app, message != null ? message : e.toString(), false, MessageType.Warning);
        }
    }

    public boolean hasPendingChanges() {
        StoreItem storeItemSettings = getCurrentItem();
        if (storeItemSettings != null) {
            // An unnamed item counts as changed only when it has a non-empty property, so a blank
            // new item never triggers a prompt.
            if (!StringUtils.isNotBlank(storeItemSettings.getName()))
                return storeItemSettings.hasNonEmptyProperty();

            StoreDatabase storeDatabase = App.favoriteStore;
            StoreHelper storeHelper = storeDatabase.storeHelper;
            // Found by same name and uid: only content is compared.
            StoreItem itemByName = storeHelper.findByName(storeItemSettings.getName(), storeItemSettings.uid);

            if (itemByName == null) {
                // A server id of 0 or less means there is no server copy, so that lookup is
                // skipped.
                StoreItem itemByServerId = storeItemSettings.serverId > 0 ? storeHelper.findByServerId(storeItemSettings.serverId) : null;
                // No server copy, or one owned by another uid, means the item is treated as new; a
                // server copy with the same uid is compared in the else branch, where different
                // content or a different stored name (a rename) counts as pending.
                if (itemByServerId == null || itemByServerId.uid != storeItemSettings.uid) {

                    if (storeItemSettings.serverId > 0) {
                        DatabaseHelper dao = storeDatabase.storeHelper.getDatabaseHelper();
                        // A record returned here for this uid and name makes the item count as
                        // unchanged.
                        StoreItem measureRecord = StoreDao.findStoreItem(dao,
                                storeItemSettings.uid,
                                storeItemSettings.getName(), true);
                        if (measureRecord != null)
                            measureRecord.properties.putAll(StoreDao.getStoreEntries(dao, measureRecord.serverId));

                        if (measureRecord != null)
                            return false;
                    }

                    // Otherwise a new item counts as changed only when it holds content.
                    return storeItemSettings.hasNonEmptyProperty();
                } else
                    return hasContentChanged(storeItemSettings, itemByServerId) || StringUtils.notEquals(itemByServerId.getName(), storeItemSettings.getName());
            } else
                return hasContentChanged(storeItemSettings, itemByName);
        }


        return false;
    }

    /**
     * Only a pair of MetronomeItems is compared, by equals; any other pairing logs a warning and
     * is reported as changed.
     */
    public boolean hasContentChanged(StoreItem currentItem, StoreItem itemByName) {
        if (!(currentItem instanceof MetronomeItem) || !(itemByName instanceof MetronomeItem)) {
            App.logger.warn("hasContentChanged for no StoreItemSettings");
            return true;
        } else {
            MetronomeItem lastStoredItem = (MetronomeItem) itemByName;
            MetronomeItem currentStoreItem = (MetronomeItem) currentItem;

            return !currentStoreItem.equals(lastStoredItem);
        }
    }

    /**
     * True when the notepad group holds an item under the note key derived from this group and the
     * item name.
     */
    public final boolean isShared() {
        StoreItem currentStoreItem = getNamedItem();
        if (currentStoreItem != null) {
            String name = currentStoreItem.getName();
            String devUuid = HtmlEscape.getNoteKey(activity.getStoreGroup(), name);
            return App.favoriteStore.findStoreItem(StoreGroup.NOTEPAD, devUuid) != null;
        } else
            return false;
    }

    /**
     * Any group other than NO_STORE_GROUP counts, including null, because equals(null) is false.
     */
    public boolean hasStoreGroup() {
        return !StoreGroup.NO_STORE_GROUP.equals(activity.getStoreGroup());
    }

    /**
     * Asks AppModels for the group's current item on each call, then copies the favourite flag
     * from the stored item with the same name and uid; with no stored copy the flag is cleared.
     */
    public StoreItem getCurrentItem() {

        StoreItem storeItemSettings = AppModels.createStoreItem(activity.getStoreGroup());
        if (storeItemSettings != null) {
            boolean isEnabled;
            StoreItem item = App.favoriteStore.storeHelper.
                    findByName(storeItemSettings.getName(), storeItemSettings.uid);
            isEnabled = item != null && item.enabled;
            storeItemSettings.setFlags(isEnabled, false);
        }
        return storeItemSettings;
    }

    /**
     * Runs r immediately when nothing is pending. Otherwise it either auto-saves and passes r as
     * the save's finish listener, or shows a dialog whose buttons carry r.
     */
    public final void runIfUnchanged(final Runnable r) {
        if (hasPendingChanges()) {
            SettingsBase appModel = AppModels.storeRegistry;
            final BaseActivity app = activity;
            String autoSave = StoreItemRepository.storeGroupKey(app.getStoreGroup(), "AtSv");

            // The auto-save switch is read per store group, under the AtSv key built by
            // storeGroupKey.
            if (appModel.getBoolean(autoSave, false)) {
                StoreItem storeItem = getCurrentItem();
                if (storeItem != null && !StringUtils.isBlank(storeItem.getName())) {
                    int itemState = getItemState();
                    // States 3 and 4 (renamed, or renamed and changed or not stored) skip
                    // auto-save and fall through to the dialog, as do unnamed items.
                    if (itemState != 3 && itemState != 4) {
                        saveItem(false, false, r);
                        app.updateUI();
                        return;
                    }
                }
            }

            // Fallback dialog: r goes to both the positive and the neutral listener, while the
            // negative button gets no listener here.
            DialogFragmentBase messageBox = new DialogFragmentBase(app, app.getString(2131821076));
            messageBox.message = app.getString(2131822449);
            messageBox.setNegativeButton(2131820873);
            messageBox.positiveButtonText = 2131822580;
            messageBox.positiveListener = new ActionClickListener3(24, this, r);
            messageBox.neutralButtonText = 2131821193;
            messageBox.neutralListener = new ValueEditor(this, r, messageBox, 11);

            messageBox.show();
        } else {
            r.run();
        }
    }

    /**
     * Passes allowOverwrite false, so the dialog callback gets no current name to overwrite.
     */
    public void saveThen(boolean allowReuse, Runnable onSaveFinishedListener) {
        saveItem(allowReuse, false, onSaveFinishedListener);
    }

    /**
     * Chooses between asking for a name and saving straight away. currentItemName reaches the
     * dialog callback only when overwriting is allowed and the item is named. Example: a named
     * item in state 2 with allowReuse false skips the dialog and is stored under its sanitized
     * name, while in state 3 it gets the dialog.
     */
    public final void saveItem(boolean allowReuse, boolean allowOverwrite, final Runnable onSaveFinishedListener) {

        StoreDatabase db = App.favoriteStore;
        StoreModel context = new StoreModel(activity, db, activity.getStoreGroup());
        StoreItem currentItem = getCurrentItem();
        String currentItemName = allowOverwrite && currentItem != null && StringUtils.isNotBlank(currentItem.getName()) ? currentItem.getName() : null;
        String options;
        boolean isShowDialog;

        if (currentItem != null && !StringUtils.isBlank(currentItem.getName())) {
            options = currentItem.getName();
            if (!allowReuse && !StringUtils.isBlank(currentItem.getName())) {
                int itemState = getItemState();
                isShowDialog = itemState == 3 || itemState == 4;
            } else
                isShowDialog = true;
        } else {
            // Unnamed items get the name from getDefaultName and always get the dialog.
            options = getDefaultName(context);
            isShowDialog = true;
        }

        // Sanitizing happens before the branch, so the dialog's prefilled text and a direct save
        // use the same file-safe name.
        options = FileUtils.sanitizeFileNameWithExtension(options);

        if (isShowDialog) {
            // allowReuse only changes the dialog title here.
            App.dialogs.showInputDialogWithCallbacks(activity, allowReuse ? 2131822581 : 2131822580, 2131822583, options, context.getInputFilters(),
                    new SaveCallback(this, context, currentItemName, allowOverwrite, onSaveFinishedListener),
                    new DispatchTask(20, this, context),
                    new DatabaseResetListener(1));
        } else {
            try {
                onBeforeSave(options);
                try {
                    // A RuntimeException from store triggers onSaveFailed and is rethrown, so
                    // onAfterSave, the success message and the listener do not run.
                    context.store(options);
                } catch (RuntimeException e) {
                    this.onSaveFailed();
                    throw e;
                }
                onAfterSave();
                // This branch is reached only for a named current item, so currentItem is non-null
                // here.
                DialogUtil.show(activity, activity.getString(2131822586) + ": " + currentItem.getName(), false, MessageType.Success);
                if (onSaveFinishedListener != null) onSaveFinishedListener.run();
            } catch (PermissionDeniedException e) {
                App.errorReporter.onError(e);
            }
        }
    }


    /**
     * Opens a category dialog for the group and preselects the stored item's categories; no stored
     * item or an empty category list leaves the dialog's own data.
     */
    public final void showItemInfo() {
        BaseActivity app = activity;

        CategoryDialog categoryDialog = new CategoryDialog(app, app.getStoreGroup(), 1, new SettingsItem(14, this));
        categoryDialog.positiveTextRes = 2131823010;
        StoreItem item = getSelectedItemOrNull();
        CategoryList category = item != null ? item.getCategory() : null;
        if (category != null && !category.names.isEmpty()) {
            ((ToggleListFragment) categoryDialog.content).dataHolder = category;
        }
        categoryDialog.show();
    }

    /**
     * The tool bar and store button are shown only while the activity has a store group; a layout
     * without the tool bar is left unchanged.
     */
    public final void refreshMenuVisibility() {
        View toolBar = activity.findViewById(R.id.mainToolBar);
        if (toolBar != null) {
            View storeButton = activity.findViewById(R.id.mainStoreButton);
            toolBar.setVisibility(hasStoreGroup() ? View.VISIBLE : View.GONE);
            storeButton.setVisibility(hasStoreGroup() ? View.VISIBLE : View.GONE);
        }
    }

    // 1: unchanged or no named item, 2: content changed, 3: renamed, 4: renamed and changed or not stored
    public int getItemState() {
        StoreItem item = getNamedItem();
        if (item != null) {
            StoreItem existingItem = App.favoriteStore.storeHelper.
                    findByName(item.getName(), item.uid);
            // Only an item stored under the same name and uid can be state 1, 2 or 3; every other
            // named item reaches 4.
            if (existingItem != null) {
                long renameOption = item.serverId;
                boolean isNewName;
                // A positive server id whose stored item now has another name marks a rename;
                // without a server id there is no rename.
                if (renameOption > 0) {
                    StoreItem another = App.favoriteStore.storeHelper.findByServerId(renameOption);
                    isNewName = another != null && !ObjectUtil.equalsNullable(another.getName(), item.getName());
                } else
                    isNewName = false;

                boolean isChanged = hasContentChanged(item, existingItem);

                // Example: an item found by name whose server-id record carries a different name
                // returns 3 when its content is equal and 4 when it differs.
                if (!isChanged) {
                    return isNewName ? 3 : 1;
                } else {
                    if (!isNewName) {
                        return 2;
                    }
                }
            }
            return 4;
        } else
            return 1;
    }

    /**
     * Stored counterpart of the named item, matched by name and uid; null when there is no named
     * item or no stored copy.
     */
    public final StoreItem getSelectedItemOrNull() {
        StoreItem selectedItem = getNamedItem();
        if (selectedItem != null) {
            StoreDatabase storeDatabase = App.favoriteStore;
            return storeDatabase.storeHelper.findByName(selectedItem.getName(), selectedItem.uid);
        } else
            return null;
    }

    /**
     * Steps through the list cache's filtered names and returns null for a blank name or fewer
     * than two names. A listed name moves to its neighbour and remembers its index. An unlisted
     * name falls back to the first name if no index is known, else to the remembered index (one
     * back when going backward), clamped to the list. Example: [A, B, C], index 2, an unlisted
     * name and forward false gives index 1, B.
     */
    public final StoreItem findAdjacentItem(String selectedName, boolean forward) {
        StoreItem selectedItem = null;
        if (StringUtils.isNotBlank(selectedName)) {
            SettingsCache listCache = getListCache();
            ArrayList<String> names = listCache.loadFilterList();

            if (NullSafeCollections.sizeOf(names) > 1) {

                int index = names.indexOf(selectedName);

                if (index >= 0) {
                    selectedIndex = index;

                    // The direction flag is inverted before the call, so getNeighbour's own
                    // convention is the reverse of forward.
                    selectedName = CollectionUtil.getNeighbour(names, names.get(index), !forward);

                } else {
                    if (selectedIndex < 0) {
                        selectedName = CollectionUtil.getFirst(names);
                    } else {
                        selectedIndex = selectedIndex + (forward ? 0 : -1);
                        selectedIndex = Math.max(0, Math.min(selectedIndex, names.size() - 1));
                        selectedName = names.get(selectedIndex);
                    }
                }

                StoreDatabase storeDatabase = App.favoriteStore;
                // The chosen name is looked up in the current group, so a name with no stored item
                // gives null.
                StoreItem newItem = storeDatabase.storeHelper.findByName(selectedName, activity.getStoreGroup().id);

                selectedItem = newItem;
            }
        }
        return selectedItem;
    }

    /**
     * Created on first use and kept, so it stays bound to the group the activity had at that first
     * call.
     */
    public final SettingsCache getListCache() {
        if (listCache == null) {
            StoreGroup storeGroup = activity.getStoreGroup();
            SettingsCache cache = new SettingsCache(11, false);
            cache.target = storeGroup;
            listCache = cache;
        }

        return (listCache);
    }

    /**
     * Null until getListCache first runs.
     */
    public SettingsCache listCache;

    /**
     * Tests the title, not getName, for blankness; a current item with a blank title counts as no
     * item.
     */
    public final StoreItem getNamedItem() {
        StoreItem item = getCurrentItem();
        return item != null && StringUtils.isNotBlank(item.title) ? item : null;
    }

}
