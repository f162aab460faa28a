package unnamed;

public final class PendingRunnable implements Runnable {
    public final int mode;
    public final int offset;
    public final int position;

    public final MidiController owner;

    /**
     * Mode 0 plays the note; any other mode stops it.
     */
    public PendingRunnable(final MidiController controller, final int n, final int offset, final int mode) {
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
        final MidiController owner = this.owner;
        switch (mode) {
            case 0:
                owner.playNote(position, offset, true);
                return;
            default:
                // Without a player the note stays in activeNotes.
                final MidiPlayer player = owner.getPlayer();
                if (player != null) {
                    // The note is sent with false and then dropped from the active set.
                    player.sendNote(position, 0, offset, false);
                    owner.activeNotes.remove(position);
                }
                return;
        }
    }
}
