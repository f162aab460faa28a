/*
 * Opens a data source for the image at the URI in the parameter and reads its orientation,
 * returning both in a LoadResult. The kind field picks both the accepted URIs and the read path.
 * Kind 0 handles content URIs from the media authority and queries the orientation column through
 * the ContentResolver. Any other kind handles file URIs and reads the EXIF Orientation tag. Any
 * failure is rethrown unwrapped.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Loader for orientation from URIs.
 */
public final class ImageOrientationLoader extends ThumbnailLoader {

    //region Static fields

    /**
     * The projection for the orientation column.
     */
    public static final String[] ORIENTATION_PROJECTION = {"orientation"};

    //endregion

    //region Fields

    /**
     * 0 - media content, otherwise file.
     */
    public final int kind;

    //endregion

    //region Initialization

    /**
     * @param context The context.
     * @param kind    0 - media content, otherwise file.
     */
    public ImageOrientationLoader(Context context, int kind) {
        // Passes 0 as the second ThumbnailLoader argument; kind is kept in its own field to choose
        // the branch in both methods.
        super(context, 0);
        this.kind = kind;
    }

    //endregion

    //region ThumbnailLoader

    @Override
    public final LoadResult loadThumbnail(SettingsCache parameter, int destWidth) {
        try {
            int orientation;
            Context context = this.context;
            // Any kind other than 0 takes the default (file) branch.
            switch (this.kind) {
                default:
                    // The stream only feeds the returned data source; the EXIF reader below works
                    // from the URI path.
                    DataSource signature = StreamReaders.createReader(context.getContentResolver().openInputStream(
                            (Uri) parameter.uri));
                    ExifReader exif = new ExifReader(((Uri) parameter.uri).getPath());
                    ExifValue tag = exif.getAttribute("Orientation");
                    if (tag != null) {
                        try {
                            // A tag value that fails to parse falls back to 1, the same value used
                            // when the tag is missing.
                            orientation = tag.getIntValue(exif.byteOrder);
                        } catch (NumberFormatException e) {
                            orientation = 1;
                        }
                    } else {
                        orientation = 1;
                    }
                    return new LoadResult(null, signature, 2, orientation);

                case 0:
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri invoker = (Uri) parameter.uri;
                    Cursor cursor = null;
                    try {
                        cursor = contentResolver.query(invoker, ORIENTATION_PROJECTION, null, null, null);
                        // A null cursor, an empty cursor or a query exception all give 0, unlike
                        // the file branch, whose fallback is 1.
                        orientation = (cursor != null && cursor.moveToFirst()) ? cursor.getInt(0) : 0;
                    } catch (RuntimeException e) {
                        orientation = 0;
                    } finally {
                        // Closes the cursor whether the query succeeded or threw.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    String type = contentResolver.getType(invoker);
                    if (type != null) {
                        type.startsWith("video/");
                    }
                    DataSource invokerResourceCacheKey =
                          StreamReaders.createReader(context.getContentResolver()
                                .openInputStream((Uri) parameter.uri));
                    return new LoadResult(null, invokerResourceCacheKey, 2, orientation);
            }
        } catch (Throwable thrown) {
            // Rethrows any failure, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean accepts(SettingsCache parameter) {
        Uri uri;
        switch (this.kind) {
            default:
                uri = (Uri) parameter.uri;
                // Only the scheme is checked, so any URI with the file scheme is accepted whatever
                // its path.
                return "file".equals(uri.getScheme());

            case 0:
                uri = (Uri) parameter.uri;
                // Both parts must match: a content URI whose authority is anything other than
                // media is rejected.
                if ("content".equals(uri.getScheme())
                        && "media".equals(uri.getAuthority())) {
                    return true;
                }
                return false;
        }
    }

    //endregion

    //region Utilities

    /**
     * Rethrows checked exceptions without declaring them.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable be thrown without a throws clause; the
        // return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }

    //endregion

}
