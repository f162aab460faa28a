/*
 * Chooses per-store-group helpers by the StoreGroup's ordinal: a provider factory, an exporter, a
 * share link or an import screen. createProvider and createHandler cover nearly the same ordinals
 * but often map them to different classes. On an unlisted group the first returns null quietly,
 * while the second reports an error and then returns null. shareStoreGroup opens ShareActivity
 * with a built link only for ordinal 13. openStoreGroup opens song import for 28, the import file
 * search for 27, and does nothing for any other group.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import de.bravitro.droid.share.ShareActivity;
import de.bravitro.droid.store.import_.ImportFileSearchActivity;

public abstract class StoreGroupUtils
{
    // returns null for store groups without a provider
    public static FileItemFactory createProvider(final BaseActivity baseActivity, final StoreGroup storeGroup, final boolean flag) {
        // Cases match declaration positions, so reordering the StoreGroup constants changes which
        // helper each group gets.
        switch (storeGroup.ordinal()) {
            case 7:
                return new ProgressionDispatcher(18);
            case 8:
                return new ChordProgressionFileFactory();
            case 12:
                return new DrumKitFiles();
            case 13:
                return new DrumMachineFiles();
            case 17:
                return new QuizStoreHelper();
            case 18:
                // Ordinal 18 passes QUIZ_FRETBOARD, while ordinal 17 uses the no-argument
                // constructor.
                return new QuizStoreHelper(StoreGroup.QUIZ_FRETBOARD);
            case 19:
                return new AudioBridge(17);
            case 22:
                return new MidiRecordingFileFactory();
            case 25:
                return new AppUtils();
            case 27:
                return new SetListZipExporter(baseActivity, flag);
            case 28:
                return new StoreFileHandler(17);
            case 29:
                return new ProgressionDispatcher(17);
            default:
                return null;
        }
    }

    // reports unsupported store groups and returns null for them
    public static StoreItemExporter createHandler(final BaseActivity baseActivity, final StoreGroup storeGroup, final boolean flag) {
        // Ordinal 22 has a provider in createProvider but no case here, so it falls to the error
        // report.
        switch (storeGroup.ordinal()) {
            case 7:
                return new StoreFileHandler(17);
            case 8:
                return new ProgressionDispatcher(18);
            case 12:
                return new DrumKitFiles();
            case 13:
                return new DrumMachineFiles();
            case 17:
                return new QuizStoreHelper();
            case 18:
                return new QuizStoreHelper();
            case 19:
                return new LyricsPadFileExporter();
            case 25:
                return new AppUtils();
            case 27:
                return new SetListZipExporter(baseActivity, flag);
            case 28:
                return new SongStoreHelper(18);
            case 29:
                return new StoreFileHandler(19);
            default:
                ErrorReporter.report("StoreGroup not supported");
                return null;
        }
    }

    public static void shareStoreGroup(final BaseActivity baseActivity, final StoreGroup storeGroup) {
        final String replaceAll = baseActivity.getString(2131822429);
        String name = null;
        switch (storeGroup.ordinal()) {
            case 13:
                name = "publiclyShared";
                break;
        }
        // Every group other than ordinal 13 leaves name null, so the method only logs an error and
        // starts nothing.
        if (name == null) {
            App.logger.error("Error startDownload: No download available");
        }
        else {
            App.dialogs.getClass();
            // The link is built from the group's share resource type (requested with true), the
            // name and the fetched resource string, then parsed as the intent's data URI.
            final String buildShareLink = ShareLinkContent.buildShareLink(ShareLinkContent.toShareResourceType(storeGroup, true), name, replaceAll);
            final Intent intent = new Intent();
            intent.setClass(baseActivity, (Class)ShareActivity.class);
            intent.setData(Uri.parse(buildShareLink));
            baseActivity.startActivity(intent);
        }
    }

    public static void openStoreGroup(final BaseActivity baseActivity, final StoreGroup storeGroup) {
        switch (storeGroup.ordinal()) {
            case 28: {
                App.dialogs.openSongImport(baseActivity);
                return;
            }
            case 27: {
                App.dialogs.getClass();
                final Intent intent = new Intent();
                // The intent carries FLAG_ACTIVITY_NEW_TASK and passes the group's enum name as
                // the storeGroupId extra for the search screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(baseActivity, (Class)ImportFileSearchActivity.class);
                intent.putExtra("storeGroupId", storeGroup.name());
                baseActivity.startActivity(intent);
            }
        }
    }
}
