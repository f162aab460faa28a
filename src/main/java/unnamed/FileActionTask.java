package unnamed;

import java.util.Collections;

/**
 * Exports a set list: the work (DispatchRunnable kind 17) builds the export on a thread of its
 * own, then, on the screen's thread, a written set list file goes to the storage (local or
 * cloud) and any other format is handed on by the exporter (opened as HTML or shared as text).
 */
public final class FileActionTask {

    public final SetListExporter exporter;
    public final StorageMode storageMode;
    public final Runnable work;

    public FileActionTask(SetListExporter exporter, StorageMode storageMode, Runnable work) {
        this.exporter = exporter;
        this.storageMode = storageMode;
        this.work = work;
    }

    /** Starts the export */
    public void execute() {
        new Thread(() -> {
            work.run();
            UiThread.run(exporter.exportContext, this::finish);
        }, "FileActionTask").start();
    }

    private void finish() {
        if (exporter.exportFormat == OutputType.Internal) {
            if (exporter.file != null) {
                exporter.exporter.exportFiles(Collections.singletonList(exporter.file), null, storageMode);
            }
            return;
        }
        exporter.export();
    }
}
