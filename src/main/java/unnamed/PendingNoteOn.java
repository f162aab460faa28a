package unnamed;

/**
 * A note-on ChordPlayer scheduled: sends the pitch with its velocity on the channel captured when
 * it was scheduled, and keeps it among the player's active notes so stopAll releases it.
 */
public final class PendingNoteOn implements Runnable {
    public final ChordPlayer player;
    public final int pitch;
    public final int velocity;
    public final int channel;

    public PendingNoteOn(ChordPlayer player, int pitch, int velocity, int channel) {
        this.player = player;
        this.pitch = pitch;
        this.velocity = velocity;
        this.channel = channel;
    }

    @Override
    public void run() {
        MidiPlayer midiPlayer = player.getSynth();
        // Without a player nothing sounds and nothing is kept to release.
        if (midiPlayer != null) {
            midiPlayer.sendNote(pitch, velocity, channel, true);
            player.activeNotes.add(pitch);
        }
    }
}
