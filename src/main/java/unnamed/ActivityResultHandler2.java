/*
 * Routes an activity result to one of several behaviours chosen by the kind given at construction,
 * with target as the object each behaviour casts and acts on. getRequestCode reports the request
 * code each kind answers to, and onActivityResult runs the matching behaviour. The behaviours are:
 * confirming a restore from a picked file, filling in a missing data Uri before forwarding to
 * another handler, inserting a YouTube link into an editor, adding chords from a picked song or
 * chord progression, attaching a picked pattern, or passing picked store item ids to a consumer.
 * Both fields are final, so one instance always takes the same branch.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import de.bravitro.droid.backup.BackupActivity;
import de.bravitro.droid.chord.GripListCC;

import java.io.File;
import java.util.ArrayList;

public final class ActivityResultHandler2 implements ActivityResultHandler {
    /**
     * Selects the branch in both onActivityResult and getRequestCode; 0 to 4 each have their own
     * branch, and every other value uses the store item picker branch.
     */
    public final int kind;
    /**
     * Cast to a different type per kind (BackupActivity, another ActivityResultHandler, EditMenu,
     * GripListCC, DelegatingDispatcher or StoreItemPicker), so a kind paired with the wrong target
     * fails with a ClassCastException once its branch reaches the cast.
     */
    public final Object target;

    public ActivityResultHandler2(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onActivityResult(final int n, final int n2, final Intent intent) {
        final int kind = this.kind;
        // Stays null; case 4 passes it on when the dispatcher has nothing pending.
        PatternType noPattern = null;
        // Default answer; the branches that return it set it to false when the result does not
        // match.
        boolean b = true;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                // A matching result with no data Uri still returns true without showing anything.
                if (ActivityHelper.isResultOk(1070, n, n2)) {
                    final Uri data = intent.getData();
                    if (data != null) {
                        App.logger.debug(Utils.concatUri(data, "onActivityResult: fileUri: "));
                        final BackupActivity restoreFromFileUri = (BackupActivity)target;
                        final int defaultIndex = BackupActivity.defaultIndex;
                        App.logger.debug(Utils.concatUri(data, "restoreFromFileUri: "));
                        final AppNavigator dialogs = App.dialogs;
                        // The dialog text comes from the cache lookup keyed by the Uri's last path
                        // segment, not from the full Uri.
                        final String displayName = App.getCache().getMessage(data.getLastPathSegment());
                        // Nothing is restored here; the listener holds the activity and Uri and is
                        // handed to the confirm dialog.
                        final ActionClickListener3 listener = new ActionClickListener3(2, restoreFromFileUri, data);
                        dialogs.getClass();
                        AppNavigator.showConfirmWithText(restoreFromFileUri, displayName, listener);
                    }
                }
                else {
                    b = false;
                }
                return b;
            }
            case 1: {
                // When the chosen path arrives as a filePath extra instead of a data Uri, it is
                // turned into a file Uri so the wrapped handler can read getData() either way; a
                // blank extra or an intent that already has data is left as is.
                if (intent != null && intent.getData() == null) {
                    final String stringExtra = intent.getStringExtra("filePath");
                    if (StringUtils.isNotBlank(stringExtra)) {
                        intent.setData(Uri.fromFile(new File(stringExtra)));
                    }
                }
                // The wrapped handler gets the intent even when it is null, and its answer is
                // returned unchanged.
                return ((ActivityResultHandler)target).onActivityResult(n, n2, intent);
            }
            case 2: {
                final EditMenu xj = (EditMenu)target;
                if (ActivityHelper.isValidResult(1282, n, n2, intent, "youTubeVideoId")) {
                    // Removes this request's entry from the activity's handler map before
                    // inserting, so the handler is registered for a single result.
                    xj.activity.activityResultHandlers.remove(Integer.valueOf(1282));
                    final String string = intent.getExtras().getString("youTubeVideoTitle");
                    // The parts handed to FormatUtils.concat spell out an anchor to youtu.be with
                    // the video id, labelled "YouTube: " and the title; if the id is missing, the
                    // string YouTube takes its place in the link.
                    xj.insertText(FormatUtils.concat("<a href='https://youtu.be/", intent.getExtras().getString("youTubeVideoId", "YouTube"), "'>YouTube: ", string, "</a>"));
                }
                else {
                    b = false;
                }
                return b;
            }
            case 3: {
                final GripListCC group = (GripListCC)target;
                // Any other request code is ignored; this branch returns false on every path, even
                // after chords were added.
                if (n == 1110) {
                    // Any result other than -1, or a null intent, is logged as cancelled.
                    if (n2 == -1 && intent != null) {
                        if (intent.getExtras() != null && intent.getExtras().getStringArray("return") != null) {
                            final String[] stringArray2 = intent.getExtras().getStringArray("return");
                            if (ArrayUtil.isNotEmpty(stringArray2)) {
                                // Only the first returned id is used; any further ids are ignored.
                                final String s = stringArray2[0];
                                // The group type is matched by ordinal: 8 reads a chord
                                // progression, 28 reads a song, and anything else is only logged.
                                // Reordering the group type enum changes which branch runs.
                                final int ordinal = group.groupType.ordinal();
                                if (ordinal != 8) {
                                    if (ordinal != 28) {
                                        App.logger.error("Could not onAddStoreItem. waitForStoreGroupId is unknown: " + group.groupType);
                                    }
                                    else {
                                        final Song internalOrExternal = App.favoriteStore.getNoteTable().findSong(s);
                                        if (internalOrExternal != null) {
                                            // The song is parsed first so its chord lists are
                                            // filled before they are read.
                                            SongHtmlRenderer.parseIfNeeded(internalOrExternal);
                                            if (group.songMode) {
                                                group.addChords(internalOrExternal.getUniqueChordInstances());
                                            }
                                            else {
                                                group.addChords(internalOrExternal.getChordInstancesInOrder());
                                            }
                                        }
                                        else {
                                            App.logger.error("Could not add chords from empty song");
                                        }
                                    }
                                }
                                else {
                                    final StoreDatabase registry = App.favoriteStore;
                                    // The progression store is created on first use and kept on
                                    // the shared StoreDatabase for later calls.
                                    if (registry.chordProgressionStore == null) {
                                        registry.chordProgressionStore = new ChordProgressionStore(registry.storeHelper, 0);
                                    }
                                    final ChordChart internalOrExternal2 = registry.chordProgressionStore.find(s);
                                    if (internalOrExternal2 != null) {
                                        if (group.songMode) {
                                            group.addChords(internalOrExternal2.chordInstances);
                                        }
                                        else {
                                            group.addChords(internalOrExternal2.getExpandedChordInstances());
                                        }
                                    }
                                    else {
                                        App.logger.error("Could not add chords from empty ChordProgression");
                                    }
                                }
                                // Runs once per pending chord entry even when no chords were
                                // added. It names the current pattern after the picked id only
                                // while the name is blank, so an existing name is kept.
                                for (final Object observer : group.pendingChords) {
                                    observer.getClass();
                                    if (StringUtils.isBlank(AppModels.getPattern().getCurrent().getName())) {
                                        AppModels.getPattern().getCurrent().setName(s);
                                    }
                                }
                            }
                        }
                        else {
                            App.logger.error("No EXTRA returned by intent");
                        }
                    }
                    else {
                        App.logger.info(StringFormat2.prefix(n, "Canceled REQUEST_CODE: "));
                    }
                }
                return false;
            }
            case 4: {
                // All five conditions must hold; otherwise nothing is attached, and false is
                // returned as on every path here.
                if (n == 1100 && n2 == -1 && intent != null && intent.getExtras() != null && intent.getExtras().getString("pickingPatternInternalName") != null) {
                    final PatternType internalName = PatternType.fromInternalName(intent.getExtras().getString("pickingPatternInternalName"));
                    // The first argument passed to attach is the dispatcher's scratch value only
                    // while pending is set, otherwise null; the second is the pattern looked up by
                    // internal name.
                    final DelegatingDispatcher delegatingDispatcher = (DelegatingDispatcher)target;
                    ((DispatchTarget)delegatingDispatcher.delegate).attach(delegatingDispatcher.pending ? (PatternType)delegatingDispatcher.scratch : noPattern, internalName);
                }
                return false;
            }
            default: {
                final StoreItemPicker picker = (StoreItemPicker)target;
                // No required extra name is given to isValidResult, so the content check on the
                // return extra happens below.
                if (ActivityHelper.isValidResult(1110, n, n2, intent, null)) {
                    // If the return extra is absent in all three forms (string, string array,
                    // string list), this is only logged and the method returns false.
                    if (intent.getExtras().getString("return") == null && intent.getExtras().getStringArray("return") == null && intent.getExtras().getStringArrayList("return") == null) {
                        App.logger.debug("No EXTRA_RETURN by intent");
                    }
                    else if (picker.selectionConsumer != null) {
                        // Only the string array form reaches the consumer. A single string or a
                        // string list reads as null here, which logs the warning but still returns
                        // true.
                        final String[] stringArray = intent.getExtras().getStringArray("return");
                        if (ArrayUtil.isNotEmpty(stringArray)) {
                            picker.selectionConsumer.accept(stringArray);
                            return b;
                        }
                        App.logger.warn("StoreItemSelection is null or empty");
                        return b;
                    }
                }
                return false;
            }
        }
    }

    @Override
    public final int getRequestCode() {
        // Mirrors the codes checked in onActivityResult. Kind 1 takes its wrapped handler's code
        // so the wrapper answers to the same request, and kind 3 and the default share 1110.
        switch (kind) {
            case 0: {
                return 1070;
            }
            case 1: {
                return ((ActivityResultHandler)target).getRequestCode();
            }
            case 2: {
                return 1282;
            }
            case 3: {
                return 1110;
            }
            case 4: {
                return 1100;
            }
            default: {
                return 1110;
            }
        }
    }
}
