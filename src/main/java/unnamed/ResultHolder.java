/*
 * Holds two untyped slots, primary and secondary, plus a kind code, and serves many small roles.
 * Each method casts the slots to the types that role expects, so only methods matching what the
 * constructor stored can be called. Its roles are pitch detection over a reusable float buffer, a
 * wake lock tagged by the secondary string, a credential string store and resource-name lookup. It
 * also acts as a category checkbox model, a song-writer listener, a progress relay, MIDI sending
 * and a string buffer. Wrong pairing of constructor and method surfaces as a ClassCastException.
 */
package unnamed;


import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;

import de.ralribex.chords.model.ChordStructure;
import de.ralribex.droid.widget.SeekBarCC;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.song.writer.SongWriterActivity;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Semaphore;


public final class ResultHolder implements ChordStructureListener, CheckableModel,
        ProgressListener {

    /**
     * Kind 13 sets up pitch detection, 14 holds pending results and listeners, and any other kind
     * becomes a decoder pool.
     */
    public ResultHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                // The buffer has 640 lags, and detectPitch reads samples up to index 2×640−2, so
                // callers must pass at least 1279 samples.
                primary = new float[640];
                secondary = new PitchResult();
                break;
            case 14:
                // Weak keys let entries vanish once a key is otherwise unreachable. Each map is
                // then wrapped so single calls are synchronized.
                WeakHashMap resultMap = new WeakHashMap();
                primary = Collections.synchronizedMap(resultMap);
                WeakHashMap listenerMap = new WeakHashMap();
                secondary = Collections.synchronizedMap(listenerMap);
                break;
            default:
                // A fair semaphore with no permits, so acquirers block until something releases
                // and are served in arrival order.
                primary = new Semaphore(0, true);
                secondary = new ConcurrentHashMap();
                break;
        }
    }

    public ResultHolder(int kind, Object secondary) {
        this.kind = kind;
        this.secondary = secondary;
    }

    /**
     * Argument order here is secondary then primary, the reverse of the four-argument constructor
     * below.
     */
    public ResultHolder(int kind, Object secondary, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    public ResultHolder(int kind, boolean marker) {
        this.kind = kind;
    }

    /**
     * The switch has only a default, so every kind stores the Resources in primary and, in
     * secondary, the package that owns one fixed resource id. getStringByName resolves names
     * within that package.
     */
    public ResultHolder(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                MidiStatusNames.requireContext(context);
                Resources resources = context.getResources();
                this.primary = resources;
                this.secondary = resources.getResourcePackageName(2131821044);
                break;
        }
    }

    public ResultHolder(int kind, Object primary, Object secondary, boolean marker) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Returns true only if MIDI is ready and a receiver was found and handed the commands. A
     * missing key-event handler is logged and yields false. Secondary must be a SongActivity.
     */
    public boolean sendMidiCommands(List commands) {
        if (isMidiReady()) {
            App.logger.logInfo("send MidiCommands");
            App.logger.logInfo("getMidiControllerReceiver");
            MidiControllerBase controller = ((SongActivity) this.secondary).keyEventHandler;
            MidiDeviceController receiver;
            if (controller != null) {
                receiver = controller.getInputController();
            } else {
                App.logger.logError("Error getMidiControllerReceiver: setListActivityController is null");
                receiver = null;
            }
            if (receiver != null) {
                receiver.sendCommands(commands);
                return true;
            }
        }
        return false;
    }

    public void saveString(String value, int provider, int credential) {
        Settings3 store = (Settings3) this.secondary;
        // Key is the provider name and credential type name joined by "#". The same scheme is used
        // in getStoredString, so both must stay in step.
        String key = FormatUtils.cloudProviderName(provider) + "#" + FormatUtils.credentialTypeName(credential);
        store.putString(key, value);
        store.commit();
    }

    /**
     * Any lock this holder already has is released first, so at most one lock is tracked in
     * primary. Secondary must hold the lock tag string.
     */
    public void acquireWakeLock(Context context, int levelAndFlags) {
        if (null != (PowerManager.WakeLock) this.primary) {
            releaseWakeLock();
        }
        // "power" is the system service name for PowerManager.
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                levelAndFlags, (String) this.secondary);
        this.primary = wakeLock;
        wakeLock.acquire(TimeUtils.toMillis(0, 0L, 1L));
    }

    public void acquireDefaultWakeLock(Context context) {
        acquireWakeLock(context, 10);
    }

    /**
     * The picked scale is set on the writer before saving, so the saved state includes it. The
     * editor then reads the scale back from the writer, and the activity UI refreshes last.
     */
    @Override
    public void onIndexChanged(int index) {
        SongPanel panel = (SongPanel) this.secondary;
        Scale scale = panel.chordSelectionController.chordPickerPanel.circleView.getScale();
        panel.songWriter.setScale(scale);
        AppModels.getSongWriter().save(panel.songWriter);
        SongEditorPanel blockView = panel.songEditorPanel;
        blockView.setScale(panel.songWriter.getScale());
        ((SongWriterActivity) this.primary).updateUI();
    }

    @Override
    public boolean isChecked() {
        CategoryFilterPanel panel = (CategoryFilterPanel) this.secondary;
        CategoryFilter filter = panel.categoryFilterModel;
        String category = (String) this.primary;
        // Creates the set lazily, so a null set reads as unchecked instead of failing. Calling
        // this leaves an empty set behind.
        if (null == filter.selectedCategories) {
            filter.selectedCategories = new HashSet<>();
        }
        return filter.selectedCategories.contains(category);
    }

    @Override
    public void onChordStructureChanged(Scale scale, ChordStructure structure) {
        SongPanel panel = (SongPanel) this.secondary;
        panel.songWriter.setScale(scale);
        panel.songWriter.setChordStructure(structure);
        AppModels.getSongWriter().save(panel.songWriter);
        SongEditorPanel blockView = panel.songEditorPanel;
        blockView.setScale(panel.songWriter.getScale());
        ((SongWriterActivity) this.primary).updateUI();
    }

    /**
     * Moves the seek bar, then forwards the same value to the chained listener in secondary.
     */
    @Override
    public void onProgress(int progress) {
        ((SeekBarCC) this.primary).setProgress(progress);
        ((ProgressListener) this.secondary).onProgress(progress);
    }

    public String getStoredString(int provider, int credential) {
        Settings3 store = (Settings3) this.secondary;
        String key = FormatUtils.cloudProviderName(provider) + "#" + FormatUtils.credentialTypeName(credential);
        // "" is passed as the fallback value to the store's lookup.
        return store.getString(key, "");
    }

    /**
     * Fills each lag slot with the sum of squared differences between samples and samples shifted
     * by that lag. Each value is then scaled by lag divided by the running sum, so d1=4, d2=2
     * become 4·1/4=1 and 2·2/6≈0.667. The first dip under 0.2 from lag 2 on is followed down to
     * its local minimum, and clarity is one minus that value. Pitch is 44100 divided by the lag
     * refined with a parabola through its neighbours. With no dip, detected is false, clarity 0
     * and pitch −1. The same PitchResult is returned each call.
     */
    public PitchResult detectPitch(float[] samples) {
        PitchResult result = (PitchResult) this.secondary;
        float[] difference = (float[]) this.primary;
        for (int i = 0; i < difference.length; i++) {
            difference[i] = 0.0f;
        }
        // Reads samples[j+i] with both up to 639, which sets the minimum sample count.
        for (int i = 1; i < difference.length; i++) {
            for (int j = 0; j < difference.length; j++) {
                float f = samples[j] - samples[(j + i)];
                difference[i] += f * f;
            }
        }
        difference[0] = 1.0f;
        float runningAverage = 0.0f;
        for (int i = 1; i < difference.length; i++) {
            runningAverage += difference[i];
            difference[i] *= (float) i / runningAverage;
        }
        int index = 2;
        while (true) {
            if (index >= difference.length) break;
            if (difference[index] < 0.2) {
                while (index + 1 < difference.length && difference[index + 1] < difference[index]) {
                    index++;
                }
                result.clarity = 1.0f - difference[index];
                break;
            }
            index++;
        }
        // The length test comes first, so when no dip was found the array is never indexed past
        // its end.
        if (index == difference.length || difference[index] >= 0.2) {
            index = -1;
            result.clarity = 0.0f;
            result.detected = false;
        } else {
            result.detected = true;
        }
        float freq;
        if (index != -1) {
            int leftIndex = index < 1 ? index : index - 1;
            int rightIndex = index + 1 < difference.length ? index + 1 : index;
            float betterTau;
            if (leftIndex == index) {
                betterTau = difference[index] <= difference[rightIndex] ? index : rightIndex;
            } else if (rightIndex == index) {
                betterTau = difference[index] <= difference[leftIndex] ? index : leftIndex;
            } else {
                float s0 = difference[leftIndex];
                float s1 = difference[index];
                float s2 = difference[rightIndex];
                // Parabola vertex: with index 100 and s0=0.3, s1=0.1, s2=0.2, the offset is
                // −0.1/(2·−0.3)≈0.167. That gives tau≈100.167 and a pitch of about 440.3.
                betterTau = index + (s2 - s0) / (2.0f * (2.0f * s1 - s2 - s0));
            }
            freq = 44100.0f / betterTau;
        } else {
            freq = -1.0f;
        }
        result.pitch = freq;
        return result;
    }

    @Override
    public void setChecked(boolean checked) {
        CategoryFilterPanel panel = (CategoryFilterPanel) this.secondary;
        CategoryFilter filter = panel.categoryFilterModel;
        String category = (String) this.primary;
        HashSet selected = filter.selectedCategories;
        // Either branch first makes sure the set exists, then adds or removes the category. The
        // panel refilters afterwards.
        if (checked) {
            if (selected == null) {
                filter.selectedCategories = new HashSet<>();
            }
            filter.selectedCategories.add(category);
        } else {
            if (selected == null) {
                filter.selectedCategories = new HashSet<>();
            }
            filter.selectedCategories.remove(category);
        }
        panel.refreshFilter();
    }

    public String getStringByName(String name) {
        String packageName = (String) this.secondary;
        Resources resources = (Resources) this.primary;
        // getIdentifier returns 0 when no string of that name exists in the package, which is
        // mapped to null.
        int identifier = resources.getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    @Override
    public String toString() {
        // Kind 9 acts as a text buffer. The builder wins when present, then the primary string,
        // and an empty string when both are null.
        switch (kind) {
            case 9: {
                StringBuilder buffer = (StringBuilder) this.secondary;
                String text;
                if (buffer != null) {
                    text = buffer.toString();
                } else {
                    text = (String) this.primary;
                    if (text == null) {
                        text = "";
                    }
                }
                return text;
            }
            default:
                return super.toString();
        }
    }

    public boolean hasBuffer() {
        return (null != (StringBuilder) this.secondary
                || null != (String) this.primary);
    }

    public boolean isMidiReady() {
        SetListState setList = AppModels.getSetList();
        if (setList.midiAccess) {
            String instrument = AppModels.getSetList().midiSendName;
            // A send name of "-" counts as no instrument chosen.
            if (instrument != null && !instrument.equals("-")
                && MidiDeviceNames.isReady(((SongActivity) this.secondary))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Releases only if the lock is still held, then clears the slot so a later acquire starts
     * fresh.
     */
    public void releaseWakeLock() {
        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) this.primary;
        if (null != wakeLock) {
            if (wakeLock.isHeld()) {
                ((PowerManager.WakeLock) this.primary).release();
            }
            this.primary = null;
        }
    }

    /**
     * Chosen at construction, it decides which slot types a holder was built with. Only the first
     * constructor and toString branch on it.
     */
    public final int kind;
    public Object primary;
    public Object secondary;
}
