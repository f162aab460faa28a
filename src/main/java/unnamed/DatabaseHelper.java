package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SQLite database of the item store: the groups (STORE_GROUP), the items of each group
 * (STORE_ITEM, a deleted item stays as a row with IS_DELETED = 1), the key/value entries of each
 * item (STORE_ENTRY) and the logbook (LOGBOOK_ENTRY, dates in milliseconds).
 * StoreDao reads and writes the rows.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "store_group.db";
    public static final int DATABASE_VERSION = 8;
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String[] CREATE_TABLES = {
        "CREATE TABLE IF NOT EXISTS STORE_GROUP (" + BaseColumns._ID + " INTEGER PRIMARY KEY, NAME TEXT, FILTER TEXT,"
                + " TYPE TEXT, INFO TEXT)",
        "CREATE TABLE IF NOT EXISTS STORE_ITEM (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " STORE_GROUP_ID INTEGER NOT NULL, NAME TEXT, IS_DELETED INTEGER DEFAULT 0, DATE TEXT,"
                + " LAST_READ TEXT, CATEGORY TEXT, FILTER TEXT, INFO TEXT, USER_NAME TEXT, FAVORITE INTEGER DEFAULT 0)",
        "CREATE TABLE IF NOT EXISTS STORE_ENTRY (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " STORE_ITEM_ID INTEGER NOT NULL, KEY TEXT, VALUE TEXT)",
        "CREATE TABLE IF NOT EXISTS LOGBOOK_ENTRY (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " DATE INTEGER, MODIFIED INTEGER, DURATION INTEGER, TOOL TEXT, NAME TEXT, NOTES TEXT,"
                + " STATUS INTEGER, ENERGY INTEGER, MOOD INTEGER)",
        "CREATE INDEX IF NOT EXISTS STORE_ENTRY_ITEM ON STORE_ENTRY (STORE_ITEM_ID)",
        "CREATE INDEX IF NOT EXISTS STORE_ITEM_GROUP ON STORE_ITEM (STORE_GROUP_ID, NAME)"
    };

    /** columns added after the first version: table, column and type */
    private static final String[][] ADDED_COLUMNS = {
        {"STORE_ITEM", "USER_NAME", "TEXT"},
        {"STORE_ITEM", "FAVORITE", "INTEGER DEFAULT 0"},
        {"LOGBOOK_ENTRY", "MODIFIED", "INTEGER"}
    };

    public DatabaseHelper(final Context context) {
        this(context, DATABASE_NAME);
    }

    /** name null: a database in memory only */
    public DatabaseHelper(final Context context, final String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        for (final String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        onCreate(db);
        for (final String[] column : ADDED_COLUMNS) {
            try {
                db.execSQL("ALTER TABLE " + column[0] + " ADD COLUMN " + column[1] + " " + column[2]);
            } catch (final SQLException e) {
                StoreDao.logSqlError("onUpgrade", e);
            }
        }
    }

    /** drops all tables and makes them again, empty */
    public void recreateTables() {
        final SQLiteDatabase db = getWritableDatabase();
        for (final String table : new String[]{"STORE_GROUP", "STORE_ITEM", "STORE_ENTRY", "LOGBOOK_ENTRY"}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    // ---------------------------------------------------------------- dates

    public static String formatDate(final Date date) {
        return date == null ? null : new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /** the date of the text; null for null or a text that is no date */
    public static Date parseDate(final String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
        } catch (final ParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- items

    /** the item with the given row id, with its entries; null if there is none */
    public StoreItem getStoreItem(final long itemId) {
        final StoreItem item = StoreDao.queryStoreItem(this,
                "SELECT * FROM STORE_ITEM WHERE " + BaseColumns._ID + " = ?", String.valueOf(itemId));
        if (item != null) {
            item.properties.putAll(StoreDao.getStoreEntries(this, item.serverId));
        }
        return item;
    }

    /** the live item of the group with the given name, with its entries; null if there is none */
    public StoreItem getStoreItemByName(final String name, final long storeGroupId) {
        final StoreItem item = StoreDao.findStoreItem(this, storeGroupId, name, false);
        if (item != null) {
            item.properties.putAll(StoreDao.getStoreEntries(this, item.serverId));
        }
        return item;
    }

    /** writes the item and its entries as new rows; the row id is set on the item */
    public long insertItem(final StoreItem item) {
        final ContentValues values = new ContentValues();
        values.put("STORE_GROUP_ID", Long.valueOf(item.uid));
        values.put("NAME", item.getName());
        values.put("IS_DELETED", Integer.valueOf(0));
        if (item.createdDate == null) {
            item.createdDate = new Date();
        }
        values.put("DATE", formatDate(item.createdDate));
        values.put("LAST_READ", formatDate(item.getStartTime()));
        values.put("CATEGORY", item.category);
        values.put("FILTER", item.sortKey);
        values.put("INFO", item.sourceName);
        values.put("USER_NAME", item.sourceUrl);
        values.put("FAVORITE", Integer.valueOf(item.enabled ? 1 : 0));
        final long id = getWritableDatabase().insert("STORE_ITEM", null, values);
        if (id >= 0) {
            item.serverId = id;
            StoreDao.insertStoreEntries(this, id, item.properties);
        }
        return id;
    }

    /** removes the item's row and its entries */
    public int deleteItem(final StoreItem item) {
        StoreDao.deleteStoreEntries(this, item.serverId);
        return getWritableDatabase().delete("STORE_ITEM", BaseColumns._ID + " = ?",
                new String[]{String.valueOf(item.serverId)});
    }

    public int delete(final StoreItem item) {
        return deleteItem(item);
    }

    // ---------------------------------------------------------------- logbook

    public long insertLogbookEntry(final ItemMenuInfo entry) {
        final long date = entry.date.getTime();
        final ContentValues values = StoreDao.buildLogEntryValues(date, Long.valueOf(new Date().getTime()), entry.duration,
                entry.category, entry.name, entry.notes, Strings2.toValidInt(entry.status),
                Strings2.toValidInt(entry.energy == 0 ? 1 : entry.energy),
                Strings2.toValidInt(entry.mood != 0 ? entry.mood : 1));
        return getWritableDatabase().insert("LOGBOOK_ENTRY", null, values);
    }
}
