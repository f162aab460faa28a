package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import de.bravitro.droid.fret.FretboardView;

import java.util.Arrays;

/**
 * Shows and sounds notes on a fretboard. It marks a fingering pattern (pitch per cell), else the
 * tones of a chord or scale; a touch (when enabled) toggles the touched cell of the pattern and
 * tells the change listener. As a grip controller's listener it is told (process) the pitch on each
 * string, and a touch handed on by the controller plays the touched string's pitch on the screen's
 * MIDI player for sustain ms. Sounding strings are marked on the board.
 */
public class FretboardPlug extends BaseFretboardPlug implements ThreeArrayProcessor, View.OnTouchListener {

    /** The MIDI program the notes sound with. */
    public int instrument;
    /** How long a touched note sounds, in ms. */
    public int sustain = 1000;
    /** The pitch held on each string; -1 = string not played. */
    public int[] pitchesByString = new int[0];
    /** The pitch sounding on each string; -1 = silent. */
    public int[] soundingPitches = new int[0];

    /** The marked pattern: the pitch per string and fret, -1 = not marked; null for none. */
    public FingeringTable fingeringTable;
    public ChordDef chordDef;
    public Scale scale;
    /** Pitch class of the root, marked apart from the other tones */
    public int rootTone;
    public String rootName;
    /** Told after a touch changed the pattern */
    public ChangeListener changeListener;
    /** The fret held on each string, -1 = string not played; null for no grip. */
    public int[] heldFrets;
    /** Animates the held grip; told through the listeners */
    public FretboardAnimator animator;
    public boolean touchEnabled = true;
    public boolean showDots = true;
    public boolean showMarkers = true;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public FretboardPlug(FretboardView fretboard) {
        super(fretboard);
    }

    public void setInstrument(int instrument) {
        this.instrument = instrument;
    }

    public void setChordDef(ChordDef chordDef) {
        this.chordDef = chordDef;
        if (chordDef != null) {
            setRootTone(chordDef.baseTone, NoteNotation.getNoteName(chordDef.baseTone));
        }
        fretboard.invalidate();
    }

    public void setScale(Scale scale) {
        this.scale = scale;
        if (scale != null) {
            setRootTone(scale.rootTone, NoteNotation.getNoteName(scale.rootTone));
        }
        fretboard.invalidate();
    }

    public void setRootTone(int rootTone, String rootName) {
        this.rootTone = rootTone;
        this.rootName = rootName;
        fretboard.invalidate();
    }

    public void setFingeringTable(FingeringTable fingeringTable) {
        this.fingeringTable = fingeringTable;
        fretboard.invalidate();
    }

    /** Holds the grip and tuning of the instance; a null instance clears the grip. */
    public void setChordInstance(ChordInstance instance) {
        if (instance == null || instance.grip == null) {
            clearFrets();
            return;
        }
        setTuning(instance.tuning);
        setFrets(instance.grip.frets);
    }

    /** Holds the given fret per string and tells the listeners. */
    public void setFrets(int[] frets) {
        heldFrets = frets == null ? null : ArrayUtil.copy(frets);
        // A touch then sounds the held fret of the touched string.
        pitchesByString = new int[frets == null ? 0 : frets.length];
        for (int string = 0; string < pitchesByString.length; string++) {
            pitchesByString[string] = frets[string] >= 0 ? getStringNote(string, frets[string]) : -1;
        }
        refresh();
    }

    public void clearFrets() {
        int[] frets = new int[getTuning().strings.length];
        Arrays.fill(frets, -1);
        setFrets(frets);
    }

    public void refresh() {
        invalidateBoard();
    }

    public void setRange(int firstFret, int lastFret) {
        setFirstFret(firstFret);
        setLastFret(lastFret);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setShowNoteNames(boolean show) {
        notesOverride = show;
    }

    public void setShowFingers(boolean show) {
        showFingers = show;
    }

    public void setShowOctaves(boolean show) {
        showOctaves = show;
    }

    public void setShowStringNames(boolean show) {
        hideStringNames = !show;
    }

    public void setShowFrets(boolean show) {
        hideFretNumbers = !show;
    }

    public void setShowDots(boolean show) {
        showDots = show;
    }

    public void setShowMarkers(boolean show) {
        showMarkers = show;
    }

    @Override
    public boolean isShowFretDots() {
        return showDots && super.isShowFretDots();
    }

    @Override
    public boolean isShowMarkerColumn() {
        return showMarkers;
    }

    @Override
    public void process(int[] notes, int[] frets, int[] pitchesByString) {
        this.pitchesByString = pitchesByString == null ? new int[0] : ArrayUtil.copy(pitchesByString);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_POINTER_DOWN) {
            return false;
        }
        int pointer = event.getActionIndex();
        int string = fretboard.getStringAt((int) event.getY(pointer));
        if (fingeringTable != null) {
            return toggleCell(string, fretboard.getFretAt((int) event.getX(pointer)));
        }
        if (!touchEnabled) {
            return false;
        }
        if (string < 0 || string >= pitchesByString.length || pitchesByString[string] < 0) {
            return false;
        }
        play(string, pitchesByString[string]);
        return true;
    }

