package unnamed;

import android.content.Context;
import android.content.Intent;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class SoundFontHelper {
    public final int mode;

    public SoundFontHelper(int i) {
        this.mode = i;
    }

    /**
     * Moves src to dst, replacing any existing dst; tries a cheap rename first and falls back to
     * copy-then-delete.
     */
    public static void copyFile(File src, File dst) throws IOException {
        // The existing target is removed first so that renameTo is not blocked by it.
        if (dst.exists()) {
            dst.delete();
        }

        // Rename can fail, for example across file systems, so a byte copy follows.
        if (src.renameTo(dst)) {
            return;
        }
        
        try(InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int length;
            while((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }

        // The source is deleted only after the copy streams have closed without throwing.
        src.delete();
    }

    /**
     * Tears down and recreates the MIDI driver so a newly selected soundfont takes effect, then
     * refreshes the toggle preference.
     */
    public static void reloadSoundFont(BaseActivity baseActivity, ViewDelegate2 preferenceHelper) {
        PreferenceToggle togglePreference = (PreferenceToggle) preferenceHelper.target;
        
        MidiPlayer midiPlayer = baseActivity.getLifecycleHelper();
        if (midiPlayer != null) {
            Settings3 midiDriver = midiPlayer.midiDriver;
            if (midiDriver != null) {
                TsfSynth tsfSynth = (TsfSynth) midiDriver.secondary;
                // The old synth is destroyed before the driver is recreated so that two synths are
                // never alive at once.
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

            // soundfont loading failed?
            midiDriver = midiPlayer.midiDriver;
            if (midiDriver == null || !midiDriver.flag) {
                SettingsStore appModel = AppModels.appModel;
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

                // This exception is constructed but never thrown.
                IllegalStateException exception = new IllegalStateException("SoundFont could not be loaded (out of memory); reverted to default");
                
                togglePreference.refresh();
                return;
            }
        }
        
        togglePreference.refresh();
    }

    /**
     * Resolves the soundfont file for the current setting, falling back to state 1 when the
     * high-quality file is missing or empty.
     */
    public static String getSoundFontPath(Context context) throws IOException {
        SettingsStore appModel = AppModels.appModel;
        
        int state = appModel.highQualitySound ? 2 : 1;
        
        if (!FormatUtils.isPrimary(state)) {
            File file = new File(context.getFilesDir(), FormatUtils.soundFontFileName(state));
            // A zero-length file counts as missing, so an interrupted download does not get used.
            if (!file.exists() || file.length() <= 0L) {
                state = 1;
            }
        }

        if (FormatUtils.isPrimary(state)) {
            String fileName = FormatUtils.soundFontFileName(state);
            File file = new File(context.getFilesDir(), fileName);
            
            // An active-state soundfont is copied out of the assets on first use and reused on
            // later calls.
            if (!file.exists()) {
                try (InputStream input = context.getAssets().open(fileName);
                     OutputStream output = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = input.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                }
            }
            
            return file.getAbsolutePath();
        } else {
            File file = new File(context.getFilesDir(), FormatUtils.soundFontFileName(state));
            return file.getAbsolutePath();
        }
    }

    /**
     * Mode 0 parses a permission-request result into permission/granted pairs; other modes wrap
     * the raw intent and result code.
     */
    public final Object parseResult(Intent intent, int i) {
        switch (this.mode) {
            case 0:
                // Result code -1 is RESULT_OK; any other result or a null intent yields the empty
                // result.
                if (i == -1 && intent != null) {
                    String[] strArr = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                    int[] iArr = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                    if (iArr == null || strArr == null) {
                        return ResultConstants.EMPTY;
                    } else {
                        ArrayList arrayList = new ArrayList(iArr.length);
                        for (int i2 : iArr) {
                            // A grant result of 0 means PERMISSION_GRANTED.
                            arrayList.add(Boolean.valueOf(i2 == 0));
                        }
                        ArrayList listAsList = ListUtils.asList(strArr);
                        Iterator itIterator = listAsList.iterator();
                        Iterator it2Iterator = arrayList.iterator();
                        ArrayList arrayList2 = new ArrayList(Math.min(CollectionUtil.sizeOf(listAsList), CollectionUtil.sizeOf(arrayList)));
                        // Pairs are zipped only up to the shorter array, so extra names or results
                        // are dropped.
                        while (itIterator.hasNext() && it2Iterator.hasNext()) {
                            Object str = itIterator.next();
                            Object bool = it2Iterator.next();
                            arrayList2.add(new ThreadContextPair(str, bool));
                        }

                        return ResultFactory.success(arrayList2);
                    }
                } else {
                    return ResultConstants.EMPTY;
                }
            case 1:
                return new ActivityResultValue(intent, i);
            default:
                return new ActivityResultValue(intent, i);
        }
    }
}
