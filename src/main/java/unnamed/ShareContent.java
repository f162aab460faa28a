package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Content shared with the app (a file of store items or a share link), as the share screen offers
 * it: described, imported into its store group, or shown in its screen.
 * The import goes doImport, applyFile, onFileChosen; showing goes show, showFile, loadFile; each
 * subclass overrides the step it needs.
 */
public abstract class ShareContent {
    public final BaseActivity activity;
    /** the kind of the content; a share link sets it when it is parsed */
    public InputActionKind actionKind;
    /** the name the content is imported under */
    public String fileName;
    /** the shared file, once there is one */
    public Object file;
    /** what the share screen shows about the content when no file describes it */
    public String description;
    /** whether the share screen closes after the import */
    public boolean finishAfterImport = true;

    public ShareContent(final BaseActivity activity, final InputActionKind actionKind, final String fileName) {
        this.activity = activity;
        this.actionKind = actionKind;
        this.fileName = fileName;
    }

    /** the store group that content of the kind belongs to; NO_STORE_GROUP if none */
    public static StoreGroup toStoreGroup(final InputActionKind kind) {
        return kind == null ? StoreGroup.NO_STORE_GROUP : kind.getStoreGroup();
    }

    /** a line that tells what the file holds */
    public String describeFile(final File file) {
        return file != null ? file.getName() : fileName;
    }

    /** whether the content can be imported */
    public boolean isShareable() {
        return toStoreGroup(actionKind) != StoreGroup.NO_STORE_GROUP;
    }

    /** whether the content can be shown without importing it */
    public boolean isSelectable() {
        return false;
    }

    /** shows the option views the content needs */
    public void showOptions() {
    }

    // ---------------------------------------------------------------- import

    public void doImport(final File file) throws Exception {
        applyFile(file);
    }

    public void applyFile(final File file) {
        onFileChosen(file);
    }

    /** imports the file's items into the content's store group */
    public void onFileChosen(final File file) {
        final StoreGroup storeGroup = toStoreGroup(actionKind);
        if (file == null || storeGroup == StoreGroup.NO_STORE_GROUP) {
            App.logger.warn("Nothing to import for " + actionKind);
            return;
        }
        AppNavigator.importStoreItem(activity, storeGroup, file);
    }

    // ---------------------------------------------------------------- show

    public void show(final File file) throws Exception {
        showFile(file);
    }

    public void showFile(final File file) throws FileNotFoundException {
        loadFile(file);
    }

    public void loadFile(final File file) throws FileNotFoundException {
        App.logger.debug("show not supported for " + actionKind);
    }
}
