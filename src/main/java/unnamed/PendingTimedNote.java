package unnamed;

/**
 * The loop of ChordPlayer.playNoteTimed: when the note's time is over, it is played again with the
 * same pitch, channel, length and velocity.
 */
public final class PendingTimedNote implements Runnable {
    public final ChordPlayer player;
    public final int pitch;
    public final int channel;
    public final int noteLenMillis;
    public final int velocity;

    public PendingTimedNote(ChordPlayer player, int pitch, int channel, int noteLenMillis, int velocity) {
        this.player = player;
        this.pitch = pitch;
        this.channel = channel;
        this.noteLenMillis = noteLenMillis;
        this.velocity = velocity;
    }

    @Override
    public void run() {
        player.playNoteTimed(true, pitch, channel, noteLenMillis, velocity);
    }
}
