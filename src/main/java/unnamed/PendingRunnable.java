/*
 * Implements a delayed task for a ChordPlayer: mode 0 replays the chromatic run at the stored
 * position and offset, and any other mode sends a note-off and drops the position from
 * activeNotes.
 */
package unnamed;

public final class PendingRunnable implements Runnable {
    public final int mode;
    public final int offset;
    public final int position;

    public final ChordPlayer owner;

    /**
     * Mode 0 plays the chromatic run again (the loop of playChromaticRun); any other mode stops the note.
     */
    public PendingRunnable(final ChordPlayer controller, final int n, final int offset, final int mode) {
        this.mode = mode;
        this.owner = controller;
        this.position = n;
        this.offset = offset;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final int offset = this.offset;
        final int position = this.position;
        final ChordPlayer owner = this.owner;
        switch (mode) {
            case 0:
                owner.playChromaticRun(position, offset, true);
                return;
            default:
                // Without a synth nothing is sent, and the position stays in activeNotes.
                final MidiPlayer player = owner.getSynth();
                if (player != null) {
                    player.sendNote(position, 0, offset, false);
                    owner.activeNotes.remove(position);
                }
                return;
        }
    }
}
