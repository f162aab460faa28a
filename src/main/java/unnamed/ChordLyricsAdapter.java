/*
 * One class serves as the callback object for several unrelated screens, including a drum machine,
 * a piano keyboard, audio lookup, the circle-of-fifths panel, the chord simplifier toggle and the
 * lyrics pad editor. Each callback casts `target` to the type its screen needs, so an instance
 * only works for the callbacks that match what was stored there; any other call fails with a
 * ClassCastException. Only the two piano key handlers read `kind`. The constructors fix `kind`
 * and, for some kinds, create or check `target`.
 */
package unnamed;


import android.app.Activity;
import android.text.Editable;
import android.text.style.StyleSpan;

import de.ralribex.chords.lyric.model.LyricsPad;
import de.ralribex.chords.model.ChordStructure;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.chord.ChordSimplifierActivity;
import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.drum.machine.DrumMachineCC;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public final class ChordLyricsAdapter implements MediaLookupCallback, PianoListener, CheckableModel, ChordStructureListener, PropertySource, EditorStyle {
    /**
     * Only the key handlers switch on this: 9 routes to the chord-name screen, and every other
     * value routes to the chord pad fragment.
     */
    public final int kind;
    /**
     * Holds the object each callback casts to; it stays null with the single-int constructor until
     * it is assigned.
     */
    public Object target;

    /**
     * Only the tempo property is applied, as the drum machine's BPM; any other property is logged,
     * and the view is refreshed in both cases.
     */
    @Override
    public void applyProperty(final SheetProperty property) {
        final DrumMachineCC drumMachineCC = (DrumMachineCC) this.target;
        if (PlayerUtils.getType(property.name) == ChordSheetItemType.TEMPO) {
            final int intValue = (int) property.value;
            drumMachineCC.getDrumMachine().getTimingModel().setBpm(intValue);
        } else {
            AppLog.getInstance().warn("Unsupported property: " + property);
        }
        drumMachineCC.updateView();
    }

    /**
     * On the chord-name screen the note is stopped only when sound is enabled, but the chord is
     * always re-evaluated from the keys still held; for the chord pad, program and volume are
     * reapplied before the note stops.
     */
    @Override
    public void onKeyReleased(final int firstIndex) {
        switch (this.kind) {
            case 9: {
                final ChordNameActivity chordNameActivity = (ChordNameActivity) this.target;
                if (AppModels.getChordName().playSound) {
                    chordNameActivity.getLifecycleHelper().stopNote(firstIndex + 48);
                }
                final int first_INDEX = ChordNameActivity.FIRST_INDEX;
                chordNameActivity.process(chordNameActivity.pianoView.getNotesActive(), null, null);
                break;
            }
            default: {
                final int instrument = AppModels.getPiano().minInst;
                final FragmentBase fragmentBase = (ChordPadFragment) this.target;
                final BaseActivity host = fragmentBase.host;
                // Reapplying the instrument's program and volume 127 on every key makes the note
                // use the current piano setting even if it changed since the last key.
                host.getLifecycleHelper().selectProgram(instrument);
                host.getLifecycleHelper().changeVolume(instrument, 127);
                fragmentBase.host.getLifecycleHelper().stopNote(firstIndex);
                break;
            }
        }
    }

    /**
     * Delegates to the shared settings store.
     */
    public int getCapacity() {
        return App.settingsStore.getCapacity();
    }

    /**
     * Mirrors onKeyReleased; for example, key index 12 on the chord-name screen starts note 60 (12
     * + 48), while the chord pad passes the index unchanged.
     */
    @Override
    public void onKeyPressed(final int firstIndex) {
        switch (this.kind) {
            case 9: {
                final ChordNameActivity chordNameActivity = (ChordNameActivity) this.target;
                if (AppModels.getChordName().playSound) {
                    chordNameActivity.getLifecycleHelper().startNote(firstIndex + 48);
                }
                final int first_INDEX = ChordNameActivity.FIRST_INDEX;
                chordNameActivity.process(chordNameActivity.pianoView.getNotesActive(), null, null);
                break;
            }
            default: {
                final int instrument = AppModels.getPiano().minInst;
                final FragmentBase fragmentBase = (ChordPadFragment) this.target;
                final BaseActivity host = fragmentBase.host;
                host.getLifecycleHelper().selectProgram(instrument);
                host.getLifecycleHelper().changeVolume(instrument, 127);
                fragmentBase.host.getLifecycleHelper().startNote(firstIndex);
                break;
            }
        }
    }


    /**
     * Hands the resolved location of the found media item to the audio player as its source.
     */
    @Override
    public void onLoaded(final MediaStoreObject mediaStoreObject) {
        App.logger.info("Audio lookup successful: " + mediaStoreObject);
        ((AudioPlayerCC) this.target).setAudioSource(mediaStoreObject.resolveLocation());
    }

    @Override
    public void onFailed(final String s) {
        // The error text is built with the lookup message as a placeholder value and posted
        // through runOnUiThreadSafely on the player's activity.
        final BaseActivity activity = ((AudioPlayerCC) this.target).activity;
        ActivityHelper.runOnUiThreadSafely(activity, new ActionRunnable2(2, this, App.getStringWithPlaceholders(2131822101, activity.getString(2131820741), s)));
    }

    public int getMinSize() {
        return App.settingsStore.getMinSize();
    }


    /**
     * The name is matched case-insensitively, and only TEMPO is supported; any other name gets a
     * placeholder property named "unknown" flagged FALSE.
     */
    @Override
    public SheetProperty getProperty(final String s) {
        final DrumMachineCC drumMachineCC = (DrumMachineCC) this.target;
        if (s.equalsIgnoreCase("TEMPO")) {
            // A player or drum machine that is not yet created yields 60 instead of a null
            // dereference.
            int bpm = 60;
            if (drumMachineCC.drumMachinePlayer != null && drumMachineCC.drumMachinePlayer.drumMachine != null) {
                bpm = drumMachineCC.getDrumMachine().getTimingModel().getBpm();
            }
            final SheetProperty property2 = new SheetProperty("TEMPO", bpm, null, Boolean.TRUE);
            PlayerUtils.prepareProperty(drumMachineCC.activity, property2);
            return property2;
        }
        AppLog.getInstance().warn("Unsupported propertyName: " + s);
        return new SheetProperty("unknown", "unknown", null, Boolean.FALSE);
    }

    /**
     * Forwards to the panel's own listener when one is set, then always rebuilds the panel.
     */
    @Override
    public void onIndexChanged(final int indexChanged) {
        final CircleOfFifthPanel circleOfFifthPanel = (CircleOfFifthPanel) this.target;
        final ChordStructureListener scaleAdapter = circleOfFifthPanel.chordStructureListener;
        if (scaleAdapter != null) {
            scaleAdapter.onIndexChanged(indexChanged);
        }
        circleOfFifthPanel.onSetup();
    }

    @Override
    public boolean isChecked() {
        // The toggle state persists under "simplify.pCrd" and reads as false when never set.
        final int defaultIndex = ChordSimplifierActivity.defaultValue;
        return AppModels.appModel.getBoolean("simplify.pCrd", false);
    }

    /**
     * Same forwarding as onIndexChanged: the optional listener first, then the panel rebuild.
     */
    @Override
    public void onChordStructureChanged(final Scale scale, final ChordStructure chordStructure) {
        final CircleOfFifthPanel circleOfFifthPanel = (CircleOfFifthPanel) this.target;
        final ChordStructureListener scaleAdapter = circleOfFifthPanel.chordStructureListener;
        if (scaleAdapter != null) {
            scaleAdapter.onChordStructureChanged(scale, chordStructure);
        }
        circleOfFifthPanel.onSetup();
    }


    /** Kind 28, the lyrics pad's editor: its name and lines starting with a keyword are bold. */
    @Override
    public void apply(final Editable editable) {
        // Existing style spans are cleared first, so repeated calls on each edit do not stack bold
        // spans on lines that no longer qualify.
        for (final StyleSpan styleSpan : editable.getSpans(0, editable.length(), StyleSpan.class)) {
            editable.removeSpan(styleSpan);
        }
        final String lineSeparator = StringUtils.getLineSeparator();
        // The separator pattern is compiled once and cached in a shared static holder.
        final Pattern pattern = PatternHolder.pattern;
        if (pattern == null) {
            PatternHolder.pattern = Pattern.compile(StringUtils.getLineSeparator());
        }
        final String[] split = PatternHolder.pattern.split(editable);
        if (ArrayUtil.isNotEmpty(split)) {
            String[] splitByChar = null;
            int index = 0;
            int n = 0;
            for (final String s : split) {
                // The first line is bold when it repeats the pad's name; other lines when they start with a keyword.
                if (index == 0 && StringUtils.equalsIgnoreCaseNullable(s, ((LyricsPad) this.target).getName())) {
                    editable.setSpan(new StyleSpan(1), n, n + s.length(), 0);
                }
                else {
                    // Keywords are reread on each line, so settings changes apply at the next
                    // edit; blank keywords give an empty array and no line is bolded.
                    final LyricsPadSettings lyricsPad = AppModels.getLyricsPad();
                    if (StringUtils.isNotBlank(lyricsPad.keywords)) {
                        splitByChar = StringUtils.splitByChar(lyricsPad.keywords, ';');
                    }
                    else {
                        splitByChar = StringUtils.EMPTY_ARRAY;
                    }
                    if (ArrayUtil.isNotEmpty(splitByChar) && s != null) {
                        for (int length2 = splitByChar.length, j = 0; j < length2; ++j) {
                            if (StringUtils.startsWithIgnoreCase(s, splitByChar[j])) {
                                editable.setSpan(new StyleSpan(1), n, n + s.length(), 0);
                                break;
                            }
                        }
                    }
                }
                n += s.length() + lineSeparator.length();
                ++index;
            }
        }
    }

    /**
     * Property updates from a list are not applied, only logged.
     */
    @Override
    public void updateProperties(final ArrayList list) {
        AppLog.getInstance().warn("Unsupported onPropertiesChanged");
    }

    /**
     * Stores the toggle and then refreshes the simplifier screen so it shows the new state.
     */
    @Override
    public void setChecked(final boolean b) {
        final int defaultIndex = ChordSimplifierActivity.defaultValue;
        AppModels.appModel.setBoolean("simplify.pCrd", b);
        ((ChordSimplifierActivity) this.target).updateUI();
    }

    /**
     * The list always holds the single TEMPO property built by getProperty.
     */
    @Override
    public List getProperties() {
        return CollectionUtil.listOf(new SheetProperty[]{this.getProperty("TEMPO")});
    }



    /**
     * A status report is treated only as a cancelled lookup and logged.
     */
    @Override
    public void onStatus(final String s) {
        App.logger.info(Strings2.concat("Audio lookup cancelled: ", s));
    }

    /**
     * Leaves `target` null.
     */
    public ChordLyricsAdapter(final int kind) {
        this.kind = kind;
    }

    /**
     * Kind 5 wraps the flag in an AtomicBoolean as its target.
     */
    public ChordLyricsAdapter(final boolean b) {
        this.kind = 5;
        this.target = new AtomicBoolean(b);
    }

    /**
     * Kind 27 rejects a null activity before storing it.
     */
    public ChordLyricsAdapter(final Activity activity) {
        this.kind = 27;
        MidiStatusNames.requireNonNull(activity, "Activity must not be null");
        this.target = activity;
    }

    public ChordLyricsAdapter(final int n, final Object target) {
        this.kind = n;
        this.target = target;
    }

    /**
     * Kind 22 starts with a fresh SamplingConfig as its target.
     */
    public ChordLyricsAdapter() {
        this.kind = 22;
        this.target = new SamplingConfig();
    }
}
