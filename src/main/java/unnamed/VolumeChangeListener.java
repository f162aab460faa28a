package unnamed;

/** Told the playback volume chosen */
public interface VolumeChangeListener {
    void onVolumeChanged(int volume);
}
