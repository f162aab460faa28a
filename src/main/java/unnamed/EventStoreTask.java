/*
 * Runs one of two database jobs chosen by taskId, each in its own transaction on the writable
 * database. Task 0 reads every row of log_event_dropped through Database.readCursor and returns
 * the resulting DroppedLogs. Any other id purges events older than the retention window and
 * returns the number of rows deleted. An exception before setTransactionSuccessful leaves
 * endTransaction to roll the work back.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventStoreTask implements ActionCallback {

    public final int taskId;
    public final Database database;


    public EventStoreTask(final Database database, final int taskId) {
        this.taskId = taskId;
        this.database = database;
    }


    @Override
    public Object run() {

        final int taskId = this.taskId;
        final Database database = this.database;

        switch(taskId) {
            case 0: {
                final int count = DroppedLogs.count;
                final ObjectContainer value = new ObjectContainer(4, false);
                value.value = null;
                value.list = new ArrayList();
                value.extra = null;
                value.text = "";
                final HashMap<Object,Object> pool = new HashMap<Object,Object>();
                final SQLiteDatabase db = database.openWritable();
                db.beginTransaction();
                try {
                    final DroppedLogs droppedLogs;
                    final String[] noArgs = new String[0];
                    // Rows are handled by EventStoreTransaction, which receives the container and
                    // map prepared above.
                    droppedLogs = (DroppedLogs) Database.readCursor(db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", noArgs),
                                                                    new EventStoreTransaction(database, pool, value, 8));
                    db.setTransactionSuccessful();
                    return droppedLogs;
                }
                finally {
                    db.endTransaction();
                }
            }
            default: {
                // Example: at 1,000,000 ms with a retention of 600,000 ms the cutoff is 400,000,
                // and only rows with timestamp_ms below it are counted and deleted.
                final long cutoff = database.clock.currentTimeMillis() - database.config.retentionMillis;
                final SQLiteDatabase db = database.openWritable();
                db.beginTransaction();
                int delete;
                Cursor cursor;
                String[] args;
                try {
                    args = new String[] { String.valueOf(cutoff) };
                    // Counting per transport before the delete, inside the same transaction, makes
                    // the counts recorded under MESSAGE_TOO_OLD match the rows removed.
                    cursor = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                                         args);
                    try {
                        while (cursor.moveToNext()) {
                            final int count = cursor.getInt(0);
                            database.recordDropped(count, EventReason.MESSAGE_TOO_OLD, cursor.getString(1));
                        }
                    } finally {
                        // Released even if recording a count throws.
                        cursor.close();
                    }
                    delete = db.delete("events", "timestamp_ms < ?", args);
                    db.setTransactionSuccessful();
                }
                finally {
                    db.endTransaction();
                }
                // Boxed row count returned by delete.
                return delete;
            }
        }
    }

}
