package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Tink's Android keyset manager: its constructor from a keyset config (ChordLyricsAdapter's kind 1)
 * opens the keyset's preferences file and keeps the keyset manager, and getCachedValue reads the
 * keyset back. Both stood in ChordLyricsAdapter, where the compiler had merged them; nothing in the
 * app calls them. The config and keyset manager are Tink's own, so this file stays out of the build
 * (README).
 */
public final class AndroidKeysetManager {
    public final int kind;
    public Object target;

    public AndroidKeysetManager(final KeysetConfig config) {
        this.kind = 1;
        final Context context = (Context) config.context;
        final String keysetName = (String) config.keysetName;
        final String prefFileName = (String) config.prefFileName;
        // Errors.fail is expected to throw; the following throw only ends the branch for the
        // compiler.
        if (keysetName == null) {
            Errors.fail("keysetName cannot be null");
            throw null;
        }
        final Context applicationContext = context.getApplicationContext();
        if (prefFileName == null) {
            // Without a file name the default shared preferences are used; otherwise the named
            // file is opened in private mode, which is 0.
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(prefFileName, 0).edit();
        }
        this.target = (KeysetManager) config.keysetManager;
    }

    public synchronized AppContext2 getCachedValue() {
        return ((KeysetManager) this.target).getValue();
    }
}
