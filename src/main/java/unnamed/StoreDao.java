/*
 * Static helpers that map SQLite rows to records and records back to ContentValues, using the
 * databases that DatabaseHelper provides. The row readers read only the cursor's current row, and
 * the query methods call them inside loops that move to the first row, read until after the last,
 * and close the cursor in finally. Most query methods catch Exception, log it through App.logger,
 * and return what they have so far: a partial or empty collection, or null. getStoreGroups catches
 * nothing, so its failures reach the caller.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The Data Access Object for the Store
 */
public abstract class StoreDao implements BaseColumns {

  /**
   * read a log entry
   */
  public static ItemMenuInfo readLogEntry(Cursor cursor) {
    // DATE holds epoch milliseconds as an integer, turned into a Date below, unlike store items,
    // which keep dates as strings.
    long millisDate = cursor.getLong(cursor.getColumnIndex("DATE"));
    // MODIFIED is checked for a SQL NULL first, so a null in the row reaches the entry as null.
    int modifiedColumn = cursor.getColumnIndex("MODIFIED");
    Long millisModified = cursor.isNull(modifiedColumn) ? null : cursor.getLong(modifiedColumn);
    int duration = cursor.getInt(cursor.getColumnIndex("DURATION"));
    String tool = cursor.getString(cursor.getColumnIndex("TOOL"));
    String name = cursor.getString(cursor.getColumnIndex("NAME"));
    String notes = cursor.getString(cursor.getColumnIndex("NOTES"));
    int status = cursor.getInt(cursor.getColumnIndex("STATUS"));
    int energy = cursor.getInt(cursor.getColumnIndex("ENERGY"));
    int mood = cursor.getInt(cursor.getColumnIndex("MOOD"));
    Date date = new Date(millisDate);
    return new ItemMenuInfo(date, millisModified, duration, tool, name, notes, status, energy, mood);
  }

  /**
   * read a single store group
   */
  public static StoreGroupRecord readStoreGroup(Cursor cursor) {
    StoreGroupRecord sg = new StoreGroupRecord();
    sg.id = -1;
    // Math.max(0, ...) turns a missing column's -1 index into 0, so a missing column reads column
    // 0 instead of failing.
    sg.id = cursor.getInt(Math.max(0, cursor.getColumnIndex(BaseColumns._ID)));
    sg.name = cursor.getString(Math.max(0, cursor.getColumnIndex("NAME")));
    sg.filter = cursor.getString(Math.max(0, cursor.getColumnIndex("FILTER")));
    sg.type = cursor.getString(Math.max(0, cursor.getColumnIndex("TYPE")));
    sg.info = cursor.getString(Math.max(0, cursor.getColumnIndex("INFO")));
    return sg;
  }

  /**
   * read a single StoreItem
   */
  public static StoreItem readStoreItem(DatabaseHelper db, Cursor cursor) {
    // DATE and LAST_READ are stored as text and parsed by DatabaseHelper.parseDate.
    StoreItem storeItem = StoreItemFactory.create(
            cursor.getInt(Math.max(0, cursor.getColumnIndex("STORE_GROUP_ID"))),
            cursor.getInt(Math.max(0, cursor.getColumnIndex(BaseColumns._ID))),
            cursor.getString(Math.max(0, cursor.getColumnIndex("NAME"))),
            DatabaseHelper.parseDate(cursor.getString(Math.max(0, cursor.getColumnIndex("DATE")))),
            DatabaseHelper.parseDate(cursor.getString(Math.max(0, cursor.getColumnIndex("LAST_READ"))))
    );
    storeItem.category = cursor.getString(Math.max(0, cursor.getColumnIndex("CATEGORY")));
    // FILTER goes to sortKey, INFO to sourceName and USER_NAME to sourceUrl; updateStoreItem
    // writes the same mapping back, so both must change together.
    storeItem.sortKey = cursor.getString(Math.max(0, cursor.getColumnIndex("FILTER")));
    storeItem.sourceName = cursor.getString(Math.max(0, cursor.getColumnIndex("INFO")));
    storeItem.sourceUrl = cursor.getString(Math.max(0, cursor.getColumnIndex("USER_NAME")));
    // Any positive FAVORITE value counts as set, matching the 1 or 0 that updateStoreItem writes.
    storeItem.setFlags(cursor.getInt(Math.max(0, cursor.getColumnIndex("FAVORITE"))) > 0, false);
    return storeItem;
  }

