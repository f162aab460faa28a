/*
 * Gives screens access to the SQLite store. Items live in STORE_ITEM, each tied to a store group
 * and carrying key/value entries in STORE_ENTRY. Logbook rows live in LOGBOOK_ENTRY, keyed by date
 * in milliseconds. Reads run raw queries on the helper's readable database. Most writes bump the
 * pending-operations counter first. Table wrappers are built on first request and then reused.
 * Adding items is limited per group to a free-version quota unless the group's feature is
 * available.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.ralribex.chords.util.JsonUtil;
import de.ralribex.net.bookmark.model.Bookmarks;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public final class StoreDatabase {
    /**
     * Activity on whose UI thread the quota warning is posted.
     */
    public BaseActivity activity;
    /**
     * Supplies the database helper for every query and write here, so it must be set before any
     * instance method runs.
     */
    public StoreHelper storeHelper;
    public SortedStoreTable bookmarkTable;
    public ChordProgressionStore cacheTable;
    public ChordProgressionStore historyTable;
    public SortedStoreTable indexedTable;
    /**
     * Wall-clock millis of the last quota warning. It starts at zero, so the first blocked add
     * always warns.
     */
    public long lastWarningTime;
    public ChordProgressionStore logbookTable;
    public ChordProgressionStore noteTable;
    public SortedStoreTable scaleTable;
    /**
     * Incremented once by each counted write: a passed add, each update, a bookmark save and a
     * deleted-item insert.
     */
    public int pendingOperations;
    public ChordProgressionStore chordProgressionStore;
    public FavoritePatternStore favoritePatternStore;
    public FavoriteGripsStore favoriteGripStore;
    public SortedStoreTable customChordTable;

    /**
     * Reads the scale list stored in the sourceName of the item named "HistoryScaleCircleScales"
     * in group 10, split on char 162. Falls back to a one-element array holding "major" when the
     * item or its text is missing, or the split gives nothing.
     */
    public static String[] getCircleScales() {
        StoreGroup noStoreGroup = StoreGroup.NO_STORE_GROUP;
        // Goes through App.favoriteStore's helper rather than an instance field, which is why this
        // can be static.
        StoreItem storedItem = App.favoriteStore.storeHelper.findByName("HistoryScaleCircleScales", 10L);
        if (storedItem != null && StringUtils.isNotBlank(storedItem.sourceName)) {
            String[] scales = StringUtils.splitByChar(storedItem.sourceName, (char) 162);
            if (ArrayUtil.isNotEmpty(scales)) {
                return scales;
            }
        }
        return new String[]{"major"};
    }

    /**
     * Maps a group to the STORE_ENTRY key that holds its content: "CP" for ordinal 8, "json" for
     * ten ordinals, "txt" for 28, and null otherwise. Because it switches on the ordinal,
     * reordering the StoreGroup constants changes the result.
     */
    public static String getFileExtension(StoreGroup storeGroup) {
        switch (storeGroup.ordinal()) {
            case 8:
                return "CP";
            case 5:
            case 7:
            case 12:
            case 13:
            case 17:
            case 18:
            case 19:
            case 21:
            case 27:
            case 29:
                return "json";
            case 28:
                return "txt";
            default:
                return null;
        }
    }

    /**
     * Groups whose key is null have no content entry, so findStoreItem and getStoreEntryValue
     * return null for them straight away.
     */
    public static boolean hasFileExtension(StoreGroup storeGroup) {
        return getFileExtension(storeGroup) != null;
    }

    /**
     * Matches rows by DATE stored in millis, so every row with that exact millisecond is flagged.
     * A null date only logs a warning.
     */
    public final void deleteLogbookEntry(Date date) {
        DatabaseHelper databaseHelper = this.storeHelper.getDatabaseHelper();
        databaseHelper.getClass();
        if (date != null) {
            long dateInMillis = date.getTime();
            SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
            // The entry is only flagged as removed, the row itself stays
            ContentValues contentValues = new ContentValues();
            contentValues.put("MODIFIED", Integer.valueOf(-1));
            writableDatabase.update("LOGBOOK_ENTRY", contentValues, "DATE = ?", new String[]{String.valueOf(dateInMillis)});
        } else {
            App.logger.warn("deleteLogbookEntry: Nothing to delete if data is null");
        }
    }

    /**
     * Returns the first non-deleted item of the group whose content entry contains namePart
     * anywhere. Returns null when the group has no key, nothing matches or the query fails; a
     * failure is logged.
     */
    public final StoreItem findStoreItem(StoreGroup storeGroup, String namePart) {
        String fileExtension = getFileExtension(storeGroup);
        if (fileExtension == null) {
            return null;
        }
        StoreHelper actionArgs = this.storeHelper;
        long id = storeGroup.id;
        String fileExtension2 = getFileExtension(storeGroup);
        DatabaseHelper databaseHelper = actionArgs.getDatabaseHelper();
        databaseHelper.getClass();
        // The group id is a number and the key is one of the fixed strings from getFileExtension.
        // namePart is escaped and wrapped in %, so the LIKE does a substring match, and any % or _
        // inside namePart still act as wildcards.
        String query = "SELECT i._id FROM STORE_ITEM i  INNER JOIN STORE_ENTRY e on i._id = e.STORE_ITEM_ID WHERE i.STORE_GROUP_ID = " + id + "   AND i.IS_DELETED = 0"
                + "   AND e.KEY = '" + fileExtension2 + "'"
                + "   AND e.VALUE LIKE " + DatabaseUtils.sqlEscapeString("%" + namePart + "%");
        Cursor cursor = null;
        try {
            cursor = databaseHelper.getReadableDatabase().rawQuery(query, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    // With several matches, the first row returned wins, since no ORDER BY is
                    // given. A missing column, reported as index -1, falls back to column 0.
                    long itemId = cursor.getInt(Math.max(0, cursor.getColumnIndex("_id")));
                    if (itemId >= 0) {
                        return databaseHelper.getStoreItem(itemId);
                    }
                }
            }
            return null;
        } catch (Exception e) {
            App.logger.error(e);
            return null;
        } finally {
            // Closes the cursor on every path, including the early return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Two-step lookup. First it finds the _id of the non-deleted item whose NAME equals itemKey
     * exactly in the group. Then it reads the VALUE of that item's content entry under the group's
     * key. Errors in either step are logged and lead to null.
     */
    public final String getStoreEntryValue(StoreGroup storeGroup, String itemKey) {
        if (!hasFileExtension(storeGroup)) {
            return null;
        }
        StoreHelper actionArgs = this.storeHelper;
        long id = storeGroup.id;
        String fileExtension = getFileExtension(storeGroup);
        SQLiteOpenHelper databaseHelper = actionArgs.getDatabaseHelper();
        databaseHelper.getClass();
        int i = -1;
        Cursor cursor = null;
        try {
            String query = "SELECT _id FROM STORE_ITEM WHERE STORE_GROUP_ID = '" + id + "'   AND NAME = " + DatabaseUtils.sqlEscapeString(itemKey) + "   AND IS_DELETED = 0";
            cursor = databaseHelper.getReadableDatabase().rawQuery(query, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    i = cursor.getInt(Math.max(0, cursor.getColumnIndex("_id")));
                }
                // Closed and set to null here so the finally block does not close it a second
                // time.
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            App.logger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Long itemId = (long) i;
        String result = null;
        Cursor entryCursor = null;
        try {
            // itemId stays -1 when the first query found nothing or failed. This query still runs
            // and returns null unless some entry has STORE_ITEM_ID -1.
            String query2 = "SELECT * FROM STORE_ENTRY WHERE STORE_ITEM_ID = '" + itemId + "'   AND KEY = '" + fileExtension + "'";
            entryCursor = databaseHelper.getReadableDatabase().rawQuery(query2, null);
            if (entryCursor != null) {
                entryCursor.moveToFirst();
                if (!entryCursor.isAfterLast()) {
                    // Only the first matching entry is read.
                    result = entryCursor.getString(Math.max(0, entryCursor.getColumnIndex("VALUE")));
                }
            }
        } catch (Exception e) {
            App.logger.error(e);
        } finally {
            if (entryCursor != null) {
                entryCursor.close();
            }
        }
        return result;
    }

    /**
     * Loads every non-deleted item of the group, then fills each item's properties with its stored
     * entries.
     */
    public final ArrayList loadStoreItems(StoreGroup storeGroup) {
        DatabaseHelper helper = this.storeHelper.getDatabaseHelper();
        helper.getClass();
        StringBuilder sb = new StringBuilder("SELECT * FROM STORE_ITEM WHERE STORE_GROUP_ID = '");
        sb.append((long) storeGroup.id);
        sb.append("'   AND IS_DELETED = 0");
        ArrayList itemQuery = StoreDao.queryStoreItems(helper, sb.toString());
        Iterator it = itemQuery.iterator();
        while (it.hasNext()) {
            StoreItem item = (StoreItem) it.next();
            // Entries are fetched per item by serverId, so n items cost n+1 queries. putAll
            // overwrites keys the item's properties already held.
            item.properties.putAll(StoreDao.getStoreEntries(helper, item.serverId));
        }
        return itemQuery;
    }

    /**
     * Built on first call and reused afterwards, so every caller shares one wrapper over the same
     * storeHelper.
     */
    public final ChordProgressionStore getCacheTable() {
        if (this.cacheTable == null) {
            this.cacheTable = new ChordProgressionStore(this.storeHelper, 2);
        }
        return this.cacheTable;
    }

    public final ChordProgressionStore getNoteTable() {
        if (this.noteTable == null) {
            this.noteTable = new ChordProgressionStore(this.storeHelper, 3);
        }
        return this.noteTable;
    }

    /**
     * Unlike the scale table, this wrapper gets no group and has its comparator set after
     * construction.
     */
    public final SortedStoreTable getIndexedTable() {
        if (this.indexedTable == null) {
            SortedStoreTable storeGroupTable = new SortedStoreTable(this.storeHelper);
            AlphanumericComparator alphanumericComparator = new AlphanumericComparator(true);
            storeGroupTable.comparator = alphanumericComparator;
            this.indexedTable = storeGroupTable;
        }
        return this.indexedTable;
    }

    /** the favourite scales, in the order the user gave them */
    public final SortedStoreTable getScaleTable() {
        if (this.scaleTable == null) {
            this.scaleTable = new SortedStoreTable(this.storeHelper, StoreGroup.FAVORITE_SCALES);
        }
        return this.scaleTable;
    }

    /**
     * Whether the group may take one more item: always with the group's feature, else while it holds
     * fewer items than the free version allows (the limit addStoreItem keeps).
     */
    public final boolean isWithinQuota(long storeGroupId) {
        StoreGroup storeGroup = StoreGroup.fromId(storeGroupId);
        // Items are counted only when the feature check fails, because || short-circuits. For
        // example, with a limit of 3, a group holding 3 items gives false.
        return App.playerService.isFeatureAvailable(storeGroup)
                || this.storeHelper.countItems(storeGroupId) < BraviTroPurchaseManager.getMinimumVersion(storeGroup);
    }

    /** records the item as just opened: its last-read date becomes now */
    public final void select(StoreItem storeItem) {
        Date now = new Date();
        // The in-memory modifiedDate gets the same instant that is written to LAST_READ; the row
        // is matched by serverId as _id.
        storeItem.modifiedDate = now;
        ContentValues values = new ContentValues();
        values.put("LAST_READ", DatabaseHelper.formatDate(now));
        this.storeHelper.getDatabaseHelper().getWritableDatabase().update(
                "STORE_ITEM", values, "_id = ?", new String[]{String.valueOf(storeItem.serverId)});
    }

    public final boolean hasItems(long storeGroupId) {
        return this.storeHelper.countItems(storeGroupId) > 0;
    }

    /**
     * The item's uid serves as its store group id. A blocked add returns without inserting and
     * without bumping the change count; only the throttled warning is shown.
     */
    public final void addStoreItem(StoreItem storeItem) {
        StoreHelper actionArgs = this.storeHelper;
        if (!App.playerService.isFeatureAvailable(StoreGroup.fromId(storeItem.uid))) {
            BraviTroPurchaseManager braviTroPurchaseManager = App.playerService;
            StoreGroup storeGroup = StoreGroup.fromId(storeItem.uid);
            braviTroPurchaseManager.getClass();
            int minimumVersion = BraviTroPurchaseManager.getMinimumVersion(storeGroup);
            int countItems = actionArgs.countItems(StoreGroup.fromId(storeItem.uid).id);
            // For example, with a limit of 5, a group holding 5 items blocks the add, while one
            // holding 4 lets the insert go ahead, so a group can reach exactly the limit.
            if (countItems >= minimumVersion) {
                // Show the warning at most every two seconds
                if (System.currentTimeMillis() - this.lastWarningTime > 2000) {
                    String message = App.getStringWithPlaceholder(R.string.dlErrorFreeVersion, String.valueOf(minimumVersion));
                    this.lastWarningTime = System.currentTimeMillis();
                    ActivityHelper.runOnUiThreadSafely(this.activity, new BackgroundTask(7, this, message));
                    return;
                }
                return;
            }
        }
        // Counted before the insert, so the count rises even if the insert fails.
        incrementChangeCount();
        actionArgs.getDatabaseHelper().insertItem(storeItem);
    }

    /**
     * Upserts a logbook entry by its date. If exactly one row has that DATE, it is overwritten
     * with the entry's fields and the current time as the modified value. Zero matches, or two or
     * more, lead to an insert instead. A null entry or date only logs an error.
     */
    public final void updateLogbookEntry(ItemMenuInfo itemMenuInfo) {
        DatabaseHelper helper = this.storeHelper.getDatabaseHelper();
        helper.getClass();
        if (itemMenuInfo != null && itemMenuInfo.date != null) {
            long date = itemMenuInfo.date.getTime();
            ArrayList entries = StoreDao.getLogEntries(helper, date, date, false);
            ItemMenuInfo itemMenuInfo2 = null;
            if (entries.size() == 1) {
                itemMenuInfo2 = (ItemMenuInfo) entries.get(0);
            }
            if (itemMenuInfo2 != null) {
                long itemId = itemMenuInfo.date.getTime();
                Long modified = new Date().getTime();
                int typeId = itemMenuInfo.duration;
                String entryName = itemMenuInfo.category;
                String description = itemMenuInfo.name;
                String note = itemMenuInfo.notes;
                int score = Strings2.toValidInt(itemMenuInfo.status);
                // An energy or mood of 0 is stored as 1; status is validated without that default.
                int level = Strings2.toValidInt(itemMenuInfo.energy == 0 ? 1 : itemMenuInfo.energy);
                ContentValues contentValues = StoreDao.buildLogEntryValues(itemId, modified, typeId, entryName, description, note, score, level, Strings2.toValidInt(itemMenuInfo.mood != 0 ? itemMenuInfo.mood : 1));
                helper.getWritableDatabase().update("LOGBOOK_ENTRY", contentValues, "DATE = ?", new String[]{String.valueOf(itemId)});
                return;
            }
            helper.insertLogbookEntry(itemMenuInfo);
            return;
        }
        App.logger.error("LogbookEntry nor its date must NOT be null");
    }

    /**
     * Writes a tombstone row with IS_DELETED = 1 for the item's name and group, first deleting any
     * item already stored under that name. The new row id goes into the item's serverId. The
     * change count is bumped even when validation then rejects the item.
     */
    public final void insertDeletedItem(StoreItem storeItem) {
        incrementChangeCount();
        DatabaseHelper databaseHelper = this.storeHelper.getDatabaseHelper();
        databaseHelper.getClass();
        // uid becomes STORE_GROUP_ID, so zero or a negative value is rejected, logged and nothing
        // is written.
        if (storeItem.getName() == null || storeItem.uid <= 0) {
            App.logger.error("storeItem nor its Name or StoreGroupId must be null");
            return;
        }
        StoreItem storeItemByName = databaseHelper.getStoreItemByName(storeItem.getName(), storeItem.uid);
        if (storeItemByName != null) {
            databaseHelper.deleteItem(storeItemByName);
        }
        ContentValues values = new ContentValues();
        values.put("STORE_GROUP_ID", Long.valueOf(storeItem.uid));
        values.put("NAME", storeItem.getName());
        values.put("IS_DELETED", (Integer) 1);
        // A missing created date is set to now on the caller's own item, so the caller sees the
        // change.
        if (storeItem.createdDate == null) {
            storeItem.createdDate = new Date();
        }
        values.put("DATE", DatabaseHelper.formatDate(storeItem.createdDate));
        values.put("LAST_READ", DatabaseHelper.formatDate(storeItem.getStartTime()));
        values.put("CATEGORY", storeItem.category);
        values.put("FILTER", storeItem.sortKey);
        values.put("INFO", storeItem.sourceName);
        values.put("USER_NAME", storeItem.sourceUrl);
        values.put("FAVORITE", Integer.valueOf(storeItem.enabled ? 1 : 0));
        storeItem.serverId = databaseHelper.getWritableDatabase().insert("STORE_ITEM", null, values);
    }

    /** opens the database if it is not open yet */
    public final void ensureOpen() {
        // The first call also runs SQLiteOpenHelper's create or upgrade callbacks when they are
        // needed.
        this.storeHelper.getDatabaseHelper().getWritableDatabase();
    }

    public final void incrementChangeCount() {
        this.pendingOperations++;
    }

    /**
     * Saves the bookmarks as one record titled with the bookmark type's name, with their JSON
     * under the key "json". If JSON conversion fails, the error is logged and the record is still
     * saved without that entry.
     */
    public final void saveBookmarks(BookmarkType bookmarkType, Bookmarks bookmarks) {
        StoreGroup noStoreGroup = StoreGroup.NO_STORE_GROUP;
        BookmarkRecord bookmarkRecord = new BookmarkRecord(30L);
        bookmarkRecord.bookmarks = bookmarks;
        try {
            bookmarkRecord.putString("json", JsonUtil.bookmarksToJson(bookmarks));
        } catch (Exception e) {
            AppLog.getInstance().error(e, "Problems to set Bookmarks");
        }
        bookmarkRecord.title = bookmarkType.name();
        incrementChangeCount();
        this.storeHelper.saveItem(bookmarkRecord);
    }

    /**
     * Rewrites the item row, then replaces all of its entries from properties. An item with null
     * or empty properties is not written; an error dialog is shown instead. The change count rises
     * either way.
     */
    public final void updateStoreItem(StoreItem storeItem) {
        incrementChangeCount();
        StoreHelper actionArgs = this.storeHelper;
        actionArgs.getClass();
        if (storeItem.properties != null && !storeItem.properties.isEmpty()) {
            DatabaseHelper helper = actionArgs.getDatabaseHelper();
            helper.getClass();
            StoreDao.updateStoreItem(helper, storeItem, null);
            long itemId = storeItem.serverId;
            HashMap entries = storeItem.properties;
            // Deleting before inserting makes keys removed from properties disappear from the
            // database as well.
            StoreDao.deleteStoreEntries(helper, itemId);
            StoreDao.insertStoreEntries(helper, itemId, entries);
            return;
        }
        App.dialogs.getClass();
        DialogUtil.show((BaseActivity) actionArgs.activity, "Cannot update StoreItem without entries!", true, MessageType.Error);
    }

    /**
     * Same flow as updateStoreItem, but passes the given date to the row update.
     */
    public final void updateStoreItemDate(StoreItem storeItem, Date date) {
        incrementChangeCount();
        StoreHelper actionArgs = this.storeHelper;
        actionArgs.getClass();
        HashMap entries = storeItem.properties;
        if (entries != null && !entries.isEmpty()) {
            DatabaseHelper helper = actionArgs.getDatabaseHelper();
            helper.getClass();
            StoreDao.updateStoreItem(helper, storeItem, date);
            long itemId = storeItem.serverId;
            StoreDao.deleteStoreEntries(helper, itemId);
            StoreDao.insertStoreEntries(helper, itemId, entries);
            return;
        }
        App.dialogs.getClass();
        DialogUtil.show((BaseActivity) actionArgs.activity, "Cannot update StoreItem without entries!", true, MessageType.Error);
    }

    public final void deleteStoreItem(StoreItem storeItem) {
        this.storeHelper.deleteStoreItem(storeItem);
    }
}
