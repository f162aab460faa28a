/*
 * Builds, publishes and opens share links for stored items. Sharing exports an item to a temp file
 * through its group's exporter, uploads it under its MD5 hex and sends a chooser intent whose text
 * embeds a link made of the share prefix, the type, the hash and an optional encoded name. Opening
 * a link parses the type and hash back out, builds matching content through createContent and
 * starts a download whose result goes to a ViewActionHandler. The untyped fields are reused
 * between calls: parseShareLink stores the hash in labelView and the created content in delegate,
 * and provider holds a SetListZipExporter or a lazily made TaggedHolder.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.util.JsonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * One class serves several roles chosen by variant: 0 imports a shared set list using three views
 * and a SetListZipExporter provider, 1 forwards shareable and selectable checks to a delegate, other
 * values use base behaviour except for option display.
 */
public final class ShareLinkContent extends ShareContent {

    /**
     * Selects the behaviour of every overridden method; fixed at construction.
     */
    public final int              variant;
    /**
     * In variant 0, the checkbox that lets an import go ahead despite a same-named set list;
     * parseShareLink resets it to null.
     */
    public Object                 checkBox;
    /**
     * In variant 0, an options view that showOptions makes visible; otherwise a ShareContent that
     * parseShareLink sets first to this and then to createContent's result, which may be null.
     */
    public Object                 delegate;
    /**
     * In variant 0, the checkbox that asks for a zip import; after parseShareLink, the hash
     * segment of the link as a String.
     */
    public Object                 labelView;
    /**
     * A SetListZipExporter in variant 0; otherwise a TaggedHolder created on the first upload or
     * parse that needs it.
     */
    public Object                 provider;

    public ShareLinkContent(final BaseActivity baseActivity, final InputActionKind shareResourceType, final String fileName, final int variant) {
        super(baseActivity, shareResourceType, fileName);
        this.variant = variant;
    }

    /**
     * Builds base plus type name plus id, with the URL-encoded name appended as a further segment
     * when name is given, e.g. song and "abc" give ".../share/song/abc".
     */
    public static String buildShareLink(final InputActionKind shareResourceType, final String id, final String name) {
        final StringBuilder sb = new StringBuilder();
        sb.append("https://songs.example/share/");
        sb.append(shareResourceType.name());
        sb.append("/");
        String link = sb.toString() + id;
        if (name != null) {
            // URLEncoder turns spaces into plus signs, so the name "my song" becomes the segment
            // "my+song".
            link = FormatUtils.builderOf(link, "/").append(URLEncoder.encode(name)).toString();
        }
        return link;
    }

