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
     * Kind 1 releases a fretboard note.
     */
    public TaskRunner(FretboardTouchListener fretboardTouchListener, int i, int i2, int i3, Integer num) {
        this.kind = 1;
        this.target = fretboardTouchListener;
        this.first = i;
        this.second = i2;
        this.payload = num;
        this.third = i3;
    }

    /**
     * The caller sets the kind; 2 plays a chord and any other value above 2 plays a sequence.
     */
    public TaskRunner(ChordPlayer midiPlayer, Object obj, int i, int i2, int i3, int i4) {
        this.kind = i4;
        this.target = midiPlayer;
        this.payload = obj;
        this.first = i;
        this.second = i2;
        this.third = i3;
    }

    /**
     * Kind 0 runs a count-in in the dialog.
     */
    public TaskRunner(BaseDialog baseDialog, int i, int i2, BaseActivity baseActivity, int i3) {
        this.kind = 0;
        this.target = baseDialog;
        this.first = i;
        this.second = i2;
        this.payload = baseActivity;
        this.third = i3;
    }

    @Override
    public final void run() {
        int i;
        int i2 = this.kind;
        int i3 = this.first;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (i2) {
            case 0:
                BaseDialog baseDialog = (BaseDialog) obj2;
                BaseActivity baseActivity = (BaseActivity) obj;
                int i4 = this.third;
                int i5 = this.second;
                if (i3 <= 0) {
                    i3 = i5;
                }
                // A non-positive group size means one group spanning all beats; max guards against
                // modulo by zero.
                int max = Math.max(1, i3);
                // The remainder beats come first, e.g. 7 beats of 3 count 1, 2, 3, 1, 2, 3, 1
                // while the leading leftover beat counts 1.
                int i6 = i5 % max;
                for (int i7 = 0; i7 < i5; i7++) {
                    if (i7 < i6) {
                        i = i7;
                    } else {
                        i = (i7 - i6) % max;
                    }
                    String valueOf = String.valueOf(i + 1);
                    try {
                        int i8 = 1;
                        if (!baseDialog.visible) {
                            if (i != 0) {
                                i8 = 0;
                            }
                            // The first beat of each group plays an octave higher and at full
                            // velocity.
                            int i9 = (i8 != 0 ? 12 : 0) + 60;
                            int i10 = i8 != 0 ? 127 : 84;
                            ChordPlayer player = App.metronome;
                            int i11 = i9 % 12;
                            int i12 = i9 / 12;
                            int i13 = AppModels.appModel.midiInstrument;
                            player.playNoteTimed(false, ChordPlayer.resolveNote((i12 * 12) + i11, i13), i13, 200, i10);
                            ActivityHelper.runOnUiThreadSafely(baseActivity, new TaskRunner3(2, baseDialog, valueOf));
                            Thread.sleep(i4);
                        }
                    } catch (InterruptedException unused) {
                        App.logger.info("Interrupted");
                        // An interrupt marks the dialog visible, which silences the remaining
                        // beats.
                        baseDialog.visible = true;
                    }
                }
                return;
            case 1:
                FretboardTouchListener fretboardTouchListener = (FretboardTouchListener) obj2;
                Integer num = (Integer) obj;
                // Pending release and last play time are dropped before the note is switched off.
                fretboardTouchListener.pendingReleases.remove(Integer.valueOf(i3));
                fretboardTouchListener.lastPlayedTimes.remove(Integer.valueOf(i3));
                fretboardTouchListener.setNoteState(false, this.second, this.third, num.intValue(), 0);
                return;
            case 2:
                ((ChordPlayer) obj2).playTones(i3, this.second, this.third, true, (int[]) obj);
                return;
            default:
                ((ChordPlayer) obj2).playNoteList((ArrayList) obj, i3, this.second, this.third, true);
                return;
        }
    }
}
