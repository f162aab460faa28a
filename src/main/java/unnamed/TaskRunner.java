/*
 * Packs one of several background jobs into a Runnable, using kind to choose the job and three
 * ints plus one object as its arguments. Kind 0 plays a metronome count-in for a dialog, and kind
 * 1 clears a pending fretboard note and switches it off. Kind 2 plays tones from an int array, and
 * any other kind plays a note list. The ChordPlayer constructor takes the kind from its caller, so
 * the caller picks between the two playback forms.
 */
package unnamed;

import java.util.ArrayList;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final int first;
    public final int second;
    public final int third;
    public final Object payload;

    /**
     * Kind 1: first is the key removed from the listener's maps, while second and third are the
     * string and fret passed to setNoteState.
     */
    public TaskRunner(FretboardTouchListener fretboardTouchListener, int guitarStringKey, int guitarString, int fret, Integer note) {
        this.kind = 1;
        this.target = fretboardTouchListener;
        this.first = guitarStringKey;
        this.second = guitarString;
        this.payload = note;
        this.third = fret;
    }

    public TaskRunner(ChordPlayer midiPlayer, Object payload, int channel, int noteLength, int spacing, int kind) {
        this.kind = kind;
        this.target = midiPlayer;
        this.payload = payload;
        this.first = channel;
        this.second = noteLength;
        this.third = spacing;
    }

    public TaskRunner(BaseDialog baseDialog, int groupSize, int beats, BaseActivity baseActivity, int interval) {
        this.kind = 0;
        this.target = baseDialog;
        this.first = groupSize;
        this.second = beats;
        this.payload = baseActivity;
        this.third = interval;
    }

    @Override
    public final void run() {
        int beatInGroup;
        int kind = this.kind;
        int first = this.first;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                BaseDialog baseDialog = (BaseDialog) target;
                BaseActivity baseActivity = (BaseActivity) payload;
                int interval = this.third;
                int beats = this.second;
                // A non-positive group size means one group spanning all beats, and Math.max keeps
                // the modulo divisor at least 1.
                if (first <= 0) {
                    first = beats;
                }
                int max = Math.max(1, first);
                // Leftover beats come first, each labelled from its own index, and then full
                // groups restart at 1; for example, 7 beats in groups of 3 give leftover 1 and the
                // labels 1,1,2,3,1,2,3.
                int leftover = beats % max;
                for (int beat = 0; beat < beats; beat++) {
                    if (beat < leftover) {
                        beatInGroup = beat;
                    } else {
                        beatInGroup = (beat - leftover) % max;
                    }
                    String label = String.valueOf(beatInGroup + 1);
                    try {
                        int accent = 1;
                        // Once the dialog's visible flag is true, the remaining beats are skipped
                        // with no sound or delay; an interrupt sets that flag, so interrupting
                        // ends the count-in.
                        if (!baseDialog.visible) {
                            if (beatInGroup != 0) {
                                accent = 0;
                            }
                            // The first beat of each group plays note 72 at velocity 127, and the
                            // other beats play note 60 at velocity 84, each with 200 as the timed
                            // duration argument.
                            int note = (accent != 0 ? 12 : 0) + 60;
                            int velocity = accent != 0 ? 127 : 84;
                            ChordPlayer player = App.metronome;
                            int pitchClass = note % 12;
                            int octave = note / 12;
                            int instrument = AppModels.appModel.midiInstrument;
                            player.playNoteTimed(false, ChordPlayer.resolveNote((octave * 12) + pitchClass, instrument), instrument, 200, velocity);
                            // Posts the beat label to the UI thread before sleeping for the
                            // interval.
                            ActivityHelper.runOnUiThreadSafely(baseActivity, new TaskRunner3(2, baseDialog, label));
                            Thread.sleep(interval);
                        }
                    } catch (InterruptedException unused) {
                        App.logger.info("Interrupted");
                        baseDialog.visible = true;
                    }
                }
                return;
            case 1:
                FretboardTouchListener fretboardTouchListener = (FretboardTouchListener) target;
                Integer num = (Integer) payload;
                // Removes the key from both the pending-release and last-played maps before the
                // note is turned off.
                fretboardTouchListener.pendingReleases.remove(Integer.valueOf(first));
                fretboardTouchListener.lastPlayedTimes.remove(Integer.valueOf(first));
                fretboardTouchListener.setNoteState(false, this.second, this.third, num.intValue(), 0);
                return;
            case 2:
                ((ChordPlayer) target).playTones(first, this.second, this.third, true, (int[]) payload);
                return;
            default:
                ((ChordPlayer) target).playNoteList((ArrayList) payload, first, this.second, this.third, true);
                return;
        }
    }
}