    /** Marks the touched cell of the pattern with its pitch, or clears it when marked. */
    public boolean toggleCell(int string, int fret) {
        if (string < 0 || string >= getTuning().strings.length || fret < 0) {
            return false;
        }
        int pitch = fingeringTable.getValueAt(string, fret) >= 0 ? -1 : getStringNote(string, fret);
        fingeringTable.setValue(string, fret, pitch);
        fretboard.invalidate();
        if (changeListener != null) {
            changeListener.execute();
        }
        return true;
    }

    /** Sounds the pitch on the string and releases it after sustain ms; a string sounds one note. */
    public void play(final int string, final int pitch) {
        Context context = fretboard.getContext();
        if (!(context instanceof BaseActivity)) {
            return;
        }
        final MidiPlayer player = ((BaseActivity) context).getLifecycleHelper();
        if (soundingPitches.length != pitchesByString.length) {
            int old = soundingPitches.length;
            for (int s = pitchesByString.length; s < old; s++) {
                if (soundingPitches[s] >= 0) {
                    player.sendNote(soundingPitches[s], 100, instrument, false);
                }
            }
            soundingPitches = Arrays.copyOf(soundingPitches, pitchesByString.length);
            Arrays.fill(soundingPitches, Math.min(old, soundingPitches.length), soundingPitches.length, -1);
        }
        if (soundingPitches[string] >= 0) {
            player.sendNote(soundingPitches[string], 100, instrument, false);
        }
        soundingPitches[string] = pitch;
        player.sendNote(pitch, 100, instrument, true);
        fretboard.invalidate();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A later touch on the same string already released this note.
                if (string < soundingPitches.length && soundingPitches[string] == pitch) {
                    player.sendNote(pitch, 100, instrument, false);
                    soundingPitches[string] = -1;
                    fretboard.invalidate();
                }
            }
        }, sustain);
    }

    @Override
    public void drawForeground(Canvas canvas) {
        drawMarkedNotes();
        drawSoundingNotes();
    }

    /** The pitch marked at a string and fret: the held grip, the pattern's cell, else a chord or scale tone; -1 for none. */
    public int getMarkedPitch(int string, int fret) {
        if (heldFrets != null && string < heldFrets.length && heldFrets[string] == fret) {
            return getStringNote(string, fret);
        }
        if (fingeringTable != null) {
            return fingeringTable.getValueAt(string, fret);
        }
        int pitch = getStringNote(string, fret);
        if (pitch < 0) {
            return -1;
        }
        if (chordDef != null) {
            return ArrayUtil.contains(NoteNames.toPitchClasses(chordDef.getTones()), pitch % 12) ? pitch : -1;
        }
        if (scale != null) {
            return scale.contains(pitch) ? pitch : -1;
        }
        return -1;
    }

    /** Marks the pattern, chord or scale notes in the visible frets; the root is drawn apart. */
    public void drawMarkedNotes() {
        int fret = fretboard.firstFret == 1 ? 0 : fretboard.firstFret;
        for (; fret <= fretboard.lastFret; fret++) {
            for (int string = fretboard.stringCount - 1; string >= 0; string--) {
                int pitch = getMarkedPitch(string, fret);
                if (pitch < 0) {
                    continue;
                }
                String name = NoteNotation.getNoteName(pitch % 12);
                fretboard.drawNote(getStringX(fret), fretboard.getStringY(string),
                        pitch % 12 == rootTone % 12 ? 600 : 100, pitch % 12,
                        NoteNotation.getWesternIndex(name), name);
            }
        }
    }

    /** Marks the note sounding on each string. */
    public void drawSoundingNotes() {
        int count = Math.min(soundingPitches.length, fretboard.stringCount);
        for (int string = 0; string < count; string++) {
            int pitch = soundingPitches[string];
            if (pitch < 0) {
                continue;
            }
            int fret = pitch - getTuning().getPitch(string, 0);
            if (fret < 0 || (fret > 0 && (fret < fretboard.firstFret || fret > fretboard.lastFret))) {
                continue;
            }
            String name = NoteNotation.getNoteName(pitch % 12);
            fretboard.drawNote(getStringX(fret), fretboard.getStringY(string), 100, pitch % 12,
                    NoteNotation.getWesternIndex(name), name);
        }
    }
}
