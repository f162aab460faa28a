package unnamed;

import de.ralribex.chords.util.JsonUtil;

import java.io.File;

/**
 * Exports a lyrics pad as JSON into the "lyricspad" folder, the form AudioBridge imports.
 */
public final class LyricsPadFileExporter implements StoreItemExporter {

    @Override
    public File getDirectory() {
        return FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "lyricspad");
    }

    @Override
    public File exportToFile(File folder, StoreItem item) {
        File file = FileUtils.createFileWithExtension(folder, item.getName(), ".sclyp");
        exportItem(file, item);
        return file;
    }

    @Override
    public File exportFile(StoreItem item) {
        return exportToFile(getDirectory(), item);
    }

    @Override
    public void exportItem(File file, StoreItem item) {
        if (item instanceof LyricsPadItem) {
            FileUtils.writeText(file, JsonUtil.lyricsPadToJson(((LyricsPadItem) item).getLyricsPad()));
        } else {
            App.logger.error("storeItem NOT instanceof LyricsPadItem");
        }
    }
}
