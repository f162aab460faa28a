/*
 * Reads the Android MediaStore and works with Java reflection types. Each query method picks a
 * content URI by SDK level, runs a ContentResolver query, walks the cursor from its first row,
 * wraps each row that has a URI and a nonblank name as a MediaStoreObject for a MediaStoreFilter,
 * and closes the cursor. An accepted row with stopAtFirst set, or the filter's isDone, ends a scan
 * early. scanMediaFiles starts a MediaScannerConnection for a list of paths. The type helpers
 * erase, resolve, compare and canonicalize Type values; resolveTypeVariable uses resolveSupertype
 * to find the arguments a declaring class receives and memoizes results in a map the caller
 * supplies.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.util.Objects;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public abstract class PdfLoader {
    /**
     * Shared empty array, used as the lower bounds of an upper-bounded wildcard that
     * resolveTypeVariable rebuilds.
     */
    public static final Type[] EMPTY_TYPES = new Type[0];

    /**
     * Puts the activity, a set of the paths and the connection into one MacTagger, then connects;
     * the listener receives the tagger and the original list.
     */
    public static void scanMediaFiles(BaseActivity baseActivity, ArrayList<String> arrayList, ActionDispatcher2 actionDispatcher2) {
        MacTagger macTagger = new MacTagger();
        macTagger.holder = baseActivity;
        // A HashSet keeps each path once, so a list with the same path twice yields a set of one
        // entry, while the list keeps both.
        macTagger.key = new HashSet();
        for (String path : arrayList) {
            ((HashSet) macTagger.key).add(path);
        }
        // The connection is stored on the tagger before connect() is called, so it is already set
        // when the connection's callbacks start.
        MediaScannerConnection mediaScannerConnection = new MediaScannerConnection((BaseActivity) macTagger.holder, new MediaScanListener(macTagger, arrayList, actionDispatcher2));
        macTagger.algorithm = mediaScannerConnection;
        mediaScannerConnection.connect();
    }

    /**
     * Streams music rows to the filter, sorted by artist then title. When stopAtFirst is true, the scan
     * stops at the first row the filter accepts. A null cursor returns without touching the
     * filter.
     */
    public static void queryAudio(BaseActivity baseActivity, MediaStoreFilter filter, boolean stopAtFirst) {
        Uri uri;
        ContentResolver contentResolver = baseActivity.getContentResolver();
        // From Android Q the external collection comes from getContentUri("external"); older
        // releases use the static EXTERNAL_CONTENT_URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = MediaStore.Audio.Media.getContentUri("external");
        } else {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        App.logger.debug("Querying media... URI: " + uri.toString());
        // The selection comes from audioSelection and has no bind arguments; the sort clause makes
        // the filter see rows by artist, then by title.
        Cursor query = contentResolver.query(uri, new String[]{"_id", "_data", "duration", "artist", "title", "is_music"}, audioSelection(), null, "artist, title");
        App.logger.debug("Query finished. ".concat(query != null ? "Returned a cursor." : "Returned NULL."));
        if (query == null) {
            App.logger.error("Failed to retrieve music: cursor is null :-(");
            return;
        }
        // An empty result closes the cursor and returns without calling the filter, the same as a
        // null cursor.
        if (!query.moveToFirst()) {
            App.logger.warn("Failed to move cursor to first row (no query results).");
            CloseUtil.close(query);
            return;
        } else {
            // Column indexes are looked up once, before the loop, and reused for every row.
            int columnIndex = query.getColumnIndex("_id");
            int columnIndex2 = query.getColumnIndex("_data");
            int columnIndex3 = query.getColumnIndex("duration");
            int columnIndex4 = query.getColumnIndex("artist");
            int columnIndex5 = query.getColumnIndex("title");
            do {
                // Each row's content URI is the collection URI with its _id appended as a path
                // segment, so _id 42 adds "/42".
                Uri withAppendedId = ContentUris.withAppendedId(uri, query.getLong(columnIndex));
                String string = query.getString(columnIndex4);
                String string2 = query.getString(columnIndex3);
                String string3 = query.getString(columnIndex5);
                String string4 = query.getString(columnIndex2);
                // The name the filter sees comes from describeTrack over artist, title and file
                // path; a blank name skips the row, but isDone is still checked below.
                String name = AudioSourceModel.describeTrack(string, string3, string4);
                // The message is formatted only when debug logging is enabled, so the
                // String.format cost is not paid per row otherwise.
                if (App.logger.isDebugEnabled()) {
                    String format = String.format("Artist '%s' Title '%s' URI: %s", new Object[]{string, string3, withAppendedId});
                    App.logger.debug(format);
                }
                if (withAppendedId != null && StringUtils.isNotBlank(name)) {
                    SimpleDateFormat dateFormat = TimeUtils.DATE_FORMAT;
                    // Starts at zero so that a null duration, which makes parseLong throw, also
                    // counts as zero.
                    long duration = 0L;
                    try {
                        duration = Long.parseLong(string2);
                    } catch (Exception e) {
                        // an unparsable duration counts as zero
                    }
                    // MediaStore durations are in milliseconds and are rounded to whole seconds:
                    // 90500 ms gives round(90.5) = 91, and 90499 ms gives 90.
                    int round = (int) Math.round(duration * 0.001d);
                    // accept is called on each row with a URI and a name, whatever stopAtFirst is;
                    // only an accepted row together with stopAtFirst breaks out here.
                    if (filter.accept(new MediaStoreObject(name, withAppendedId, string4, round)) && stopAtFirst) {
                        break;
                    }
                }
                // isDone() lets the filter end the scan even when stopAtFirst is false or the row was
                // rejected.
                if (filter.isDone()) {
                    break;
                }
            } while (query.moveToNext());
        }
        // Reached after the rows run out, after an early break, or after isDone, so each of these
        // paths closes the cursor.
        CloseUtil.close(query);
        App.logger.debug("Done querying media. MediaStoreAudioUtil is ready.");
    }

    /**
     * Follows the same flow as queryAudio over video rows, offering every video with a URI and a
     * nonblank name to the filter.
     */
    public static void queryVideos(BaseActivity baseActivity, MediaStoreFilter filter, boolean stopAtFirst) {
        Uri uri;
        ContentResolver contentResolver = baseActivity.getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = MediaStore.Video.Media.getContentUri("external");
        } else {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        App.logger.debug("Querying media... URI: " + uri.toString());
        // No selection, so no rows are excluded by media kind; the sort is still artist, then
        // title.
        Cursor query = contentResolver.query(uri, new String[]{"_id", "_data", "duration", "artist", "title"}, null, null, "artist, title");
        App.logger.debug("Query finished. ".concat(query != null ? "Returned a cursor." : "Returned NULL."));
        if (query == null) {
            App.logger.error("Failed to retrieve video: cursor is null :-(");
            return;
        }
        if (!query.moveToFirst()) {
            App.logger.warn("Failed to move cursor to first row (no query results).");
            CloseUtil.close(query);
            return;
        } else {
            int columnIndex = query.getColumnIndex("_id");
            int columnIndex2 = query.getColumnIndex("_data");
            int columnIndex3 = query.getColumnIndex("duration");
            int columnIndex4 = query.getColumnIndex("artist");
            int columnIndex5 = query.getColumnIndex("title");
            do {
                // The locals are named differently from queryAudio, but they hold the same
                // columns: artist, duration, file path and title.
                Uri withAppendedId = ContentUris.withAppendedId(uri, query.getLong(columnIndex));
                String string = query.getString(columnIndex4);
                String string2 = query.getString(columnIndex3);
                String string3 = query.getString(columnIndex2);
                String string4 = query.getString(columnIndex5);
                String name = AudioSourceModel.describeTrack(string, string4, string3);
                if (App.logger.isDebugEnabled()) {
                    String format = String.format("Artist '%s' Title '%s' URI: %s", new Object[]{string, string4, withAppendedId});
                    App.logger.debug(format);
                }
                if (withAppendedId != null && StringUtils.isNotBlank(name)) {
                    SimpleDateFormat dateFormat = TimeUtils.DATE_FORMAT;
                    long duration = 0L;
                    try {
                        duration = Long.parseLong(string2);
                    } catch (Exception e) {
                        // an unparsable duration counts as zero
                    }
                    int round = (int) Math.round(duration * 0.001d);
                    // As in queryAudio, the object carries the name, the content URI, the _data
                    // path and the duration in seconds.
                    if (filter.accept(new MediaStoreObject(name, withAppendedId, string3, round)) && stopAtFirst) {
                        break;
                    }
                }
                if (filter.isDone()) {
                    break;
                }
            } while (query.moveToNext());
        }
        CloseUtil.close(query);
        App.logger.debug("Done querying media. MediaStoreUtil is ready.");
    }

    /**
     * Offers each image to the filter in display-name order, with the display name as its name and
     * -1 in place of a duration.
     */
    public static void queryImages(BaseActivity baseActivity, MediaStoreFilter searchQuery, boolean stopAtFirst) {
        Uri uri;
        ContentResolver contentResolver = baseActivity.getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = MediaStore.Images.Media.getContentUri("external");
        } else {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        App.logger.debug("Querying media... URI: " + uri.toString());
        // Only id, path and display name are projected, and there is no selection, so every
        // external image is read.
        Cursor query = contentResolver.query(uri, new String[]{"_id", "_data", "_display_name"}, null, null, "_display_name");
        App.logger.debug("Query finished. ".concat(query != null ? "Returned a cursor." : "Returned NULL."));
        if (query == null) {
            App.logger.error("Failed to retrieve Image: cursor is null :-(");
            return;
        }
        if (!query.moveToFirst()) {
            App.logger.warn("Failed to move cursor to first row (no query results).");
            CloseUtil.close(query);
            return;
        } else {
            int columnIndex = query.getColumnIndex("_id");
            int columnIndex2 = query.getColumnIndex("_data");
            int columnIndex3 = query.getColumnIndex("_display_name");
            // The first row was already reached by moveToFirst, so the move to the next row sits
            // at the bottom of the loop, as in a do-while.
            while (true) {
                Uri withAppendedId = ContentUris.withAppendedId(uri, query.getLong(columnIndex));
                String string = query.getString(columnIndex3);
                String string2 = query.getString(columnIndex2);
                if (App.logger.isDebugEnabled()) {
                    String format = String.format("Name '%s' URI: %s", new Object[]{string, withAppendedId});
                    App.logger.debug(format);
                }
                if (withAppendedId != null && StringUtils.isNotBlank(string)) {
                    // The filter sees rows in display-name order. When stopAtFirst is true, the first
                    // accepted row ends the scan.
                    if (searchQuery.accept(new MediaStoreObject(string, withAppendedId, string2, -1)) && stopAtFirst) {
                        break;
                    }
                }
                // The scan ends once the filter reports done or the cursor has no row after the
                // current one.
                if (searchQuery.isDone() || !query.moveToNext()) break;
            }
        }
        CloseUtil.close(query);
        App.logger.debug("Done querying media. MediaStoreUtil is ready.");
    }

    /**
     * Returns the first row in display-name order whose display name equals fileName and, when
     * extensions is non-empty, whose MIME type matches one of them. It returns null for a null
     * cursor or no match; no filter is involved.
     */
    public static MediaStoreObject findFileByName(BaseActivity baseActivity, String fileName, String[] extensions) {
        Uri contentUri = MediaStore.Files.getContentUri("external");
        ContentResolver contentResolver = baseActivity.getContentResolver();
        App.logger.info("Querying files... URI: " + contentUri.toString());
        String[] projection = {"_id", "_data", "_display_name", "mime_type"};
        String selection = "_display_name=?";
        // One slot for the name plus one per extension, so an empty extensions array still leaves
        // a one-slot array for the plain name test.
        String[] selectionArgs = new String[(extensions.length + 1)];
        selectionArgs[0] = fileName;
        // The buffer becomes the selection only when extensions is non-empty; otherwise selection
        // stays "_display_name=?".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("_display_name=? AND (");
        if (ArrayUtil.isNotEmpty(extensions)) {
            int i = 1;
            int j = 0;
            // For {"pdf", "txt"} this builds "_display_name=? AND (mime_type=? OR mime_type=?)"
            // with the arguments [fileName, MIME of pdf, MIME of txt].
            while (j < extensions.length) {
                // i runs one ahead of j because slot 0 is already taken by the name.
                int next = i + 1;
                // MimeTypeMap maps the extension to a MIME type and yields null for one it does
                // not know.
                selectionArgs[i] = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensions[j]);
                stringBuffer.append("mime_type=?");
                // The separator goes only between terms, never after the last.
                if (j < extensions.length - 1) {
                    stringBuffer.append(" OR ");
                }
                j++;
                i = next;
            }
            stringBuffer.append(")");
            selection = stringBuffer.toString();
        }
        // The query is sorted by display name, so when several rows match, the one whose name
        // sorts first is returned.
        Cursor query = contentResolver.query(contentUri, projection, selection, selectionArgs, "_display_name");
        App.logger.debug("Query finished. ".concat(query != null ? "Returned a cursor." : "Returned NULL."));
        if (query == null) {
            App.logger.error("Failed to retrieve files: cursor is null :-(");
            return null;
        } else if (!query.moveToFirst()) {
            App.logger.warn("Failed to move cursor to first row (no query results).");
            CloseUtil.close(query);
            return null;
        } else {
            int columnIndex = query.getColumnIndex("_id");
            int columnIndex2 = query.getColumnIndex("_data");
            int columnIndex3 = query.getColumnIndex("_display_name");
            // Only the first row is read; its _id appended to the Files URI gives the returned
            // content URI.
            Uri withAppendedId = ContentUris.withAppendedId(contentUri, query.getLong(columnIndex));
            String string = query.getString(columnIndex3);
            String string2 = query.getString(columnIndex2);
            if (App.logger.isDebugEnabled()) {
                String format = String.format("Name '%s' URI: %s", new Object[]{string, withAppendedId});
                App.logger.debug(format);
            }
            // The values are already held in locals, so the cursor can be closed before the result
            // is built.
            CloseUtil.close(query);
            return new MediaStoreObject(string, withAppendedId, string2, -1);
        }
    }

    /**
     * Works like queryImages over all external files; when extensions are given, only rows whose
     * MIME type matches one of them reach the filter.
     */
    public static void queryFiles(BaseActivity baseActivity, MediaStoreFilter searchQuery, String[] extensions, boolean stopAtFirst) {
        String selection;
        String[] selectionArgs;
        Uri contentUri = MediaStore.Files.getContentUri("external");
        ContentResolver contentResolver = baseActivity.getContentResolver();
        App.logger.info("Querying files... URI: " + contentUri.toString());
        String[] projection = {"_id", "_data", "_display_name", "mime_type"};
        // For {"pdf"} the selection is "mime_type=?" with one argument; for {"pdf", "txt"} it is
        // "mime_type=? OR mime_type=?" with two.
        if (ArrayUtil.isNotEmpty(extensions)) {
            selectionArgs = new String[extensions.length];
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < extensions.length; i++) {
                selectionArgs[i] = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensions[i]);
                stringBuffer.append("mime_type=?");
                if (i < extensions.length - 1) {
                    stringBuffer.append(" OR ");
                }
            }
            selection = stringBuffer.toString();
        } else {
            // With no extensions both selection and arguments are null, so every external file row
            // is returned.
            selection = null;
            selectionArgs = null;
        }
        // Rows come back in display-name order, and that is the order the filter sees.
        Cursor query = contentResolver.query(contentUri, projection, selection, selectionArgs, "_display_name");
        App.logger.debug("Query finished. ".concat(query != null ? "Returned a cursor." : "Returned NULL."));
        if (query == null) {
            App.logger.error("Failed to retrieve files: cursor is null :-(");
            return;
        }
        if (!query.moveToFirst()) {
            App.logger.warn("Failed to move cursor to first row (no query results).");
            CloseUtil.close(query);
            return;
        } else {
            int columnIndex = query.getColumnIndex("_id");
            int columnIndex2 = query.getColumnIndex("_data");
            int columnIndex3 = query.getColumnIndex("_display_name");
            while (true) {
                Uri withAppendedId = ContentUris.withAppendedId(contentUri, query.getLong(columnIndex));
                String string = query.getString(columnIndex3);
                String string2 = query.getString(columnIndex2);
                if (App.logger.isDebugEnabled()) {
                    String format = String.format("Name '%s' URI: %s", new Object[]{string, withAppendedId});
                    App.logger.debug(format);
                }
                if (withAppendedId != null && StringUtils.isNotBlank(string)) {
                    // When stopAtFirst is true, the first accepted row ends the scan.
                    if (searchQuery.accept(new MediaStoreObject(string, withAppendedId, string2, -1)) && stopAtFirst) {
                        break;
                    }
                }
                // Ends once the filter is done or the cursor has no more rows.
                if (searchQuery.isDone() || !query.moveToNext()) break;
            }
        }
        CloseUtil.close(query);
        App.logger.debug("Done querying media. MediaStoreUtil is ready.");
    }

    /**
     * Builds an OR of media-kind flags. On Android S and later all four terms are present:
     * "is_music = 1 OR is_podcast = 1 OR is_audiobook = 1 OR is_recording = 1".
     */
    public static String audioSelection() {
        StringBuilder sb = new StringBuilder();
        sb.append("is_music = 1 OR is_podcast = 1");
        int sdkInt = Build.VERSION.SDK_INT;
        // The SDK checks add is_audiobook only from Q and is_recording only from S, the releases
        // where MediaStore has those columns.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            sb.append(" OR is_audiobook = 1");
        }
        if (sdkInt >= Build.VERSION_CODES.S) {
            sb.append(" OR is_recording = 1");
        }
        return sb.toString();
    }

    /**
     * Erases a Type to a Class: a Class is returned as is, a parameterized type gives its raw
     * class, a generic array gives an array class of its erased component, a type variable gives
     * Object, and a wildcard gives the erasure of its first upper bound. For List<String>[] the
     * result is List[].class.
     */
    public static Class<?> getRawType2(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getRawType();
            // requireCondition is given whether the raw type is a Class before the cast.
            ScrollCalculator.requireCondition(rawType instanceof Class);
            return (Class) rawType;
        } else if (type instanceof GenericArrayType) {
            // A zero-length array is made only to obtain the array Class for the erased component.
            return Array.newInstance(getRawType2(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        } else {
            if (type instanceof TypeVariable) {
                return Object.class;
            }
            if (type instanceof WildcardType) {
                return getRawType2(((WildcardType) type).getUpperBounds()[0]);
            }
            // Any other Type, including null, goes to the detailed error helper; the null return
            // is reached only if that helper returns normally.
            ThrowHelper.throwIllegalArgumentDetailed("Expected a Class, ParameterizedType, or GenericArrayType, but <", type, "> is of type ",
                    type == null ? "null" : type.getClass().getName());
            return null;
        }
    }

    /**
     * Finds the generic form in which cls declares the supertype cls2, recursing through
     * intermediate supertypes assignable to cls2. For cls = ArrayList and cls2 = Collection, the
     * interface List is assignable, so it recurses with List<E> and List and returns Collection<E>
     * as List declares it. When cls2 equals cls, type is returned unchanged.
     */
    public static Type resolveSupertype(Type type, Class<?> cls, Class<?> cls2) {
        if (cls2 == cls) {
            return type;
        }
        // Interfaces are searched only for an interface target; index i lines up getInterfaces
        // with getGenericInterfaces.
        if (cls2.isInterface()) {
            Class<?>[] interfaces = cls.getInterfaces();
            int length = interfaces.length;
            for (int i = 0; i < length; i++) {
                Class<?> cls3 = interfaces[i];
                if (cls3 == cls2) {
                    // A direct match returns the generic interface entry, which keeps its type
                    // arguments.
                    return cls.getGenericInterfaces()[i];
                }
                if (cls2.isAssignableFrom(cls3)) {
                    return resolveSupertype(cls.getGenericInterfaces()[i], interfaces[i], cls2);
                }
            }
        }
        // Superclasses are walked up toward Object; an interface cls has no superclass chain to
        // walk.
        if (!cls.isInterface()) {
            while (cls != Object.class) {
                Class superclass = cls.getSuperclass();
                if (superclass == cls2) {
                    return cls.getGenericSuperclass();
                }
                if (cls2.isAssignableFrom(superclass)) {
                    return resolveSupertype(cls.getGenericSuperclass(), superclass, cls2);
                }
                cls = superclass;
            }
        }
        // Falls back to the raw cls2 when no path to it was found, for example when cls is an
        // interface and cls2 is a class.
        return cls2;
    }

    /**
     * Replaces type variables in type2 with the arguments they receive in type, the generic view
     * of cls, and recurses through arrays, parameterized types and wildcards, rebuilding only the
     * parts that change. For class Foo extends ArrayList<String> and List's E, E maps to
     * ArrayList's E, then to String, and String is returned. hashMap memoizes results and breaks
     * cycles.
     */
    public static Type resolveTypeVariable(Type type, Class<?> cls, Type type2, HashMap hashMap) {
        TypeVariable typeVariable = null;
        Type type3 = type2;
        while (true) {
            // Reset on each pass and reused as the index into type parameters or type arguments.
            int i = 0;
            if (type3 instanceof TypeVariable) {
                TypeVariable typeVariable2 = (TypeVariable) type3;
                Type type4 = (Type) hashMap.get(typeVariable2);
                // void.class marks a variable whose resolution is still in progress
                Class<Void> cls2 = void.class;
                if (type4 != null) {
                    // A stored void.class means this variable is still being resolved higher up,
                    // so it is returned unresolved instead of recursing again.
                    return type4 == cls2 ? type3 : type4;
                }
                // Marked before going further, so a chain that leads back to this variable stops
                // at the check above.
                hashMap.put(typeVariable2, cls2);
                // Only the first variable met is kept, and the final result is stored under it.
                if (typeVariable == null) {
                    typeVariable = typeVariable2;
                }
                GenericDeclaration genericDeclaration = typeVariable2.getGenericDeclaration();
                // A variable declared on a method or constructor has no declaring class and stays
                // unresolved.
                Class<?> declaringClass = genericDeclaration instanceof Class ? (Class) genericDeclaration : null;
                resolved:
                {
                    if (declaringClass != null) {
                        Type resolveSupertype = resolveSupertype(type, cls, declaringClass);
                        // A supertype that is not parameterized, such as a raw Class, carries no
                        // arguments, so the variable stays as it is.
                        if (resolveSupertype instanceof ParameterizedType) {
                            TypeVariable[] typeParameters = declaringClass.getTypeParameters();
                            int length2 = typeParameters.length;
                            for (; i < length2; i++) {
                                if (typeVariable2.equals(typeParameters[i])) {
                                    // The argument at the variable's index replaces it; when that
                                    // argument is itself a variable, the loop runs again with it.
                                    type3 = ((ParameterizedType) resolveSupertype).getActualTypeArguments()[i];
                                    break resolved;
                                }
                            }
                            // A variable missing from its declaring class's own type parameters
                            // goes to the no-such-element helper.
                            ThrowHelper.throwNoSuchElement();
                            return null;
                        }
                    }
                    type3 = typeVariable2;
                }
                // No substitution happened, so the loop exits with the variable; a different type
                // is resolved on the next pass.
                if (type3 != typeVariable2) {
                    continue;
                }
            } else {
                Class cls3;
                // A Class array such as String[] is wrapped as a generic array only when its
                // component resolves to something different; otherwise the Class is kept.
                if (type3 instanceof Class && (cls3 = (Class) type3).isArray()) {
                    Class<?> componentType = cls3.getComponentType();
                    Type resolveTypeVariable = resolveTypeVariable(type, cls, componentType, hashMap);
                    type3 = Objects.equals(componentType, resolveTypeVariable) ? cls3 : new GenericArrayTypeImpl(resolveTypeVariable);
                } else if (type3 instanceof GenericArrayType) {
                    GenericArrayType genericArrayType = (GenericArrayType) type3;
                    Type genericComponentType = genericArrayType.getGenericComponentType();
                    Type resolveTypeVariable2 = resolveTypeVariable(type, cls, genericComponentType, hashMap);
                    if (!Objects.equals(genericComponentType, resolveTypeVariable2)) {
                        type3 = new GenericArrayTypeImpl(resolveTypeVariable2);
                    } else {
                        type3 = genericArrayType;
                    }
                } else if (type3 instanceof ParameterizedType) {
                    // The owner is resolved first, and any change there counts toward rebuilding
                    // the type.
                    ParameterizedType parameterizedType = (ParameterizedType) type3;
                    Type ownerType = parameterizedType.getOwnerType();
                    Type resolveTypeVariable3 = resolveTypeVariable(type, cls, ownerType, hashMap);
                    boolean changed = !Objects.equals(resolveTypeVariable3, ownerType);
                    Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                    int length = actualTypeArguments.length;
                    Type[] typeArr = actualTypeArguments;
                    for (; i < length; i++) {
                        Type resolveTypeVariable4 = resolveTypeVariable(type, cls, actualTypeArguments[i], hashMap);
                        if (!Objects.equals(resolveTypeVariable4, actualTypeArguments[i])) {
                            if (!changed) {
                                // The arguments are cloned at the first argument that changes,
                                // when the owner has not already changed.
                                typeArr = actualTypeArguments.clone();
                                changed = true;
                            }
                            typeArr[i] = resolveTypeVariable4;
                        }
                    }
                    // A new ParameterizedTypeImpl is built only when the owner or some argument
                    // changed; otherwise the original object is returned.
                    type3 = changed ? new ParameterizedTypeImpl(resolveTypeVariable3, parameterizedType.getRawType(), typeArr) : parameterizedType;
                } else if (type3 instanceof WildcardType) {
                    WildcardType wildcardType = (WildcardType) type3;
                    Type[] lowerBounds = wildcardType.getLowerBounds();
                    Type[] upperBounds = wildcardType.getUpperBounds();
                    // A single lower bound, as in ? super T, is resolved; a change yields ? super
                    // R with upper bound Object, and a wildcard result contributes its own lower
                    // bounds.
                    if (lowerBounds.length == 1) {
                        Type resolveTypeVariable5 = resolveTypeVariable(type, cls, lowerBounds[0], hashMap);
                        if (resolveTypeVariable5 != lowerBounds[0]) {
                            Type[] typeArr2 = resolveTypeVariable5 instanceof WildcardType ? ((WildcardType) resolveTypeVariable5).getLowerBounds() : new Type[]{resolveTypeVariable5};
                            type3 = new WildcardTypeImpl(new Type[]{Object.class}, typeArr2);
                        } else {
                            type3 = wildcardType;
                        }
                    } else if (upperBounds.length == 1) {
                        Type resolveTypeVariable6 = resolveTypeVariable(type, cls, upperBounds[0], hashMap);
                        if (resolveTypeVariable6 != upperBounds[0]) {
                            Type[] typeArr3 = resolveTypeVariable6 instanceof WildcardType ? ((WildcardType) resolveTypeVariable6).getUpperBounds() : new Type[]{resolveTypeVariable6};
                            type3 = new WildcardTypeImpl(typeArr3, EMPTY_TYPES);
                        }
                    }
                }
            }
            // Results of every kind are memoized only under the first variable met, if there was
            // one.
            if (typeVariable != null) {
                hashMap.put(typeVariable, type3);
            }
            return type3;
        }
    }

    /**
     * Compares Types by structure rather than by identity: owner, raw type and arguments for
     * parameterized types, component for generic arrays, both bound lists for wildcards, and
     * declaration and name for type variables.
     */
    public static boolean typesEqual(Type type, Type type2) {
        if (type == type2) {
            return true;
        }
        if (type instanceof Class) {
            // A Class equals only the same Class, so String[].class never matches a
            // GenericArrayType over String.
            return type.equals(type2);
        }
        if (type instanceof ParameterizedType) {
            if (!(type2 instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType parameterizedType = (ParameterizedType) type;
            ParameterizedType parameterizedType2 = (ParameterizedType) type2;
            // Arguments are compared with Arrays.equals, which uses each element's equals rather
            // than typesEqual.
            if (Objects.equals(parameterizedType.getOwnerType(), parameterizedType2.getOwnerType()) && parameterizedType.getRawType().equals(parameterizedType2.getRawType()) && Arrays.equals(parameterizedType.getActualTypeArguments(), parameterizedType2.getActualTypeArguments())) {
                return true;
            }
            return false;
        } else if (type instanceof GenericArrayType) {
            if (!(type2 instanceof GenericArrayType)) {
                return false;
            }
            return typesEqual(((GenericArrayType) type).getGenericComponentType(), ((GenericArrayType) type2).getGenericComponentType());
        } else if (type instanceof WildcardType) {
            if (!(type2 instanceof WildcardType)) {
                return false;
            }
            WildcardType wildcardType = (WildcardType) type;
            WildcardType wildcardType2 = (WildcardType) type2;
            if (Arrays.equals(wildcardType.getUpperBounds(), wildcardType2.getUpperBounds()) && Arrays.equals(wildcardType.getLowerBounds(), wildcardType2.getLowerBounds())) {
                return true;
            }
            return false;
        } else if (!(type instanceof TypeVariable) || !(type2 instanceof TypeVariable)) {
            return false;
        } else {
            TypeVariable typeVariable = (TypeVariable) type;
            TypeVariable typeVariable2 = (TypeVariable) type2;
            // Two type variables match when they share a declaring element and a name, even if
            // they are different objects.
            if (Objects.equals(typeVariable.getGenericDeclaration(), typeVariable2.getGenericDeclaration()) && typeVariable.getName().equals(typeVariable2.getName())) {
                return true;
            }
            return false;
        }
    }

    /**
     * Rewrites a Type into this file's Impl classes. Array Classes become GenericArrayTypeImpl
     * over a canonicalized component, so int[][] becomes a generic array of a generic array of
     * int; other Classes and type variables are returned as they are.
     */
    public static Type canonicalize(Type type) {
        if (type instanceof Class) {
            Class cls = (Class) type;
            if (cls.isArray()) {
                return new GenericArrayTypeImpl(canonicalize(cls.getComponentType()));
            }
            return cls;
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            // Only the outer level is copied; owner and arguments are passed through without
            // canonicalizing them.
            return new ParameterizedTypeImpl(parameterizedType.getOwnerType(), parameterizedType.getRawType(), parameterizedType.getActualTypeArguments());
        } else if (type instanceof GenericArrayType) {
            return new GenericArrayTypeImpl(((GenericArrayType) type).getGenericComponentType());
        } else {
            if (!(type instanceof WildcardType)) {
                return type;
            }
            WildcardType wildcardType = (WildcardType) type;
            // The wildcard is rebuilt with its upper and lower bounds in the same roles.
            return new WildcardTypeImpl(wildcardType.getUpperBounds(), wildcardType.getLowerBounds());
        }
    }

    /**
     * Passes false to requireCondition only for a primitive Class such as int.class; every other
     * Type passes.
     */
    public static void checkNotPrimitive(Type type) {
        ScrollCalculator.requireCondition(!(type instanceof Class) || !((Class) type).isPrimitive());
    }

    /**
     * Classes use getName, so String gives "java.lang.String" and String[] gives
     * "[Ljava.lang.String;"; other Types use their toString.
     */
    public static String typeName(Type type) {
        if (type instanceof Class) {
            return ((Class) type).getName();
        }
        return type.toString();
    }
}
