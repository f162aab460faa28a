package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;
import de.ralribex.chords.model.ChordStructure;
import de.ralribex.droid.widget.SeekBarCC;
import de.bravitro.droid.scale.ScaleFavoriteActivity;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.song.writer.SongWriterActivity;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Semaphore;
import javax.crypto.AEADBadTagException;

/**
 * The roles of ResultHolder that no caller in the program builds: a scale type chosen for the
 * favourite scales screen (a song-writer listener) and the app's encrypted preferences, created
 * with a master key and cleared once when they can no longer be decrypted. They stood in
 * ResultHolder and need classes of another version of the app and of androidx.security, which the
 * build does not have (SongWriterListener, ScaleTypeSelector, SecurePreferences, MasterKeyBuilder,
 * ApplicationContext), so this file stays out of the build (README).
 */
public final class ResultHolderRoles implements SongWriterListener {
    public final int kind;
    public Object primary;
    public Object secondary;

    public ResultHolderRoles(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Builds the scale from the selected type and the note on the scale button. It is added to the
     * favorites if missing; otherwise a toast is shown. Either way the scale is then selected.
     */
    @Override
    public void onSongWriterUpdated(int position) {
        String scaleType = ItemInfo.internalNameFromDisplay(((ScaleTypeSelector) this.primary).getOptions()[position]);
        ScaleFavoriteActivity activity = (ScaleFavoriteActivity) this.secondary;
        String noteName = NoteNotation.toWesternName(activity.scaleButton.getText());
        int noteIndex = ChordNames.toNoteIndex(noteName);
        String scaleName = TextFormatter.toName(new Scale(noteIndex, scaleType));
        activity.selectedScale = scaleName;
        ScaleAdapter adapter = activity.adapter;
        if (!adapter.items.contains(scaleName)) {
            adapter.items.add(scaleName);
            adapter.notifyDataSetChanged();
        } else {
            AppNavigator navigator = App.dialogs;
            ScaleFavoriteActivity owner = (ScaleFavoriteActivity) adapter.context;
            navigator.getClass();
            AppNavigator.showToast(owner, MessageType.Info, 2131820700);
        }
        // A negative index means the scale is absent, and the selection falls back to the first
        // item.
        int selection = TextFormatter.indexOf(activity.selectedScale, activity.adapter.items);
        if (selection < 0) {
            selection = 0;
        }
        activity.gridView.setSelection(selection);
        ScaleAdapter selectionAdapter = activity.adapter;
        // The adapter is notified only when the selection actually moves.
        if (selectionAdapter.selectedPosition != selection) {
            selectionAdapter.selectedPosition = selection;
            selectionAdapter.notifyDataSetChanged();
        }
        activity.adapter.notifyDataSetInvalidated();
        activity.updateUI();
    }

    /**
     * Makes up to two attempts. A decryption failure on the first attempt deletes the stored file
     * before the retry, which discards every value it held. Other failures are simply retried.
     * Returns null if both attempts fail.
     */
    public SecurePreferences createSecurePreferences() {
        Context context = (ApplicationContext) this.primary;
        int attempt = 0;
        while (attempt < 2) {
            try {
                MasterKeyBuilder keyBuilder = new MasterKeyBuilder(context);
                keyBuilder.useDefaultScheme();
                return SecurePreferences.create(context, keyBuilder.build());
            } catch (GeneralSecurityException | IOException e) {
                // The stored file can no longer be decrypted: delete it once, then retry
                if (e instanceof GeneralSecurityException && (e.getCause() instanceof AEADBadTagException
                        || e instanceof AEADBadTagException
                        || e.getMessage() != null && e.getMessage().contains("could not decrypt")) && attempt < 1) {
                    try {
                        File file = new File(context.getApplicationInfo().dataDir + "/shared_prefs/secShrdPrefs.xml");
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception deleteError) {
                        App.logger.logException(deleteError, "Error clearCorruptedPreferences");
                    }
                }
                attempt++;
            }
        }
        return null;
    }

}
