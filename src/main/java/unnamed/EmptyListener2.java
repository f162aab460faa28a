package unnamed;

/**
 * No-op listener base. onStopped, onTempoChanged and onPositionChanged are final, so subclasses
 * cannot react to those events.
 */
public abstract class EmptyListener2 implements YouTubePlayerListener {

  @Override public void onSpeedChanged(Node2 player, float newTempo) {
    // getClass throws NullPointerException for a null player, so every callback rejects null.
    player.getClass(); // Auto null-check
  }

  @Override public void onChordChanged(Node2 player, VideoPlayerState newChord) {
    player.getClass(); // Auto null-check
  }

  @Override public void onStarted(Node2 player) {
    player.getClass(); // Auto null-check
  }

  @Override public void onKeyChanged(Node2 player, PlayerErrorCode key) {
    player.getClass(); // Auto null-check
  }

  @Override public void onTitleChanged(Node2 player, String title) {
    player.getClass(); // Auto null-check
  }

  @Override public void onMeterChanged(Node2 player, Meter newMeter) {
    player.getClass(); // Auto null-check
  }

  @Override public final void onStopped(Node2 player) {
    player.getClass(); // Auto null-check
  }

  @Override public void onVolumeChanged(Node2 player, float newVolume) {
    player.getClass(); // Auto null-check
  }

  @Override public final void onTempoChanged(Node2 player, VideoResolution newTempo) {
    player.getClass(); // Auto null-check
  }

  @Override public final void onPositionChanged(Node2 player, float newPosition) {
    player.getClass(); // Auto null-check
  }
}