    /**
     * Maps a store group to a share type by ordinal, with b choosing the list form where one
     * exists. Ordinals 7, 8, 12, 13, 17, 18, 19, 25, 28 and 29 give paired kinds, and 27 gives
     * setlist whatever b is. Any other ordinal is logged and yields UNKNOWN. For example, ordinal
     * 28 gives song, or songlist when b is true.
     */
    public static InputActionKind toShareResourceType(final StoreGroup storeGroup, final boolean b) {
        final int ordinal = storeGroup.ordinal();
        if (ordinal == 7) {
            InputActionKind inputActionKind;
            if (b) {
                inputActionKind = InputActionKind.chordpadlist;
            }
            else {
                inputActionKind = InputActionKind.chordpad;
            }
            return inputActionKind;
        }
        if (ordinal == 8) {
            InputActionKind inputActionKind;
            if (b) {
                inputActionKind = InputActionKind.chordprogressionlist;
            }
            else {
                inputActionKind = InputActionKind.chordprogression;
            }
            return inputActionKind;
        }
        // The outer switch handles 12, 13, 17, 18, 19 and 25; its default passes the other
        // ordinals to a nested switch for 27 to 29.
        switch (ordinal) {
            default: {
                switch (ordinal) {
                    default: {
                        App.logger.error("storeGroupId not defined for sharing: " + storeGroup);
                        return InputActionKind.UNKNOWN;
                    }
                    case 29: {
                        InputActionKind inputActionKind;
                        if (b) {
                            inputActionKind = InputActionKind.songwriterlist;
                        }
                        else {
                            inputActionKind = InputActionKind.songwriter;
                        }
                        return inputActionKind;
                    }
                    case 28: {
                        InputActionKind inputActionKind;
                        if (b) {
                            inputActionKind = InputActionKind.songlist;
                        }
                        else {
                            inputActionKind = InputActionKind.song;
                        }
                        return inputActionKind;
                    }
                    case 27: {
                        return InputActionKind.setlist;
                    }
                }
            }
            case 19: {
                InputActionKind inputActionKind;
                if (b) {
                    inputActionKind = InputActionKind.lyricspadlist;
                }
                else {
                    inputActionKind = InputActionKind.lyricspad;
                }
                return inputActionKind;
            }
            case 18: {
                InputActionKind inputActionKind;
                if (b) {
                    inputActionKind = InputActionKind.quizfretboardlist;
                }
                else {
                    inputActionKind = InputActionKind.quizfretboard;
                }
                return inputActionKind;
            }
            case 17: {
                InputActionKind inputActionKind;
                if (b) {
                    inputActionKind = InputActionKind.quizearlist;
                }
                else {
                    inputActionKind = InputActionKind.quizear;
                }
                return inputActionKind;
            }
            case 25: {
                InputActionKind inputActionKind;
                if (b) {
                    inputActionKind = InputActionKind.practicelist;
                }
                else {
                    inputActionKind = InputActionKind.practice;
                }
                return inputActionKind;
            }
            case 13: {
                InputActionKind inputActionKind;
                if (b) {
                    inputActionKind = InputActionKind.drummachinelist;
                }
                else {
                    inputActionKind = InputActionKind.drummachine;
                }
                return inputActionKind;
            }
            case 12: {
                InputActionKind inputActionKind;
                if (b) {
                    inputActionKind = InputActionKind.drumkitlist;
                }
                else {
                    inputActionKind = InputActionKind.drumkit;
                }
                return inputActionKind;
            }
        }
    }

    /**
     * Variant 0 imports the chosen file as a set list; every other variant defers to the base
     * class.
     */
    @Override
    public void onFileChosen(final File file) {
        switch (variant) {
            default: {
                super.onFileChosen(file);
                break;
            }
            case 0: {
                final SetListZipExporter exporter = (SetListZipExporter) this.provider;
                // checked bypasses the name clash test, and zipImport hands the file to
                // ZipImportTask afterwards and keeps the set list screen from opening here.
                final boolean checked = ((CheckBox)this.checkBox).isChecked();
                final boolean zipImport = ((CheckBox)this.labelView).isChecked();
                final BaseActivity baseActivity = exporter.activity;
                final SetList setList = exporter.loadSetList(file);
                boolean imported = false;
                if (setList == null) {
                    App.logger.error("Could not show setList: " + file.getName());
                }
                else {
                    boolean b;
                    // Without the bypass, a favourite-store item found by the set list's name
                    // blocks storing it and shows a warning that names that item.
                    if (!checked) {
                        final StoreDatabase favoriteStore = App.favoriteStore;
                        final StoreGroup no_STORE_GROUP = StoreGroup.NO_STORE_GROUP;
                        final StoreItem findByName = favoriteStore.storeHelper.findByName(setList.getName(), 1401L);
                        if (findByName != null) {
                            DialogUtil.show(baseActivity, App.getStringWithPlaceholder(2131820701, findByName.getName()), false, MessageType.Warning);
                            b = false;
                        }
                        else {
                            b = true;
                        }
                    }
                    else {
                        b = true;
                    }
                    if (b) {
                        // This runs before serialisation, so whatever it changes on setList is
                        // part of the stored JSON.
                        SetListZipExporter.resolveEntryReferences(setList);
                        final String folder = AppModels.getSetList().lastFolder;
                        final SetListItem setListItem = new SetListItem(setList);
                        setListItem.setName(setList.getName());
                        final String setListToJson = JsonUtil.setListToJson(setList);
                        final StringBuilder sb2 = new StringBuilder();
                        // The JSON is stored under the key lastFolder + SEPARATOR + "sl_json",
                        // where lastFolder comes from the set-list model.
                        sb2.append(folder);
                        sb2.append(Constants.SEPARATOR);
                        sb2.append("sl_json");
                        setListItem.putString(sb2.toString(), setListToJson);
                        App.favoriteStore.addStoreItem(setListItem);
                        AppModels.getSetList().setSetList(setList);
                        // With a zip import pending, navigation is left to that import.
                        if (!zipImport) {
                            AppNavigator.openSetList(baseActivity, true);
                        }
                    }
                    if (zipImport) {
                        // ZipImportTask gets both the bypass flag and b, which says whether the
                        // set list was stored, and it runs even when the name check failed.
                        new ZipImportTask(exporter, exporter.activity, file, checked, b).runImport();
                        imported = true;
                    }
                }
                // finishAfterImport stays false while a zip import is still running; on a load failure or
                // with no import it becomes true.
                this.finishAfterImport = !imported;
                break;
            }
        }
    }

