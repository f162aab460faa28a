package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;

/**
 * The store database's access to its SQLite tables: it opens the database helper on first use and
 * finds, lists, counts, saves and deletes the store items of a group.
 */
public final class StoreHelper {
    public Activity activity;
    private DatabaseHelper databaseHelper;

    /** the database helper; opened on first use */
    public synchronized DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(activity.getApplicationContext());
        }
        return databaseHelper;
    }

    /** closes the database; the next access opens it again */
    public synchronized void close() {
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
    }

    /** the live item of the group with that name, with its entries; null if there is none */
    public StoreItem findByName(final String name, final long storeGroupId) {
        return getDatabaseHelper().getStoreItemByName(name, storeGroupId);
    }

    /** the item with that row id, with its entries; null if there is none */
    public StoreItem findByServerId(final long serverId) {
        return getDatabaseHelper().getStoreItem(serverId);
    }

    /** how many live items the group holds */
    public int countItems(final long storeGroupId) {
        final Cursor cursor = getDatabaseHelper().getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM STORE_ITEM WHERE STORE_GROUP_ID = ? AND IS_DELETED = 0",
                new String[]{String.valueOf(storeGroupId)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** the live items of the group, each with its entries */
    @SuppressWarnings("unchecked")
    public <T extends Schedulable> ArrayList<T> getItems(final StoreGroup storeGroup) {
        final DatabaseHelper helper = getDatabaseHelper();
        final ArrayList<T> items = new ArrayList<>();
        final Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT * FROM STORE_ITEM WHERE STORE_GROUP_ID = ? AND IS_DELETED = 0",
                new String[]{String.valueOf(storeGroup.id)});
        try {
            while (cursor.moveToNext()) {
                final StoreItem item = StoreDao.readStoreItem(helper, cursor);
                item.properties.putAll(StoreDao.getStoreEntries(helper, item.serverId));
                items.add((T) item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * Writes the item: a live item of its group with the same name is replaced in place (row and
     * entries), otherwise the item is inserted as a new row.
     */
    public void saveItem(final StoreItem item) {
        final DatabaseHelper helper = getDatabaseHelper();
        final StoreItem stored = helper.getStoreItemByName(item.getName(), item.uid);
        if (stored == null) {
            helper.insertItem(item);
            return;
        }
        item.serverId = stored.serverId;
        StoreDao.updateStoreItem(helper, item, null);
        StoreDao.deleteStoreEntries(helper, item.serverId);
        StoreDao.insertStoreEntries(helper, item.serverId, item.properties);
    }

    /**
     * moves the item to the recycle bin: its row is marked deleted (IS_DELETED), dated now as any change
     * is (the syncs tell a deletion newer than the other side's copy by it), and keeps its entries
     */
    public void deleteStoreItem(final StoreItem item) {
        final ContentValues values = new ContentValues();
        values.put("IS_DELETED", Integer.valueOf(1));
        final String now = DatabaseHelper.formatDate(new Date());
        values.put("DATE", now);
        values.put("LAST_READ", now);
        getDatabaseHelper().getWritableDatabase().update("STORE_ITEM", values, "_id = ?", new String[]{String.valueOf(item.serverId)});
    }

    /** removes the live item of the group with that name, if there is one; whether one was removed */
    public boolean delete(final StoreGroup storeGroup, final String name) {
        final StoreItem stored = findByName(name, storeGroup.id);
        if (stored != null) {
            deleteStoreItem(stored);
            return true;
        }
        return false;
    }
}
