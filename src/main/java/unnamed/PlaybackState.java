package unnamed;

import de.ralribex.droid.sound.AudioTrackPlayerView;

/**
 * Mutable holder of one playback's fields; it does no synchronisation itself.
 */
public final class PlaybackState {

   public long timeMillis;
   public StoreFileHandler channel;
   /** not read by any caller; its type is not in the tree */
   public Object sequence;
   public double volume;
   public Object sampleBuffer;
   public Object session;
   public BackoffPolicy renderer;
   public SongStoreHelper mixer;
   public AudioTrackPlayerView playerView;

   // the place in a song being played or edited: its block, the line in it and the item in the line
   public SongBlock block;
   public SongBlockLine line;
   public SongBlockLineItem item;

   // the tone generator's waves, the one playing, its frequency in Hz and the next sample's index
   public WaveFunction triangle;
   public WaveFunction sine;
   public WaveFunction square;
   public WaveFunction saw;
   public WaveFunction currentWave;
   public double frequency;
   public long sampleIndex;
   public ToneAudioOutput output;

   /** The next sample of the current wave at 44100 Hz, as 16-bit PCM at 90% of full scale. */
   public final short nextSample() {
      double phase = frequency * sampleIndex / 44100.0d;
      sampleIndex++;
      double value = currentWave == null ? 0.0d : currentWave.valueAt(phase - Math.floor(phase));
      value = Math.max(-1.0d, Math.min(1.0d, value));
      return (short) Math.round(value * 0.9d * Short.MAX_VALUE);
   }

   public final SongBlock getBlock() {
      return block;
   }
}