    /**
     * Variant 0 loads the file as a set list, makes it current and opens the set-list screen; a
     * file that does not load is only logged, and nothing is thrown.
     */
    @Override
    public void showFile(final File file) throws FileNotFoundException {
        switch (variant) {
            default: {
                super.showFile(file);
                return;
            }
            case 0: {
                final SetList setList = ((SetListZipExporter)this.provider).loadSetList(file);
                if (setList != null) {
                    AppModels.getSetList().setSetList(setList);
                    AppNavigator.openSetList(super.activity, true);
                    return;
                }
                App.logger.error("could not show setList: " + super.fileName);
            }
        }
    }

    /**
     * Variant 0 text is the set list name, a blank line, a localised label with a colon, then one
     * entry name per line; a list "Gig" with entries A and B gives "Gig", "", "<label>:", "A",
     * "B". An unloadable file gives an empty string, and a null file falls back to the base text.
     */
    @Override
    public String describeFile(final File file) {
        switch (variant) {
            default: {
                return super.describeFile(file);
            }
            case 0: {
                if (file == null) {
                    return super.describeFile(file);
                }
                final StringBuffer sb = new StringBuffer();
                final SetList setList = ((SetListZipExporter)this.provider).loadSetList(file);
                if (setList != null) {
                    sb.append(setList.getName());
                    sb.append(StringUtils.getLineSeparator());
                    sb.append(StringUtils.getLineSeparator());
                    sb.append(App.getString(2131821075));
                    sb.append(":");
                    sb.append(StringUtils.getLineSeparator());
                    final Iterator<SetListEntry> iterator = setList.getEntries().iterator();
                    while (iterator.hasNext()) {
                        sb.append(iterator.next().getName());
                        sb.append(StringUtils.getLineSeparator());
                    }
                }
                return sb.toString();
            }
        }
    }

    /**
     * Variant 1 is shareable when the delegate is this object, which would otherwise recurse
     * forever, or when the delegate reports itself shareable.
     */
    @Override
    public boolean isShareable() {
        switch (variant) {
            default: {
                return super.isShareable();
            }
            case 1: {
                final ShareContent shareContent = (ShareContent) this.delegate;
                return shareContent == this || shareContent.isShareable();
            }
        }
    }

    /**
     * Variant 1 asks the delegate, using the base implementation when the delegate is this so the
     * call cannot recurse into itself.
     */
    @Override
    public boolean isSelectable() {
        switch (variant) {
            default: {
                return super.isSelectable();
            }
            case 1: {
                final ShareContent shareContent = (ShareContent) this.delegate;
                if (shareContent == this) {
                    return super.isSelectable();
                }
                return shareContent.isSelectable();
            }
        }
    }

    /**
     * Other variants show the delegate's options first, unless the delegate is this, and then
     * their own; variant 0 reveals its three option views before the base call.
     */
    @Override
    public final void showOptions() {
        switch (variant) {
            default: {
                final ShareContent shareContent = (ShareContent) this.delegate;
                if (shareContent != this) {
                    shareContent.showOptions();
                }
                super.showOptions();
                break;
            }
            case 0: {
                ((View)this.delegate).setVisibility(View.VISIBLE);
                ((CheckBox)this.checkBox).setVisibility(View.VISIBLE);
                ((CheckBox)this.labelView).setVisibility(View.VISIBLE);
                super.showOptions();
                break;
            }
        }
    }

