package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import de.ralribex.droid.edit.EditActivity;


import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds several unrelated roles picked by kind, and the same six fields mean different things in
 * each role. A method works only on an entry whose constructor filled the fields it casts: kind 2
 * loads an asset, kind 4 keeps item sets, kind 6 keeps finger rules, kind 8 is a request, kind 9
 * prints as a text selection, and other kinds keep arrays of drawable ids.
 */
public final class CacheEntry implements ActionHandler {
    public final int kind;
    public Object value;
    public Object primary;
    public Object loadLatch;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;


    public CacheEntry(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.primary = new AtomicBoolean(false);
                // Count of one, released only by load(), so waiters block until the first load
                // attempt ends.
                this.loadLatch = new CountDownLatch(1);
                this.value = "PublicSuffixDatabase.list";
                return;
            case 6:
                this.value = new AppUtils();
                this.primary = new FingerRule(3);
                this.loadLatch = new FingerRule(4);
                new HashSet();
                this.tertiary = new FingerRule(2);
                this.quaternary = new FingerRule(0);
                this.quinary = new FingerRule(1);
                return;
            default:
                this.value = new int[]{2131230836, 2131230834, 2131230760};
                this.primary = new int[]{2131230784, 2131230819, 2131230791, 2131230786, 2131230787, 2131230790, 2131230789};
                this.loadLatch = new int[]{2131230833, 2131230835, 2131230777, 2131230829, 2131230830, 2131230831, 2131230832};
                this.tertiary = new int[]{2131230809, 2131230775, 2131230808};
                this.quaternary = new int[]{2131230827, 2131230837};
                this.quinary = new int[]{2131230763, 2131230769, 2131230764, 2131230770};
                return;
        }
    }

    /**
     * Leaves every field but kind null; the flag is not used.
     */
    public CacheEntry(int kind, boolean flag) {
        this.kind = kind;
    }

    public CacheEntry(RequestBuilder builder) {
        this.kind = 8;
        RequestUrl url = (RequestUrl) builder.url;
        // The url is required; headers are built once, here.
        if (url == null) {
            Logger3.illegalState("url == null");
            throw null;
        }
        this.primary = url;
        this.value = (String) builder.method;
        this.loadLatch = ((HeadersBuilder) builder.headers).build();
        this.tertiary = (RequestBodies) builder.body;
        this.quaternary = (ProgressionDispatcher) builder.tags;
    }

    /**
     * A null item set becomes empty. primary is an unmodifiable view of the caller's set, while
     * loadLatch wraps a copy made here, so later changes to the caller's set show only in primary.
     */
    public CacheEntry(String name, String detail, Set items) {
        this.kind = 4;
        Set itemSet;
        if (items == null) {
            itemSet = Collections.EMPTY_SET;
        } else {
            itemSet = Collections.unmodifiableSet(items);
        }

        this.primary = itemSet;
        Map extras = Collections.EMPTY_MAP;
        this.value = name;
        this.tertiary = detail;
        this.quaternary = DefaultOptions.DEFAULT;
        HashSet allItems = new HashSet<>(itemSet);

        // the extra map is always empty here, so no element is ever expected
        Iterator iterator = extras.values().iterator();
        if (iterator.hasNext()) {
            throw IteratorErrors.unexpectedElement(iterator);
        }

        this.loadLatch = Collections.unmodifiableSet(allItems);
    }

    /**
     * Linear scan; an empty array gives false.
     */
    public static boolean contains(int[] arr, int id) {
        for (int i : arr) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList uses the first entry whose states match, so disabled comes before pressed and
     * focused and the default entry is last. Pressed and focused share the same blend of the theme
     * color and the action color.
     */
    public static ColorStateList buildColorStateList(Context ctx, int actionColor) {
        int res[] = new int[4];
        int baseColor = ThemeColors.getColor(ctx, R.attr.cacheEntry_buildColorStateList2);
        res[0] = ThemeColors.getDisabledColor(ctx, R.attr.cacheEntry_buildColorStateList);
        res[1] = ColorUtils.blend(baseColor, actionColor);
        res[2] = ColorUtils.blend(baseColor, actionColor);
        res[3] = actionColor;
        int[][] states = {ThemeColors.STATE_DISABLED, ThemeColors.STATE_PRESSED, ThemeColors.STATE_FOCUSED, ThemeColors.STATE_DEFAULT};
        return new ColorStateList(states, res);
    }

    public static LayerDrawable createProgressDrawable(DrawableManager registry, Context ctx, int dotsSize) {
        int exKind = ctx.getResources().getDimensionPixelSize(dotsSize);
        Drawable repeatable = registry.getDrawable(ctx, 2131230823);
        Drawable thumb = registry.getDrawable(ctx, 2131230824);
        BitmapDrawable background;
        BitmapDrawable repeatableDrawable;
        // An already fitting bitmap is reused; anything else is drawn into a new square ARGB_8888
        // bitmap of the dimension's pixel size.
        if (repeatable instanceof BitmapDrawable && repeatable.getIntrinsicWidth() == exKind && repeatable.getIntrinsicHeight() == exKind) {
            background = (BitmapDrawable) repeatable;
            // Background and progress layers share one bitmap but need separate drawables, so the
            // repeat tile mode set below affects only the progress layer.
            repeatableDrawable = new BitmapDrawable(background.getBitmap());
        } else {
            Bitmap bitmap2 = Bitmap.createBitmap(exKind, exKind, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap2);
            repeatable.setBounds(0, 0, exKind, exKind);
            repeatable.draw(canvas2);
            background = new BitmapDrawable(bitmap2);
            repeatableDrawable = new BitmapDrawable(bitmap2);
        }

        // Repeats the image horizontally across the progress bounds instead of scaling one copy.
        repeatableDrawable.setTileModeX(Shader.TileMode.REPEAT);
        Object progressDrawable;
        if (thumb instanceof BitmapDrawable && thumb.getIntrinsicWidth() == exKind && thumb.getIntrinsicHeight() == exKind) {
            progressDrawable = (BitmapDrawable) thumb;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(exKind, exKind, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            thumb.setBounds(0, 0, exKind, exKind);
            thumb.draw(canvas);
            progressDrawable = new BitmapDrawable(bitmap);
        }

        // Layer order must match the ids set below: background, secondary progress from the thumb
        // image, then progress.
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{background, (Drawable) progressDrawable, repeatableDrawable});
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.secondaryProgress);
        drawable.setId(2, android.R.id.progress);
        return drawable;
    }

    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode tintMode) {
        PorterDuff.Mode mode;
        if (tintMode == null) {
            mode = PorterDuffFilters.DEFAULT_MODE;
        } else {
            mode = tintMode;
        }

        // mutate() keeps the color filter off other drawables that share this one's state.
        drawable.mutate().setColorFilter(PorterDuffFilters.getFilter(color, mode));
    }

    @Override
    public boolean accepts(int lineOffset) {
        TextEditHelper editorActions = (TextEditHelper) this.tertiary;
        // With no menu handler set, no offset is accepted.
        return editorActions != null ? editorActions.accepts(lineOffset) : false;
    }

    /**
     * Needs the metadata map set first; otherwise the state error is raised and the value is not
     * stored.
     */
    public void putMetadata(String key, String value) {
        HashMap metadata = (HashMap) this.quaternary;
        if (metadata != null) {
            metadata.put(key, value);
        } else {
            Logger3.illegalState("Property \"autoMetadata\" has not been set");
        }
    }

    /**
     * Collects every missing required field so that one message lists them all; quinary is
     * optional and not checked.
     */
    public EventMetadata build() {
        String missing;
        if (this.value == null) {
            missing = " transportName";
        } else {
            missing = "";
        }

        if (this.primary == null) {
            missing = missing + " encodedPayload";
        }

        if (this.loadLatch == null) {
            missing = missing + " eventMillis";
        }

        if (this.tertiary == null) {
            missing = missing + " uptimeMillis";
        }

        if (this.quaternary == null) {
            missing = missing + " autoMetadata";
        }

        if (missing.isEmpty()) {
            return new EventMetadata((String) this.value, (Integer) this.quinary, (Body) this.primary, (Long) this.loadLatch, (Long) this.tertiary, (HashMap) this.quaternary);
        }

        Logger3.illegalState("Missing required properties:" + missing);
        return null;
    }

    public void toCloudMetaData(ArrayList metaDataList, List driveFiles) {
        Iterator var3 = driveFiles.iterator();

        while (var3.hasNext()) {
            DriveFile driveFile = (DriveFile) var3.next();
            if (driveFile != null && !driveFile.isEmpty()) {
                if (App.logger.isDebug()) {
                    App.logger.debug("Children: " + driveFile.getName());
                }

                // A file id that is itself a key in the folder map marks a folder, and its path is
                // the folder path without the name appended.
                boolean isFolder = ((HashMap) this.quaternary).containsKey(driveFile.getId());
                CloudMetaData metaData = new CloudMetaData();
                DriveFolder driveFolder = (DriveFolder) ((HashMap) this.quaternary).get(driveFile.getId());
                // When the file is not a folder, its parents are tried in order and the first
                // known one wins.
                if (driveFolder == null && CollectionUtils2.isNotEmpty(driveFile.getParents())) {
                    Iterator var7 = driveFile.getParents().iterator();

                    while (var7.hasNext()) {
                        String parentId = (String) var7.next();
                        driveFolder = (DriveFolder) ((HashMap) this.quaternary).get(parentId);
                        if (driveFolder != null) {
                            break;
                        }
                    }
                }

                String drPath;
                if (driveFolder != null) {
                    String path = driveFolder.getPath();
                    if (!isFolder) {
                        path = path + "/" + driveFile.getName();
                    }

                    metaData.path = path;
                } else {
                    drPath = "Error convertToCloudMetaData: no folder for file: " + driveFile;
                    App.logger.error(drPath);
                }

                metaData.name = driveFile.getName();
                if (driveFile.getSize() != null) {
                    metaData.size = driveFile.getSize().intValue();
                }

                metaData.folder = isFolder;
                if (driveFile.getModifiedTime() != null) {
                    metaData.modifiedAt = driveFile.getModifiedTime().value;
                    metaData.contentModifiedAt = driveFile.getModifiedTime().value;
                }

                metaDataList.add(metaData);
            }
        }

    }

    public void assignFingers(ChordShape shape, int variant) {
        ShapeAnalysis analysis = new ShapeAnalysis(shape, variant);
        int index = 0;
        int stringIndex = 0;
        int[] frets;
        while (true) {
            int count = shape.getStringCount();
            frets = analysis.frets;
            if (stringIndex >= count) {
                break;
            }

            FingerStrategy strategy;
            // Open or unplayed strings, with a fret below 1, take the strategy held in value.
            if (frets[stringIndex] < 1) {
                strategy = (AppUtils) this.value;
            } else {
                int fretCount = analysis.fretCount;
                // Spans of up to four frets, or exactly five when the shape starts at fret 0, use
                // the plain rule. For example, a span of 5 with start fret 0 uses primary, while a
                // span of 5 with start fret 3 goes on to the barre checks.
                if (fretCount > 4 && (fretCount != 5 || shape.getStartFret() != 0)) {
                    int barreLevel = analysis.barreLevel;
                    strategy = barreLevel == 2 ? (FingerRule) this.quaternary
                            : barreLevel >= 3 ? (FingerRule) this.quinary
                            : frets[stringIndex] > 4 ? (FingerRule) this.tertiary : (FingerRule) this.loadLatch;
                } else {
                    strategy = (FingerRule) this.primary;
                }
            }

            strategy.apply(shape, analysis, stringIndex);
            // maxFret only grows, ending at the highest fret of any string.
            shape.maxFret = Math.max(frets[stringIndex], shape.maxFret);
            stringIndex++;
        }

        // strings on the first fret try to share a finger with a neighbouring string
        for (; index < shape.getStringCount(); index++) {
            if (frets[index] == 1) {
                int[] fingers = analysis.fingers;
                if (index > 0) {
                    int finger = shape.findFinger(1, index - 1, fingers[index]);
                    if (finger > 0) {
                        shape.setFinger(1, index, fingers[index], finger);
                        continue;
                    }
                }

                if (index < shape.getStringCount() - 1) {
                    int finger = shape.findFinger(1, index + 1, fingers[index]);
                    if (finger > 0) {
                        shape.setFinger(1, index, fingers[index], finger);
                    }
                }
            }
        }
    }

    /**
     * Registers this folder and, recursively, all subfolders by path; a repeated path overwrites
     * the earlier folder.
     */
    public void indexFolder(DriveFolder folder) {
        String path = folder.getPath();
        App.logger.debug("Folder: " + path);
        ((HashMap) this.quinary).put(path, folder);
        if (CollectionUtils2.isNotEmpty(folder.subFolders)) {
            Iterator var3 = folder.subFolders.iterator();

            while (var3.hasNext()) {
                DriveFolder subFolder = (DriveFolder) var3.next();
                this.indexFolder(subFolder);
            }
        }

    }

    public InputStream download(String folderPath, String fileName) {
        App.logger.debug("download: " + this.joinPath(folderPath, fileName));
        String binPath = this.normalizePath(folderPath);
        // The folder is looked up under the normalized path, the same key form used when folders
        // are indexed.
        DriveFolder driveFolder = (DriveFolder) ((HashMap) this.quinary).get(binPath);
        if (driveFolder == null) {
            App.logger.error(Texts.join("Error download: Folder not found: ", folderPath));
            return null;
        } else {
            try {
                DriveFile file = driveFolder.findFile(fileName);
                if (file != null) {
                    DriveLibraryVersionCheck driveImpl = (DriveLibraryVersionCheck) this.primary;
                    Adapter2 helper = new Adapter2(17, driveImpl);
                    String fileId = file.getId();
                    FileGetRequest req = new FileGetRequest(helper, fileId);
                    req.setParameter("media", "alt");
                    return req.executeRaw().getContent();
                }

                App.logger.error("Error download: Could not find file: " + this.joinPath(folderPath, fileName));
                return null;
            } catch (IOException var13) {
                App.logger.exception(var13, "Error upload file: " + this.joinPath(folderPath, fileName));
                return null;
            }
        }
    }

    public String joinPath(String folderName, String fileName) {
        String binPath = this.normalizePath(folderName);
        binPath = binPath + "/" + fileName;
        return binPath;
    }

    public String buildText(SongLine songLine) {
        Object text = null;
        if ((int[]) this.tertiary != null) {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < ((int[]) this.tertiary).length; ++i) {
                if (songLine.getType() == ((int[]) this.tertiary)[i]) {
                    // tertiary holds line types and quaternary the texts at the same index.
                    // Matching texts are joined in array order, with one space inserted only when
                    // neither side already has a space character.
                    if (sb.length() > 0 && !Character.isSpaceChar(sb.charAt(sb.length() - 1)) && StringUtils.isNotEmpty(((String[]) this.quaternary)[i]) && !Character.isSpaceChar((new StringBuilder(((String[]) this.quaternary)[i])).charAt(0))) {
                        sb.append(' ');
                    }

                    sb.append((((String[]) this.quaternary)[i]));
                }
            }

            return sb.toString();
        } else {
            // Without configured line types the result is null, not an empty string.
            return (String) text;
        }
    }

    /**
     * Returns the index of a distinct end line when one is set, else the start index. Without line
     * infos or a start number it gives -1, because getLineIndex then fails the same check.
     */
    public int getLineNumber() {
        Song song = (Song) this.primary;
        if (CollectionUtils2.isNotEmpty(song.songLineInfos) && this.hasLineNumber()) {
            SongLine start = this.getSongLine();
            int startIndex = song.indexOfSongLineInfo(start);
            SongLine end = null;
            if (this.loadLatch != null) {
                SongLine endGroup = null;
                if (CollectionUtils2.isNotEmpty(song.songLineInfos)) {
                    Integer endLineNumber = (Integer) this.loadLatch;
                    if (endLineNumber != null) {
                        endGroup = song.getSongLineInfoByLineNumber(endLineNumber);
                        if (endGroup != null) {
                            if (CollectionUtils2.isNotEmpty(endGroup.mergedLines)) {
                                // An end group resolves to its last child, while a start group
                                // resolves to its first child in getSongLine.
                                endGroup = (SongLine) Lists.last(endGroup.mergedLines);
                            }
                        } else {
                            // An end line number that is not found falls back to the last line of
                            // the song.
                            Logger4.get().warn("getSongLineInfoEndGroup: endLineNumber not found. Last line selected");
                            endGroup = (SongLine) Lists.last(song.songLineInfos);
                        }
                    }
                }

                if (endGroup != start) {
                    end = endGroup;
                }
            }

            return end != null ? song.indexOfSongLineInfo(end) : startIndex;
        } else {
            return this.getLineIndex();
        }
    }

    public SongLine getSongLine() {
        Song song = (Song) this.primary;
        if (CollectionUtils2.isNotEmpty(song.songLineInfos)) {
            // Callers check hasLineNumber first; a group resolves to its first child, and an
            // unknown number gives null.
            SongLine info = song.getSongLineInfoByLineNumber((Integer) this.quinary);
            if (info != null) {
                if (CollectionUtils2.isNotEmpty(info.mergedLines)) {
                    return (SongLine) info.mergedLines.get(0);
                }

                return info;
            }
        }

        return null;
    }

    public int getLineIndex() {
        Song song = (Song) this.primary;
        if (CollectionUtils2.isNotEmpty(song.songLineInfos) && this.hasLineNumber()) {
            SongLine info = this.getSongLine();
            return song.indexOfSongLineInfo(info);
        } else {
            return -1;
        }
    }

    public boolean hasLineNumber() {
        return this.quinary != null;
    }

    /**
     * Maps a drawable id to its tint list; ids matching no case return null.
     */
    public ColorStateList getIconTint(android.content.Context paramContext,
                                      int paramInt) {
        if (paramInt != 2131230780) {
            int temp;
            if (paramInt == 2131230826) {
                return ReceiverHelperBase.loadColorStateList(paramContext, 2131099672);
            }
            if (paramInt == 2131230825) {
                int[][] arr = new int[3][];
                int[] intArr = new int[3];
                android.content.res.ColorStateList tcsl = ThemeColors.getColorStateList(paramContext, R.attr.cacheEntry_getIconTint4);
                // A stateful theme list supplies the disabled and default colors directly;
                // otherwise they are derived from the theme color.
                if (tcsl != null && tcsl.isStateful()) {
                    arr[0] = ThemeColors.STATE_DISABLED;
                    intArr[0] = tcsl.getColorForState(arr[0], 0);
                    arr[1] = ThemeColors.STATE_CHECKED;
                    intArr[1] = ThemeColors.getColor(paramContext, R.attr.cacheEntry_getIconTint2);
                    arr[2] = ThemeColors.STATE_DEFAULT;
                    intArr[2] = tcsl.getDefaultColor();
                } else {
                    arr[0] = ThemeColors.STATE_DISABLED;
                    intArr[0] = ThemeColors.getDisabledColor(paramContext, R.attr.cacheEntry_getIconTint4);
                    arr[1] = ThemeColors.STATE_CHECKED;
                    intArr[1] = ThemeColors.getColor(paramContext, R.attr.cacheEntry_getIconTint2);
                    arr[2] = ThemeColors.STATE_DEFAULT;
                    intArr[2] = ThemeColors.getColor(paramContext, R.attr.cacheEntry_getIconTint4);
                }

                return (android.content.res.ColorStateList) (new android.content.res.ColorStateList(arr, intArr));
            }
            if (paramInt == 2131230768) {
                temp = ThemeColors.getColor(paramContext, R.attr.cacheEntry_buildColorStateList);
                return buildColorStateList(paramContext, temp);
            }
            if (paramInt == 2131230762) {
                return buildColorStateList(paramContext, 0);
            }
            if (paramInt == 2131230767) {
                temp = ThemeColors.getColor(paramContext, R.attr.cacheEntry_getIconTint);
                return buildColorStateList(paramContext, temp);
            }
            if ((paramInt == 2131230821) || (paramInt == 2131230822)) {
                return ReceiverHelperBase.loadColorStateList(paramContext, 2131099671);
            }
            if (contains((int[]) this.primary, paramInt)) {
                return ThemeColors.getColorStateList(paramContext, R.attr.cacheEntry_getIconTint3);
            } else if (contains((int[]) this.quaternary, paramInt)) {
                return ReceiverHelperBase.loadColorStateList(paramContext, 2131099668);
            } else if (contains((int[]) this.quinary, paramInt)) {
                return ReceiverHelperBase.loadColorStateList(paramContext, 2131099667);
            } else if (paramInt == 2131230818) {
                return ReceiverHelperBase.loadColorStateList(paramContext, 2131099670);
            }

            return null;
        }

        return ReceiverHelperBase.loadColorStateList(paramContext, 2131099669);
    }

    public ArrayList listFiles(String query, String fields) {
        DriveLibraryVersionCheck driveImpl = (DriveLibraryVersionCheck) this.primary;
        ArrayList list = new ArrayList();

        try {
            // nextPageToken is requested along with the caller's fields, or paging would stop
            // after the first page.
            String pageFields = "nextPageToken, ".concat(fields);
            FilesListRequest request = new FilesListRequest(driveImpl, "GET", "files", null, FileList.class);
            request.setPair(query);
            request.setMaxPageSize();
            request.setProperty(pageFields);
            FileList result = (FileList) request.execute();
            list.addAll(result.getFiles());

            // Fetches further pages with the same query until no token comes back.
            for (String nextPageToken = result.getNextPageToken(); nextPageToken != null; nextPageToken = result.getNextPageToken()) {
                FilesListRequest innerRequest = new FilesListRequest(driveImpl, "GET", "files", null, FileList.class);
                innerRequest.setPair(query);
                innerRequest.setPageToken(nextPageToken);
                innerRequest.setProperty(pageFields);
                result = (FileList) innerRequest.execute();
                list.addAll(result.getFiles());
            }

            return list;
        } catch (Exception var14) {
            App.logger.exception(var14, "Error listFiles");
            return list;
        }
    }

    public BufferedSource openAsset() throws IOException {
        PlatformHolder consumers = PlatformHolder.current;
        PlatformHolder registry = PlatformHolder.current;
        Context ctx = registry != null ? ((ContextHolder) registry).getContext() : null;
        AssetManager assets = ctx != null ? ctx.getAssets() : null;
        if (assets == null) {
            // A null build fingerprint is taken as a run outside a device, which only chooses the
            // wording of the failure message.
            if (Build.FINGERPRINT == null) {
                Preconditions2.fail("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test");
            } else {
                Preconditions2.fail("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.");
            }

            return null;
        } else {
            InputStream inputStream = assets.open((String) this.value);
            return StreamReaders.buffer(inputStream);
        }
    }

    /**
     * Reads two length-prefixed blocks: an int byte count followed by that many bytes, once for
     * the certificate and once for the hash. The latch is counted down in finally, so threads
     * waiting on it wake even when opening or reading fails.
     */
    public void load() throws IOException {
        try {
            BodySource bd = new BodySource(this.openAsset());
            DataBlock certificate;
            DataBlock hash;

            try {
                int lengthOfCertificate = bd.readInt();
                certificate = bd.readByteString(lengthOfCertificate);
                int lengthOfHash = bd.readInt();
                hash = bd.readByteString(lengthOfHash);
            } catch (Throwable var54) {
                // Closes the source with the original throwable attached, then rethrows it, so the
                // read error is the one reported.
                Closer.closeWith(bd, var54);
                throw var54;
            }

            bd.close();
            // Both blocks are published under the same lock, so a reader that synchronizes on this
            // entry sees them together or not at all.
            synchronized (this) {
                this.tertiary = certificate;
                this.quaternary = hash;
            }
        } finally {
            ((CountDownLatch) this.loadLatch).countDown();
        }

    }

    public void loadChildren(DriveFolder folder) {
        // A null files list means not yet loaded, so children are fetched once per folder. Only
        // direct, non-trashed children are listed.
        if (folder.files == null) {
            StringBuilder query = new StringBuilder();
            query.append("'").append(folder.file.getId()).append("' in parents");
            query.append(" and trashed = false");
            String fields = "files(id, name, size, modifiedTime, parents, mimeType)";
            ArrayList childList = this.listFiles(query.toString(), fields);
            folder.setFiles(childList);
        }
    }

    /**
     * A menu handler is created only while none is set. The id, matched ignoring case, picks the
     * kind, and quaternary is cleared alongside it.
     */
    public void setMenu(String id) {
        View anchor = (View) this.primary;
        EditText editText = (EditText) this.loadLatch;
        EditActivity activity = (EditActivity) this.value;
        if ((TextEditHelper) this.tertiary == null) {
            if ("menu_lyrics_pad".equalsIgnoreCase(id) && !((TextEditHelper) this.tertiary instanceof LyricsPadMenu)) {
                this.quaternary = null;
                this.tertiary = new LyricsPadMenu(activity, editText, anchor);
            } else if ("menu_notepad".equalsIgnoreCase(id) && !((TextEditHelper) this.tertiary instanceof EditMenu)) {
                this.quaternary = null;
                this.tertiary = new EditMenu(activity, editText, anchor);
            } else if ("menu_song".equalsIgnoreCase(id) && !((TextEditHelper) this.tertiary instanceof ImagePickerHost)) {
                this.quaternary = null;
                ImagePickerHost editMenu = new ImagePickerHost(activity, editText, anchor);
                editMenu.items = new HashMap();
                this.tertiary = editMenu;
            } else if ((TextEditHelper) this.tertiary == null) {
                App.logger.error(Texts.join("Error setMenu: editMenuHandler is null - ", id));
            }

        }
    }

    public String normalizePath(String path) {
        Character separator = '/';
        if (!StringUtils.isEmpty(path)) {
            String normalized;
            if (!StringUtils.startsWith(path, separator)) {
                normalized = Texts.join("/", path);
            } else {
                normalized = path;
            }

            // A lone "/" is kept; a trailing separator is cut only from longer paths.
            return path.length() > 1 && StringUtils.endsWith(path, separator) ? Substrings.cut(normalized, 1, 0) : normalized;
        } else {
            // An empty or null path maps to the root folder's name, or to an empty string when no
            // root is set.
            return this.tertiary != null ? ((DriveFolder) this.tertiary).file.getName() : "";
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 8:
                final ProgressionDispatcher requestBody = (ProgressionDispatcher) this.quaternary;
                StringBuilder result = new StringBuilder(32);
                result.append("Request{method=");
                result.append((String) this.value);
                result.append(", url=");
                result.append((RequestUrl) this.primary);

                Headers headers = (Headers) this.loadLatch;
                if (headers.size() != 0) {
                    result.append(", headers=[");
                    int index = 0;

                    for (Iterator i = headers.iterator(); i.hasNext(); ) {
                        Object next = i.next();
                        int nextIndex = index + 1;
                        // index turns negative only after int wraparound, so this stops a wrong
                        // separator count on an overflowing header list.
                        if (index < 0) {
                            throw new ArithmeticException("Index overflow has happened.");
                        }

                        Pair2 pair = (Pair2) next;
                        String name = (String) pair.first;
                        String value = (String) pair.second;
                        if (index > 0) {
                            result.append(", ");
                        }
                        result.append(name);
                        result.append(':');
                        // Values of sensitive headers are masked, so secrets do not reach logs.
                        result.append(Closer2.isSensitive(name) ? "██" : value);
                        index = nextIndex;
                    }

                    result.append(']');
                }

                if (!ArrayUtils.areEqual(requestBody, ProgressionDispatcher.MODE_SECOND)) {
                    result.append(", tags=");
                    result.append(requestBody);
                }

                result.append('}');
                return result.toString();
            case 9:
                // A selection prints its start from quinary and its end from loadLatch.
                return "SongTextSelection{start=" + (Integer) this.quinary + ", end=" + (Integer) this.loadLatch + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Puts the request fields back into a builder, with headers turned into a builder again.
     */
    public RequestBuilder toBuilder() {
        RequestBuilder builder = new RequestBuilder(0);
        builder.url = (RequestUrl) this.primary;
        builder.method = (String) this.value;
        builder.body = (RequestBodies) this.tertiary;
        builder.tags = (ProgressionDispatcher) this.quaternary;
        builder.headers = ((Headers) this.loadLatch).newBuilder();
        return builder;
    }
}
