/*
 * Saves an input string in this order: onBeforeSave, store, onAfterSave, optional caching under
 * key, UI refresh, then onDone. A RuntimeException from store calls onSaveFailed and is rethrown,
 * skipping every later step. A PermissionDeniedException from the sequence is reported to
 * App.errorReporter instead of propagating.
 */
package unnamed;

public final class SaveCallback implements InputCallback {
    public final ItemActionHandler store;
    public final StoreModel database;
    public final String key;
    public final boolean persist;
    public final Runnable onDone;

    public SaveCallback(final ItemActionHandler itemActionHandler, final StoreModel storage, final String key, final boolean persist, final Runnable runnable) {
        this.store = itemActionHandler;
        this.database = storage;
        this.key = key;
        this.persist = persist;
        this.onDone = runnable;
    }

    @Override
    public void handleInput(final String taskResult) {
        try {
            store.onBeforeSave(taskResult);
            try {
                database.store(taskResult);
            } catch (final RuntimeException storageException) {
                store.onSaveFailed();
                throw storageException;
            }
            store.onAfterSave();
            // Runs only when persist is set and key is non-blank; the old entry is removed before
            // the new value is put.
            if (persist && StringUtils.isNotBlank(key)) {
                database.remove(key);
                database.put(key, taskResult);
            }
            store.activity.updateUI();
            if (onDone != null) {
                onDone.run();
            }
        } catch (final PermissionDeniedException throwable) {
            App.errorReporter.onError(throwable);
        }
    }
}
