/*
 * Handles the synthesizer's sound font: moving files, choosing and extracting the file to load,
 * and rebuilding the MIDI driver after the setting changes. reloadSoundFont tears down and
 * recreates the driver. If the new driver does not report success, it turns high-quality sound
 * off, saves that and rebuilds once more. The preference toggle is refreshed in every case.
 */
package unnamed;

import android.content.Context;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SoundFontHelper {
    /**
     * Moves src to dst rather than copying: dst is removed first, since File.renameTo may fail
     * onto an existing file, and a plain rename is tried before the byte copy.
     */
    public static void copyFile(File src, File dst) throws IOException {
        if (dst.exists()) {
            dst.delete();
        }

        if (src.renameTo(dst)) {
            return;
        }
        
        // Streams in 8 KB chunks when the rename fails, for example across file systems; src is
        // deleted only after the copy finishes, so an IOException leaves src in place and dst
        // possibly partial.
        try(InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int length;
            while((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }

        src.delete();
    }

    public static void reloadSoundFont(BaseActivity baseActivity, ViewDelegate2 preferenceHelper) {
        PreferenceToggle togglePreference = (PreferenceToggle) preferenceHelper.target;
        
        // With no MIDI player, nothing is rebuilt and only the toggle is refreshed.
        MidiPlayer midiPlayer = baseActivity.getLifecycleHelper();
        if (midiPlayer != null) {
            Settings3 midiDriver = midiPlayer.midiDriver;
            if (midiDriver != null) {
                // The synth is destroyed before its reference is cleared, so the old instance is
                // released rather than simply dropped.
                TsfSynth tsfSynth = (TsfSynth) midiDriver.secondary;
                if (tsfSynth != null) {
                    tsfSynth.destroy();
                    midiDriver.secondary = null;
                }
                midiDriver.flag = false;
            }
            midiPlayer.midiDriver = null;
            
            midiPlayer.createDriver();

            midiDriver = midiPlayer.midiDriver;
            // The new driver's synth, if there is one, is started right after the driver is
            // created.
            if (midiDriver != null) {
                TsfSynth tsfSynth = (TsfSynth) midiDriver.secondary;
                if (tsfSynth != null) {
                    tsfSynth.start();
                }
            }

            // soundfont loading failed?
            midiDriver = midiPlayer.midiDriver;
            // A missing driver or a false flag after the rebuild is treated as a failed sound font
            // load.
            if (midiDriver == null || !midiDriver.flag) {
                SettingsStore appModel = AppModels.appModel;
                // High quality is switched off and saved before the second rebuild, so that
                // rebuild runs with the setting off.
                appModel.highQualitySound = false;
                appModel.save(null);

                midiDriver = midiPlayer.midiDriver;
                if (midiDriver != null) {
                    TsfSynth tsfSynth = (TsfSynth) midiDriver.secondary;
                    if (tsfSynth != null) {
                        tsfSynth.destroy();
                        midiDriver.secondary = null;
                    }
                    midiDriver.flag = false;
                }
                midiPlayer.midiDriver = null;

                midiPlayer.createDriver();

                midiDriver = midiPlayer.midiDriver;
                if (midiDriver != null) {
                    TsfSynth tsfSynth = (TsfSynth) midiDriver.secondary;
                    if (tsfSynth != null) {
                        tsfSynth.start();
                    }
                }

                IllegalStateException exception = new IllegalStateException("SoundFont could not be loaded (out of memory); reverted to default");
                
                // Refreshing lets the toggle show the reverted setting.
                togglePreference.refresh();
                return;
            }
        }
        
        togglePreference.refresh();
    }

    public static String getSoundFontPath(Context context) throws IOException {
        SettingsStore appModel = AppModels.appModel;
        
        // State 2 for high-quality sound, 1 otherwise.
        int state = appModel.highQualitySound ? 2 : 1;
        
        // A non-primary state whose file is missing or empty falls back to state 1.
        if (!FormatUtils.isPrimary(state)) {
            File file = new File(context.getFilesDir(), FormatUtils.soundFontFileName(state));
            if (!file.exists() || file.length() <= 0L) {
                state = 1;
            }
        }

        if (FormatUtils.isPrimary(state)) {
            String fileName = FormatUtils.soundFontFileName(state);
            File file = new File(context.getFilesDir(), fileName);
            
            // Primary files are copied from the assets, under the same name, into the files
            // directory on first use.
            if (!file.exists()) {
                try (InputStream input = context.getAssets().open(fileName);
                     OutputStream output = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = input.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    // The partial file is deleted so the next call extracts again instead of
                    // returning a truncated file.
                    file.delete();
                    throw e;
                }
            }
            
            return file.getAbsolutePath();
        } else {
            // Non-primary files are not extracted; their path inside the files directory is
            // returned as is.
            File file = new File(context.getFilesDir(), FormatUtils.soundFontFileName(state));
            return file.getAbsolutePath();
        }
    }
}