  /**
   * read the key/value entries of the given store item
   */
  public static HashMap getStoreEntries(DatabaseHelper db, long storeItemId) {
    HashMap<String, String> storeItemEntries = new HashMap<>();
    Cursor cursor = null;
    try {
      final String query = "SELECT * FROM STORE_ENTRY"
              + " WHERE STORE_ITEM_ID = '" + storeItemId + "'";
      cursor = db.getWritableDatabase().rawQuery(query, null);
      // A null cursor yields an empty map.
      if (cursor == null) {
        return storeItemEntries;
      }
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        String key = cursor.getString(Math.max(0, cursor.getColumnIndex("KEY")));
        String value = cursor.getString(Math.max(0, cursor.getColumnIndex("VALUE")));
        // When two rows share a KEY, the later row overwrites the earlier one.
        storeItemEntries.put(key, value);
        cursor.moveToNext();
      }
    } catch (Exception ex) {

      // On failure the map still holds the entries read before the exception.
      App.logger.error(ex);

    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return storeItemEntries;
  }

  /**
   * just remove the store entries
   */
  public static void deleteStoreEntries(DatabaseHelper db, long storeItemId) {
    // The count of deleted rows that delete returns is discarded.
    db.getWritableDatabase().delete("STORE_ENTRY",
            "STORE_ITEM_ID = ?",
            new String[]{String.valueOf(storeItemId)});
  }

  /**
   * find a single Item from the store
   */
  public static StoreItem findStoreItem(DatabaseHelper db, long id, String name, boolean demo) {
    // A null or blank name returns null without querying.
    if (StringUtils.isBlank(name)) {
      return null;
    }
    final StringBuilder sql = new StringBuilder("SELECT * FROM ");
    sql.append("STORE_ITEM");
    sql.append(" WHERE STORE_GROUP_ID = '").append(id);
    // The name is quoted and escaped by sqlEscapeString, and the group id is a number written
    // inside quotes.
    sql.append("'   AND NAME = ").append(DatabaseUtils.sqlEscapeString(name));
    // demo true selects rows with IS_DELETED non-zero; false selects rows where it is 0.
    sql.append("   AND IS_DELETED").append(demo ? " <> 0" : " = 0");
    return queryStoreItem(db, sql.toString());
  }

  /**
   * change the store item
   */
  public static int updateStoreItem(DatabaseHelper db, StoreItem item, Date modified) {
    final SQLiteDatabase readableDatabase = db.getWritableDatabase();
    // A null modified date means now; createdDate and modifiedDate both take the same value, and
    // DATE is written from createdDate.
    if (modified == null) {
      modified = new Date();
    }
    item.createdDate = modified;
    item.modifiedDate = modified;
    final ContentValues values = new ContentValues();
    values.put("NAME", item.getName());
    values.put("DATE", DatabaseHelper.formatDate(item.createdDate));
    values.put("LAST_READ", DatabaseHelper.formatDate(item.getStartTime()));
    values.put("CATEGORY", item.category);
    values.put("FILTER", item.sortKey);
    values.put("INFO", item.sourceName);
    values.put("USER_NAME", item.sourceUrl);
    values.put("FAVORITE", item.enabled ? 1 : 0);
    final String whereClause = BaseColumns._ID + " = ?";
    // The row is matched on _ID against item.serverId, and the result is the number of rows
    // updated, 0 when none matches.
    final String[] whereArgs = new String[]{String.valueOf(item.serverId)};
    return readableDatabase.update("STORE_ITEM", values, whereClause, whereArgs);
  }

  /**
   * get the log entries in the given date range, only new or changed ones unless synced is set
   */
  public static ArrayList getLogEntries(DatabaseHelper db, Long from, Long to, boolean synced) {
    ArrayList<ItemMenuInfo> logEntries = new ArrayList<>();
    Cursor cursor = null;
    try {
      String sql = "SELECT * FROM LOGBOOK_ENTRY";
      // Both bounds are inclusive epoch milliseconds, and a null bound leaves that side open.
      if (from != null && to != null) {
        sql += " WHERE DATE >= " + from + " AND DATE <= " + to;
      } else if (from != null) {
        sql += " WHERE DATE >= " + from;
      } else if (to != null) {
        sql += " WHERE DATE <= " + to;
      }
      if (!synced) {
        // With no date bounds there is no WHERE yet, so one is started; otherwise the filter is
        // added with AND. From 100, to null and synced false give "... WHERE DATE >= 100 AND
        // (MODIFIED <> -1 OR MODIFIED IS NULL) ORDER BY DATE", which leaves out rows whose
        // MODIFIED is -1.
        sql += ((from == null && to == null) ? " WHERE " : " AND ") + "(MODIFIED <> -1 OR MODIFIED IS NULL)";
      }
      sql += " ORDER BY DATE";
      cursor = db.getWritableDatabase().rawQuery(sql, null);
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        ItemMenuInfo entry = readLogEntry(cursor);
        logEntries.add(entry);
        cursor.moveToNext();
      }
    } catch (Exception ex) {

      App.logger.error(ex);

    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return logEntries;
  }

