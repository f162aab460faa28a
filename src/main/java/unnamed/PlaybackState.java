package unnamed;

import de.ralribex.droid.sound.AudioTrackPlayerView;

/**
 * Mutable holder of one playback's fields; it does no synchronisation itself.
 */
public final class PlaybackState {

   public long timeMillis;
   public StoreFileHandler channel;
   public NoteSequence sequence;
   public double volume;
   public SampleBuffer sampleBuffer;
   public PlaybackSession session;
   public BackoffPolicy renderer;
   public SongStoreHelper mixer;
   public AudioTrackPlayerView playerView;
}