    /**
     * Builds the content for a parsed share type by ordinal. Ordinal 21 yields a variant-0
     * ShareLinkContent wired to a new SetListZipExporter and three views of the activity. Each
     * pair of ordinals from 1 to 20 yields a ShareListContent with its own list kind, for example
     * 9 or 10 give kind 6. Ordinal 0 and anything above 21 are logged and return null.
     */
    public ShareContent createContent(final InputActionKind inputActionKind) {
        final int ordinal = inputActionKind.ordinal();
        final BaseActivity activity = this.activity;
        switch (ordinal) {
            default: {
                App.logger.error("doShowContent not supported for : " + inputActionKind);
                return null;
            }
            case 21: {
                final ShareLinkContent shareLinkContent = new ShareLinkContent(activity, inputActionKind, super.fileName, 0);
                shareLinkContent.provider = new SetListZipExporter(activity, false);
                shareLinkContent.delegate = activity.findViewById(2131298116);
                shareLinkContent.checkBox = (CheckBox) activity.findViewById(2131297797);
                shareLinkContent.labelView = (CheckBox) activity.findViewById(2131297374);
                ((CheckBox)shareLinkContent.labelView).setText(2131821588);
                return shareLinkContent;
            }
            case 19:
            case 20: {
                return new ShareListContent(activity, inputActionKind, super.fileName, 9);
            }
            case 17:
            case 18: {
                return new ShareListContent(activity, inputActionKind, super.fileName, 8);
            }
            case 15:
            case 16: {
                return new ShareListContent(activity, inputActionKind, super.fileName, 7);
            }
            case 13:
            case 14: {
                return new ShareListContent(activity, inputActionKind, super.fileName, 5);
            }
            case 11:
            case 12: {
                return new ShareListContent(activity, inputActionKind, super.fileName, 4);
            }
            case 9:
            case 10: {
                return new ShareListContent(activity, inputActionKind, super.fileName, 6);
            }
            case 5:
            case 6: {
                return new ShareListContent(activity, inputActionKind, super.fileName, 2);
            }
            case 7:
            case 8: {
                return new ShareListContent(activity, inputActionKind, super.fileName, 3);
            }
            case 3:
            case 4: {
                return new ShareListContent(activity, inputActionKind, super.fileName, 1);
            }
            case 1:
            case 2: {
                return new ShareListContent(activity, inputActionKind, super.fileName, 0);
            }
        }
    }

