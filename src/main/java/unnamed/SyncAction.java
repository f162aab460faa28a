/*
 * Enumerates seven update, create and delete actions for items and files, plus NoAction.
 */
package unnamed;

public enum SyncAction {
    UpdateItem,
    UpdateFile,
    CreateItem,
    CreateItemDeleted,
    CreateFile,
    DeleteItem,
    DeleteFile,
    NoAction;

    SyncAction() {
    }
}
