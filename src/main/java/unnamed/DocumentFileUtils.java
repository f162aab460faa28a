/*
 * Answers questions about a document URI by asking its content provider for one column at a time,
 * and validates index arguments with descriptive IndexOutOfBoundsException messages. Every query
 * closes its cursor through closeQuietly and turns any exception into a logged warning and a
 * default result. The index checks build their messages with DialogUtil.format, and
 * badPositionIndex is shared by both position checks.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Helpers for querying document providers and for checking index arguments.
 */
public abstract class DocumentFileUtils {
    private static final String TAG = "DocumentFile";

    public static boolean canWrite(Context context, Uri uri) {
        // Any non-zero permission result ends the check before the provider is queried.
        if (context.checkCallingOrSelfUriPermission(uri, 2) != 0) {
            return false;
        } else {
            // Read through queryString, which opens and closes its own cursor before the flags
            // query runs.
            String s = queryString(context, uri, "mime_type");

            Cursor cursor = null;
            // The final bit tests work like this: bit 4 alone suffices, bit 8 counts only with the
            // directory MIME type, and bit 2 counts with any non-empty type. For example,
            // text/plain with flags 2 is writable, but with flags 8 it is not.
            int flags = 0;
            try {
                // A failed query, or a null cursor that throws below, lands in the catch and
                // leaves flags at 0.
                cursor = context.getContentResolver()
                        .query(uri, new String[] {"flags"}, null, null, null);
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    flags = (int) cursor.getLong(0);
                }
            } catch (Exception e) {
                Log.w(TAG, "Failed query: " + e);
            } finally {
                closeQuietly(cursor);
            }

            // Documents without a MIME type are never writable
            return !TextUtils.isEmpty(s) && ((flags & 4) != 0 ||
                    ("vnd.android.document/directory".equals(s) &&
                            (flags & 8) != 0) ||
                    (!TextUtils.isEmpty(s) && (flags & 2) != 0));
        }
    }

    /**
     * Does nothing for null. Runtime exceptions from close propagate, and other exceptions are
     * swallowed.
     */
    public static void closeQuietly(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    public static boolean exists(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] {"document_id"}, null, null, null);
            // A null cursor throws here and is reported as false, like any other failure.
            return cursor.getCount() > 0;
        } catch (Exception e) {
            Log.w(TAG, "Failed query: " + e);
            return false;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Returns column 0 of the first row, or null when there is no row, the value is SQL NULL or
     * the query fails.
     */
    public static String queryString(Context context, Uri uri, String columnName) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(uri, new String[] {columnName}, null, null, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            Log.w(TAG, "Failed query: " + e);
            return null;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Valid element indexes run from 0 to size - 1. For example, index 3 with size 3 throws "index
     * (3) must be less than size (3)".
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String message;
            if (index >= 0) {
                // A negative size is reported only for a non-negative index; a negative index is
                // reported first.
                if (size < 0) {
                    Check.throwIllegalArgument("negative size: " + size);
                    return;
                }
                message = DialogUtil.format("%s (%s) must be less than size (%s)",
                        "index", index, size);
            } else {
                message = DialogUtil.format("%s (%s) must not be negative",
                        "index", index);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Positions may equal size, so index 5 passes for size 5 and 6 fails.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            Check.throwIndexOutOfBounds(badPositionIndex("index", index, size));
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            String message;
            // Start problems are reported before end problems, and end before start comes last.
            // For example, start 2, end 1, size 5 gives "end index (1) must not be less than start
            // index (2)".
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    message = DialogUtil.format("end index (%s) must not be less than start index (%s)",
                            end, start);
                } else {
                    message = badPositionIndex("end index", end, size);
                }
            } else {
                message = badPositionIndex("start index", start, size);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static String badPositionIndex(String name, int index, int size) {
        if (index < 0) {
            return DialogUtil.format("%s (%s) must not be negative",
                    name, index);
        } else if (size >= 0) {
            return DialogUtil.format("%s (%s) must not be greater than size (%s)",
                    name, index, size);
        } else {
            // Reached only with a negative size and a non-negative index; null is returned only if
            // the helper returns.
            Check.throwIllegalArgument("negative size: " + size);
            return null;
        }
    }
}