    /**
     * Exports each item to its own temp file with the handler for the first item's group, then
     * copies each file's bytes into a zip entry named after the item. An empty list fails at
     * list.get(0). When no handler exists, the temp file is returned without anything written to
     * it.
     */
    public File exportToZip(final ArrayList<StoreItem> list) {
        try {
            final BaseActivity activity = this.activity;
            final File tempFile = FileUtils.createTempFile(activity);
            final StoreGroup fromId = StoreGroup.fromId(list.get(0).uid);
            final StoreItemExporter groupAdapter = StoreGroupUtils.createHandler(activity, fromId, true);
            if (groupAdapter != null) {
                final ArrayList<ExportEntry> entries = new ArrayList<ExportEntry>();
                for (final StoreItem storeItem : list) {
                    final File itemFile = FileUtils.createTempFile(activity);
                    groupAdapter.exportItem(itemFile, storeItem);
                    final String name = storeItem.getName();
                    final ExportEntry exportEntry = new ExportEntry();
                    exportEntry.name = name;
                    exportEntry.file = itemFile;
                    entries.add(exportEntry);
                }
                ZipOutputStream zipOutputStream = null;
                FileOutputStream fileOutputStream = null;
                // Two items with the same name produce a duplicate-entry ZipException, which is
                // logged and rethrown like any other write error.
                try {
                    fileOutputStream = new FileOutputStream(tempFile);
                    zipOutputStream = new ZipOutputStream(fileOutputStream);
                    for (final ExportEntry entry : entries) {
                        final byte[] bytes = FileUtils.readFileBytes(entry.file);
                        zipOutputStream.putNextEntry(new ZipEntry(entry.name));
                        zipOutputStream.write(bytes, 0, bytes.length);
                        zipOutputStream.closeEntry();
                    }
                }
                catch (IOException ex) {
                    // Write errors are logged and then passed on to the caller.
                    AppLog.getLogger().logException(ex);
                    throw ex;
                }
                finally {
                    // Both streams are closed whether or not a write failed, the zip stream before
                    // the file stream.
                    CloseUtil.close(zipOutputStream);
                    CloseUtil.close(fileOutputStream);
                }
            }
            return tempFile;
        }
        catch (Throwable t) {
            // Checked exceptions from export and zip writing leave this method unwrapped through
            // sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    /**
     * Uploads the item, then opens a chooser for a plain-text SEND intent. The title is a
     * localised prefix plus the type label, and the subject adds the quoted item name. The text is
     * a localised template with the type and name filled in and #PLACEHOLDER3# replaced by the
     * link. A failed upload does not throw, so its error text takes the place of the link. Any
     * exception is logged, and the text built so far is returned, which is null if the failure
     * came before the text was set.
     */
    public String shareStoreItem(final StoreItem storeItem) {
        String s = null;
        final Context activity = this.activity;
        try {
            final InputActionKind shareResourceType = toShareResourceType(StoreGroup.fromId(storeItem.uid), false);
            this.actionKind = shareResourceType;
            final String shareResourceString = StoreTexts.getShareResourceString(activity, shareResourceType);
            final String uploadStoreItem = this.uploadStoreItem(storeItem, shareResourceType);
            final String string = activity.getString(2131822705);
            final StringBuilder sb = new StringBuilder();
            sb.append(string);
            sb.append(" ");
            sb.append(shareResourceString);
            final String title = sb.toString();
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(title);
            sb2.append(" '");
            sb2.append(storeItem.getName());
            sb2.append("'");
            final String subject = sb2.toString();
            s = App.getStringWithPlaceholders(2131822710, shareResourceString, storeItem.getName()).replace("#PLACEHOLDER3#", uploadStoreItem);
            final Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", s);
            activity.startActivity(Intent.createChooser(intent, title));
            return s;
        }
        catch (Exception ex) {
            App.logger.logException(ex);
            return s;
        }
    }

    /**
     * Resets the link state, then splits the path after the prefix into a type, a hash and an
     * optional encoded name. A two-part path needs a 32-digit hex hash and names the file after
     * the type's label. A three-part path takes segment 1 unchecked and decodes segment 2 as the
     * file name, so "song/<hash>/My+Song" gives the file name "My Song" before sanitising. True
     * means the delegate was built and the download started.
     */
    public boolean parseShareLink(final String s) {
        super.fileName = FileUtils.sanitizeFileNameWithExtension(null);
        this.actionKind = null;
        this.checkBox = null;
        this.labelView = null;
        // delegate points at this until a link parses, so the variant-1 checks fall back to base
        // behaviour.
        this.delegate = this;
        if (StringUtils.isBlank(s)) {
            App.logger.warn(Strings2.format("No shareLink", s));
            return false;
        }
        App.logger.info(Strings2.format("Parse shareLink: ", s));
        String substring;
        // The prefix here is 28 characters; other input is cut at 27 characters without checking
        // its start, and shorter input is treated as empty and rejected.
        if (s.startsWith("https://songs.example/share/")) {
            substring = s.substring(28);
        }
        else {
            substring = s.length() >= 27 ? s.substring(27) : "";
        }
        if (StringUtils.isBlank(substring)) {
            App.logger.warn("No shareLink content".concat(substring));
            return false;
        }
        final String[] split = substring.split("/");
        this.actionKind = EnumUtil.parseEnum(InputActionKind.class, split[0], false);
        if (this.actionKind == InputActionKind.UNKNOWN) {
            App.logger.warn("Unknown shareResourceType: ".concat(substring));
            return false;
        }
        // A path with only a type, such as "song/", splits into one part because trailing empty
        // strings are dropped, and is rejected here.
        if (split.length < 2) {
            App.logger.warn("No shareLink content".concat(substring));
            return false;
        }
        if (split.length < 3) {
            final String hash = split[1];
            // The hash must be exactly 32 hex characters, the length of the MD5 hex that
            // uploadFile uses as the id.
            if (hash != null && hash.matches("^[a-fA-F0-9]{32}$")) {
                this.labelView = split[1];
                super.fileName = FileUtils.sanitizeFileNameWithExtension(StoreTexts.getShareResourceString(super.activity, this.actionKind));
            }
            else {
                App.logger.warn("No shareLink content".concat(substring));
                return false;
            }
        }
        else {
            this.labelView = split[1];
            super.fileName = FileUtils.sanitizeFileNameWithExtension(URLDecoder.decode(split[2]));
        }
        // createContent may return null for an unsupported type, and the download still starts.
        this.delegate = this.createContent(this.actionKind);
        final ViewActionHandler viewActionHandler = new ViewActionHandler(7, this);
        // provider is created on first need and kept for later uploads and downloads.
        if (this.provider == null) {
            this.provider = new TaggedHolder(super.activity);
        }
        ((TaggedHolder) this.provider).downloadSharedFile(this.actionKind.name(), (String) this.labelView, viewActionHandler);
        return true;
    }

    /**
     * Uploads the file under the lower-cased type name and its MD5 hex, then returns the share
     * link built from the type name as declared, the hash and the name s. Any exception is logged
     * and yields a fixed error text instead of a link, so callers cannot count on getting a URL.
     */
    public String uploadFile(final File file, final InputActionKind shareResourceType, final String s) {
        try {
            final String lowerCase = shareResourceType.name().toLowerCase();
            final String md5Hex = StringUtils.md5Hex(FileUtils.readFileBytes(file));
            if (this.provider == null) {
                this.provider = new TaggedHolder(super.activity);
            }
            ((TaggedHolder) this.provider).uploadFile(file, lowerCase, md5Hex);
            return buildShareLink(shareResourceType, md5Hex, s);
        }
        catch (Exception ex) {
            App.logger.error("Problems to uploadFile: " + ex);
            return "Error 123651";
        }
    }

    /**
     * Only the 21 kinds listed are accepted, exactly the non-UNKNOWN results of
     * toShareResourceType; any other kind is logged and returns an error text. The item is
     * exported to a temp file by its group's handler and passed to uploadFile together with its
     * name. A missing handler or any exception also ends in an error text.
     */
    public String uploadStoreItem(final StoreItem storeItem, final InputActionKind inputActionKind) {
        final BaseActivity activity = this.activity;
        if (inputActionKind != InputActionKind.chordpad && inputActionKind != InputActionKind.chordpadlist && inputActionKind != InputActionKind.chordprogression && inputActionKind != InputActionKind.chordprogressionlist && inputActionKind != InputActionKind.drumkit && inputActionKind != InputActionKind.drumkitlist && inputActionKind != InputActionKind.drummachine && inputActionKind != InputActionKind.drummachinelist && inputActionKind != InputActionKind.lyricspad && inputActionKind != InputActionKind.lyricspadlist && inputActionKind != InputActionKind.quizear && inputActionKind != InputActionKind.quizearlist && inputActionKind != InputActionKind.quizfretboard && inputActionKind != InputActionKind.quizfretboardlist && inputActionKind != InputActionKind.practice && inputActionKind != InputActionKind.practicelist && inputActionKind != InputActionKind.setlist && inputActionKind != InputActionKind.song && inputActionKind != InputActionKind.songlist && inputActionKind != InputActionKind.songwriter && inputActionKind != InputActionKind.songwriterlist) {
            App.logger.error("ShareResourceType not supported to uploadStoreItem: " + inputActionKind);
            return "Error 123748";
        }
        try {
            final StoreItemExporter groupAdapter = StoreGroupUtils.createHandler(activity, StoreGroup.fromId(storeItem.uid), true);
            if (groupAdapter != null) {
                final File tempFile = FileUtils.createTempFile(activity);
                groupAdapter.exportItem(tempFile, storeItem);
                return this.uploadFile(tempFile, inputActionKind, storeItem.getName());
            }
            App.logger.error("No StoreItemExporter for storeItem type: " + StoreGroup.fromId(storeItem.uid));
            return "Error 123749";
        }
        catch (Exception ex) {
            App.logger.error("Problems to uploadStoreItem: " + ex);
            return "Error 123650";
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged; the
        // return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