  /**
   * get all store groups
   */
  public static ArrayList getStoreGroups(DatabaseHelper db) {
    ArrayList<StoreGroupRecord> storeGroups = new ArrayList<>();
    Cursor cursor = null;
    try {
      // Without a catch, the finally block still closes the cursor before an exception moves on to
      // the caller.
      cursor = db.getReadableDatabase().rawQuery("SELECT * FROM STORE_GROUP", null);
      if (cursor == null) {
        App.logger.info("No StoreGroups yet");
        return storeGroups;
      }
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        StoreGroupRecord storeGroup = readStoreGroup(cursor);
        storeGroups.add(storeGroup);
        cursor.moveToNext();
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return storeGroups;
  }

  /**
   * execute a store item query
   */
  public static StoreItem queryStoreItem(DatabaseHelper db, String sql, String... args) {
    Cursor cursor = null;
    try {
      // args fill the ? placeholders in sql, and only the first row is read.
      cursor = db.getReadableDatabase().rawQuery(sql, args);
      if (cursor == null) {
        return null;
      }
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        return readStoreItem(db, cursor);
      }
      // An empty result returns null, the same as a null cursor or a caught exception.
      return null;
    } catch (Exception ex) {

      App.logger.error(ex);

      return null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * perform a storeItem query
   */
  public static ArrayList queryStoreItems(DatabaseHelper db, String sql) {
    ArrayList<StoreItem> storeItems = new ArrayList<>();
    Cursor cursor = null;
    try {
      cursor = db.getReadableDatabase().rawQuery(sql, null);
      if (cursor == null) {
        return storeItems;
      }
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        StoreItem storeItem = readStoreItem(db, cursor);
        storeItems.add(storeItem);
        cursor.moveToNext();
      }
    } catch (Exception ex) {

      App.logger.error(ex);

    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return storeItems;
  }

  /**
   * fill the values for the logEntry
   */
  public static ContentValues buildLogEntryValues(long millisDate, Long millisModified, int duration, String tool,
                                                  String name, String notes, int status, int energy, int mood) {
    ContentValues values = new ContentValues();
    values.put("DATE", millisDate);
    // millisModified may be null, which stores SQL NULL, a row that getLogEntries with synced
    // false still returns.
    values.put("MODIFIED", millisModified);
    values.put("DURATION", duration);
    values.put("TOOL", tool);
    values.put("NAME", name);
    values.put("NOTES", notes);
    values.put("STATUS", status);
    values.put("MOOD", mood);
    values.put("ENERGY", energy);
    return values;
  }

  /**
   * insert the entries to the database
   */
  public static long insertStoreEntries(DatabaseHelper db, long storeItemId, Map entries) {
    // A null map returns -1; otherwise the map's size is returned whatever each insert did.
    if (entries == null) {
      return -1;
    }
    // The raw map is read as String keys and values.
    Set<Map.Entry<String, String>> entrySet = entries.entrySet();
    for (Map.Entry<String, String> entry : entrySet) {
      ContentValues entryValues = new ContentValues();
      entryValues.put("STORE_ITEM_ID", storeItemId);
      entryValues.put("KEY", entry.getKey());
      entryValues.put("VALUE", entry.getValue());
      // Each entry is a separate insert, and insert's row id, which Android sets to -1 on failure,
      // is ignored.
      db.getWritableDatabase().insert("STORE_ENTRY", null, entryValues);
    }
    return entries.size();
  }

  /**
   * log an error
   */
  public static void logSqlError(String msg, SQLException ex) {
    // "duplicate column name" errors are logged only at debug level, other errors at warn;
    // "upgrade" gives "upgrade: <message>".
    if (ex.getMessage() != null && ex.getMessage().startsWith("duplicate column name")) {
      App.logger.debug(FormatUtils.builderOf(msg, ": ").append(ex.getMessage()).toString());
      return;
    }
    App.logger.warn(FormatUtils.builderOf(msg, ": ").append(ex.getMessage()).toString());
  }
}
