/*
 * Describes the controller of a store item list screen, mostly through default methods. The screen
 * asks it for its items, names, texts and which actions to offer, and calls it to create, rename,
 * load or export items. Many capabilities pair a list-facing name with a second name, and the
 * default of the first calls the second, so overriding either one makes both answer alike. The
 * defaults at the end of each chain give nothing: an empty list, null, false, zero or the given
 * name. Only getStoreGroup, getTitle, getDefaultName, setFavorite and handleIntent have no
 * default.
 */
package unnamed;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The controller behind a store item list screen (AbstractStoreItemListActivity): which items it
 * lists, what the screen offers for them, and what it does with them. A controller implements
 * what its list supports; everything else keeps the defaults here, which offer nothing.
 * Some operations go by a second name (the backup manager's); the default of one name hands on to
 * the other.
 */
public interface BackupProvider {

    StoreGroup getStoreGroup();

    /** the title resource of the screen */
    int getTitle();

    String getDefaultName();

    void setFavorite(String name, boolean favorite);

    void handleIntent(Intent intent);

    // ---------------------------------------------------------------- items

    /** the items to list */
    default ArrayList getItems() {
        // With neither getItems nor listBackups overridden, each call returns a new empty
        // ArrayList.
        return listBackups();
    }

    default ArrayList listBackups() {
        return new ArrayList();
    }

    default Schedulable find(String name) {
        // Lookups go from find to findBackup; exists and copyBackupTo both go through find, so
        // overriding either name changes them too.
        return findBackup(name);
    }

    default Schedulable findBackup(String name) {
        return null;
    }

    default Schedulable createItem(String name) throws CodedException {
        // createItem ends in createBackup, which returns null by default; createInFolder ignores
        // the folder and ends here as well.
        return createBackup(name);
    }

    default Schedulable createBackup(String name) {
        return null;
    }

    /** creates the item inside the named folder; by default at the top level */
    default Schedulable createInFolder(String folder, String name) throws CodedException {
        return createItem(name);
    }

    /** renames an item; false if that failed */
    default boolean rename(String oldName, String newName) {
        // By default renaming is copyBackup under another name, so a controller that implements
        // only copyBackup gets both; with neither implemented, both return false.
        return copyBackup(oldName, newName);
    }

    /** moves the item to the new name; false if that failed */
    default boolean copyBackup(String oldName, String newName) {
        return false;
    }

    default Schedulable copyBackupTo(String oldName, String newName) throws CodedException {
        // The item under the new name is looked up only after copyBackup returns true; with the
        // defaults copyBackup is false, so this returns null without a lookup.
        return copyBackup(oldName, newName) ? find(newName) : null;
    }

    default boolean exists(String name) {
        // With the default find, which returns null, this is false for every name.
        return find(name) != null;
    }

    default void deleteBackup(String name) {
    }

    default void restoreBackup(String name) throws CodedException {
    }

    /** loads the item into its screen (the backup manager restores the backup) */
    default void load(String name) throws CodedException {
        // The chain useItems, useItem, load ends in restoreBackup, which does nothing by default.
        restoreBackup(name);
    }

    default void useItem(String name) throws CodedException {
        load(name);
    }

    default void useItems(List names) throws CodedException {
        // Only the first name is used: for ["a", "b"] this calls useItem("a"). A null or empty
        // list does nothing, and String.valueOf turns a null first element into the text "null".
        if (names != null && !names.isEmpty()) {
            useItem(String.valueOf(names.get(0)));
        }
    }

    default void refresh() {
    }

    default String getInitialSelection() {
        return null;
    }

    default CategoryList getCategoryFilter() {
        return null;
    }

    // ---------------------------------------------------------------- export

    /** writes the item to a file for export; null if it cannot be exported */
    default File exportItem(String name, StorageMode storage) {
        // By default getExportFile returns null, which means the item cannot be exported.
        return getExportFile(name, storage);
    }

    default File getExportFile(String name, StorageMode storage) {
        return null;
    }

    default String getExportName() {
        // Without an override, the export name is the implementation's default name.
        return getDefaultName();
    }

    default boolean isIncludeReferences() {
        return false;
    }

    default int getShareTitleId() {
        return getTitle();
    }

    // ---------------------------------------------------------------- texts

    default String getHint() {
        return getHelpText();
    }

    default String getHelpText() {
        return null;
    }

    default boolean requiresLoadConfirmation() {
        // Load confirmation is asked for only where restore is supported; by default that follows
        // isRestorable and is false.
        return supportsRestore();
    }

    default String getLoadConfirmation(String name) {
        // By default the confirmation text is just the item's name.
        return getMessage(name);
    }

    default String getMessage(String name) {
        return name;
    }

    default boolean useDefaultName() {
        return false;
    }

    default int getNameHintId() {
        return getDescriptionResId();
    }

    default int getDescriptionResId() {
        return 0;
    }

    default InputFilter[] getNameFilters() {
        return getInputFilters();
    }

    default InputFilter[] getInputFilters() {
        // Returns a new empty array on each call, so the name field gets no input filters.
        return new InputFilter[0];
    }

    default int getNewItemTitleId() {
        return getTitle();
    }

    default NumberPreference getSearchResultOptions() {
        return null;
    }

    // ---------------------------------------------------------------- what the list offers

    default boolean isMovable(String name) {
        // isMovable and isDeletable both follow isReadOnly, so a read-only controller turns off
        // moving and deleting at once.
        return !isReadOnly();
    }

    default boolean isReadOnly() {
        return false;
    }

    default boolean supportsFavorites() {
        return isFavoriteSupported();
    }

    default boolean isFavoriteSupported() {
        return false;
    }

    default boolean supportsSearch() {
        return isSearchable();
    }

    default boolean isSearchable() {
        return false;
    }

    default boolean hasCloudAction() {
        // Both cloud methods read isCloudSupported, so one override turns on the cloud action and
        // the cloud export together.
        return isCloudSupported();
    }

    default boolean supportsCloudExport() {
        return isCloudSupported();
    }

    default boolean isCloudSupported() {
        return false;
    }

    default boolean supportsExport() {
        return isShareable();
    }

    default boolean isShareable() {
        return false;
    }

    default boolean supportsFilter() {
        return false;
    }

    default boolean hasCategoryFilter() {
        // The category filter is offered exactly when supportsFilter returns true.
        return supportsFilter();
    }

    default boolean supportsPreview() {
        return false;
    }

    default boolean supportsNewItem() {
        return false;
    }

    default boolean supportsScale() {
        return false;
    }

    default boolean supportsChord() {
        return false;
    }

    default boolean hasMetronome() {
        return false;
    }

    default boolean hasUpAction() {
        return false;
    }

    // ---------------------------------------------------------------- actions

    default void openCloud() {
    }

    default void goUp() {
    }

    default void startSearch(View anchor) {
    }

    default void openMetronome() {
    }

    // ---------------------------------------------------------------- screen life cycle

    default void onViewCreated(View root) {
    }

    default void onResume() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    // ---------------------------------------------------------------- further properties

    default String getName() {
        // The default name is the name of the controller's store group, so getStoreGroup must not
        // return null when this default is used.
        return getStoreGroup().name();
    }

    default String getSubtitle() {
        return null;
    }

    default int getIconResId() {
        return 0;
    }

    default int getMenuResId() {
        return 0;
    }

    default Object getMenuAction() {
        return null;
    }

    default EntryComparator getBackupInfo() {
        return null;
    }

    default boolean isEnabled() {
        return true;
    }

    default boolean isVisible() {
        return true;
    }

    default boolean isLocal() {
        return true;
    }

    default boolean isPasswordProtected() {
        return false;
    }

    default boolean supportsRestore() {
        return isRestorable();
    }

    default boolean isRestorable() {
        return false;
    }

    default boolean isMergeable() {
        return false;
    }

    default boolean isMergeable2() {
        // Returns the same as isMergeable unless overridden on its own.
        return isMergeable();
    }

    default boolean isImportable() {
        return false;
    }

    default boolean isDeletable() {
        return !isReadOnly();
    }

    default boolean isSyncEnabled() {
        return false;
    }

    default boolean isUserBackupName(String name) {
        return true;
    }

    default File getBackupDirectory() {
        return null;
    }

    default String shareBackups(ArrayList items) {
        return null;
    }

    default String exportBackup(String name) {
        return null;
    }

    default String getAutomaticBackupName() {
        return null;
    }

    default void checkDestinationUpdate() {
    }
}
