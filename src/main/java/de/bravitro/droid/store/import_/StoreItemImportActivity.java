/*
 * Lists the files from one import source, either a single file or the extracted entries of a zip,
 * and lets the user check which ones to import into a store group. loadImportFiles resets the
 * group and importer, parses the extras, unzips into the cache directory when needed and fills the
 * multi-choice list; it runs from initContent and from onNewIntent. The import action first checks
 * the group's feature, opening the shop dialog when it is unavailable, and otherwise starts an
 * ImportTask with this activity. importStoreItem turns one file into a stored item and appends a
 * report line to a buffer.
 */
package de.bravitro.droid.store.import_;

import android.content.Intent;
import android.widget.ListView;

import de.ralribex.droid.widget.ManagedToggleButton;
import de.bravitro.droid.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.ZipFile;

import unnamed.StoreTexts;
import unnamed.AgeSignalChecker;
import unnamed.App;
import unnamed.AppNavigator;
import unnamed.BaseActivity;
import unnamed.DialogUtil;
import unnamed.EnumUtil;
import unnamed.FileItem;
import unnamed.FileItemFactory;
import unnamed.FileSortUtils;
import unnamed.FileWrapAdapter;
import unnamed.ImportTask;
import unnamed.MessageType;
import unnamed.MultiBuffer;
import unnamed.ResourceConfig;
import unnamed.StoreDatabase;
import unnamed.StoreGroup;
import unnamed.StoreGroupUtils;
import unnamed.StoreItem;
import unnamed.StringUtils;
import unnamed.Strings2;
import unnamed.ZipUtil;

