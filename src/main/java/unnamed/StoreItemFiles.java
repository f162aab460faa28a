package unnamed;

import java.io.File;
import java.util.Date;

/**
 * The steps the store groups' file classes share: importing a file into the store (read the text,
 * parse it, update the item of the same name or add a new one) and exporting an item as a file
 * named after it in the group's folder. Each subclass names the interfaces it serves
 * (FileItemFactory, StoreItemExporter) and gives the steps of that half: parse/newItem/apply to
 * import, serialize to export.
 *
 * @param <I> the group's store item class
 * @param <M> the model the group's files hold
 */
abstract class StoreItemFiles<I extends StoreItem, M> {

    private final Class<I> itemClass;
    private final StoreGroup storeGroup;
    private final String folderName;
    private final String extension;

    /** folderName and extension are only read on export, storeGroup only on import. */
    StoreItemFiles(Class<I> itemClass, StoreGroup storeGroup, String folderName, String extension) {
        this.itemClass = itemClass;
        this.storeGroup = storeGroup;
        this.folderName = folderName;
        this.extension = extension;
    }

    /** The file's model, null if the text (null when unreadable) holds none. */
    protected M parse(String text, String name) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " imports no files");
    }

    /** What the import error names, e.g. "drum kit". */
    protected String modelName() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " imports no files");
    }

    protected I newItem(M model) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " imports no files");
    }

    protected void apply(I item, M model) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " imports no files");
    }

    /** The item's file text. */
    protected String serialize(I item) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " exports no files");
    }

    public StoreItem createFromFile(File file, String name, Date date) {
        App.logger.debug("open File " + file);
        String text = FileUtils.readPathText(file.getAbsolutePath(), "UTF-8");
        if (name == null) {
            name = FileUtils.getBaseNameWithoutExtension(file.getName());
        }
        M model = parse(text, name);
        if (model == null) {
            App.logger.error("Error open File: no " + modelName() + " in " + file);
            return null;
        }
        I item = itemClass.cast(App.favoriteStore.storeHelper.findByName(name, storeGroup.id));
        if (item != null) {
            item.modifiedDate = date;
            apply(item, model);
            App.favoriteStore.updateStoreItem(item);
        } else {
            item = newItem(model);
            item.setName(name);
            item.modifiedDate = date;
            App.favoriteStore.addStoreItem(item);
        }
        return item;
    }

    public File getDirectory() {
        return FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), folderName);
    }

    public File exportToFile(File folder, StoreItem item) {
        File file = FileUtils.createFileWithExtension(folder, item.getName(), extension);
        exportItem(file, item);
        return file;
    }

    public File exportFile(StoreItem item) {
        return exportToFile(getDirectory(), item);
    }

    public void exportItem(File file, StoreItem item) {
        if (itemClass.isInstance(item)) {
            FileUtils.writeText(file, serialize(itemClass.cast(item)));
        } else {
            App.logger.error("storeItem NOT instanceof " + itemClass.getSimpleName());
        }
    }
}
