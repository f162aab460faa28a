package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * A session on the sync database (the store database of another device, downloaded from the cloud
 * folder into the app's databases folder). Its items include the deleted ones, which are marked
 * locked, so that a sync can carry deletions over.
 */
public final class DatabaseSession {
    /** the file name of the sync database, as the download unzips it */
    public static final String DATABASE_NAME = "_braviTroSyncDB.db";

    public final DatabaseHelper helper;

    public DatabaseSession(final Context context) {
        this.helper = new DatabaseHelper(context, DATABASE_NAME);
    }

    /** opens the database (creating its tables if the file is new) */
    public void begin() {
        helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public DatabaseHelper getDao() {
        return helper;
    }

    /** the item with that row id, with its entries; null if there is none */
    public StoreItem getStoreItem(final long serverId) {
        return helper.getStoreItem(serverId);
    }

    /** all items of the group without their entries; deleted ones are marked locked */
    public ArrayList getStoreItems(final StoreGroup storeGroup) {
        return getStoreItems(helper, storeGroup);
    }

    /** the same from the given database (the file sync reads the store's own) */
    public static ArrayList getStoreItems(final DatabaseHelper helper, final StoreGroup storeGroup) {
        final ArrayList<StoreItem> items = new ArrayList<>();
        final Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT * FROM STORE_ITEM WHERE STORE_GROUP_ID = ?",
                new String[]{String.valueOf(storeGroup.id)});
        try {
            final int deletedColumn = cursor.getColumnIndex("IS_DELETED");
            while (cursor.moveToNext()) {
                final StoreItem item = StoreDao.readStoreItem(helper, cursor);
                item.locked = deletedColumn >= 0 && cursor.getInt(deletedColumn) != 0;
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