public class StoreItemImportActivity
        extends BaseActivity {

    public ListView itemList;
    /**
     * Besides select-all, its checked state decides in importStoreItem whether a file may be
     * imported when an item of the same name already exists.
     */
    public ManagedToggleButton selectAllButton;
    public FileWrapAdapter itemAdapter;
    /**
     * Built lazily in importStoreItem for the current group and reset to null on each loaded
     * intent, so a provider for an earlier group is not reused.
     */
    public FileItemFactory importer;
    public StoreGroup storeGroup;

    /**
     * Returns null, creating nothing, when the group already holds an item with the file's name
     * and the toggle is off; otherwise creates the item through the group's provider with the
     * current date.
     */
    public static StoreItem importStoreItem(StoreItemImportActivity uiContext, MultiBuffer htmlInfo, FileItem fileItem) {

        String title = fileItem.getName();

        // allow overwrite?
        StoreDatabase storeDatabase = App.favoriteStore;
        StoreGroup storeGroup = uiContext.storeGroup;
        // For example, importing "Intro" into a group that already holds "Intro" with the toggle
        // unchecked adds the not-saved hint and skips the file; with the toggle checked the file
        // goes on to be created.
        if (storeDatabase.storeHelper.findByName(title, storeGroup.id) !=
                null && !uiContext
                .selectAllButton
                .isChecked()) {
            // no overwrite
            htmlInfo.appendBreak();
            htmlInfo.appendLine(App.getStringWithPlaceholder(
                    R.string.hint_fileNotSaved, title));
            return null;
        }


        if (uiContext.importer == null) {
            // Created once per loaded intent and reused for each following file.
            uiContext.importer = StoreGroupUtils.createProvider(uiContext, uiContext.storeGroup, true);
        }

        StoreItem storeItem = uiContext.importer.createFromFile(new File(fileItem.getPath()), title,
                new Date());
        // The name is set again after creation so the stored item always uses the file name as its
        // title; the importer has stored it already.
        storeItem.setName(title);
        htmlInfo.appendBreak();
        htmlInfo.appendLine(uiContext.getString(R.string.lastChangeOn) + ": " + title);
        return storeItem;
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menuStoreItemImport;
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        setTitle(getString(2131821590) + " (" + StoreTexts.getGroupText(this,
                storeGroup) + ")");
    }

    @Override
    public final StoreGroup getStoreGroup() {
        // The base class is given NO_STORE_GROUP here; the group being imported into is kept only
        // in the storeGroup field.
        return StoreGroup.NO_STORE_GROUP;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.xchoppie_08;
    }

    @Override
    public final int getTitleResId() {
        return R.string.importFile;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig();
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.importfile);

        selectAllButton =
                findViewById(R.id.checkSelection);
        selectAllButton.setToggleModel(new AgeSignalChecker());


        itemList = findViewById(R.id.list);
        itemList.setClickable(true);
        // Multiple choice lets the list's checked states record which files to import.
        itemList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        setupButton(R.id.actionSelectAll);
        setupButton(R.id.actionSelectNone);
        setupButton(R.id.actionImport);

        // load import files
        loadImportFiles(getIntent());
    }

    @Override
    public final void onNewIntent(
            Intent intent) {
        // Reloaded before the superclass call so the list and group reflect the new intent.
        loadImportFiles(intent);
        super.onNewIntent(intent);
    }

    @Override
    public final boolean accepts(
            int actionId) {

        if (actionId == R.id.actionSelectAll) {
            setAllChecked(true);
            return true;

        } else if (actionId == R.id.actionSelectNone) {
            setAllChecked(false);
            return true;

        } else if (actionId == R.id.actionImport) {
            // Both the shop-dialog path and the import path report the action as handled, even
            // when starting the task throws.
            if (!App.playerService.isFeatureAvailable(storeGroup)) {
                AppNavigator.showShopDialog(this,
                        App.playerService.toFeature(storeGroup));
                return true;

            } else {
                try {
                    new ImportTask(this, this).start();
                    return true;
                } catch (Exception e) {
                    App.logger.logException(e);
                    return true;
                }
            }
        } else {
            return super.accepts(actionId);
        }
    }

    public final void setAllChecked(
            boolean checkAll) {
        FileWrapAdapter fwa = (FileWrapAdapter) itemList.getAdapter();
        // No adapter exists when no intent data has been loaded, so there is nothing to check.
        if (fwa == null) {
            return;
        }
        int count = fwa.getCount();
        for (int i = 0; i < count; i++) {
            // Only the list's own state is set: the import reads it, a tap on a row changes it,
            // and the row's box shows it.
            itemList.setItemChecked(i, checkAll);
        }
        if (checkAll) {
            // For example, checking all of 12 files shows "12" followed by the file label and the
            // lowercased checked label; unchecking all shows no message.
            DialogUtil.show(this, new StringBuilder().append(count).append(" ").append(getString(R.string.file)).append(" ").append(getString(R.string.checked).toLowerCase()).toString(),
                    false, MessageType.Info);
        }
        // Tells the list its data changed so the visible rows are rebuilt with the new states.
        fwa.notifyDataSetChanged();
    }

    public final void loadImportFiles(Intent intent) {
        // Reset on every call so a missing or broken intent leaves neither the group nor the
        // importer from before.
        this.storeGroup = StoreGroup.NO_STORE_GROUP;
        this.importer = null;
        try {
            if (intent != null && intent.getExtras() != null) {

                // get intent
                String filePath = intent.getExtras().getString("filePath");
                String groupId = intent.getExtras().getString("storeGroupId");
                storeGroup = EnumUtil.valueOf(StoreGroup.class, groupId, false);

                // importFile
                App.logger.info("import file: " + filePath + " for " + groupId);
                File file = new File(filePath);
                boolean isZip = false;
                try {
                    // The file counts as a zip when ZipFile can open it; errors while closing are
                    // swallowed and do not change that.
                    ZipFile zipFile = new ZipFile(file);
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        // ignored
                    }
                    isZip = true;
                } catch (IOException e) {
                    // not a zip file
                }
                ArrayList<File> fileList;
                if (isZip) {
                    // unzip
                    fileList = ZipUtil.unzipAllFiltered(file, getCacheDir(), null);

                } else {
                    // add single file
                    fileList = new ArrayList<>();
                    fileList.add(file);
                }

                // adapter
                ArrayList<FileItem> importFileList = FileSortUtils.toList(fileList);
                // Sorting fixes the row order, and the row positions are what the checked states
                // refer to.
                FileSortUtils.sort(importFileList);

                // list
                itemAdapter = new FileWrapAdapter(this, importFileList, true);
                itemList.setAdapter(itemAdapter);
            }
        } catch (Exception e) {
            // Any failure, including a missing filePath extra, is logged and leaves the previous
            // adapter in place.
            App.logger.error(e, "Could not parse intent to share: " + intent);
        }
    }

}
