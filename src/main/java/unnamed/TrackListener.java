package unnamed;

/// Track listener interface.
public interface TrackListener {

    /**
     * Each callback receives the track the event refers to.
     */
    void onTrackStarted(final Track track);

    void onTrackStopped(final Track track);

    void onTick(Track track);

    void onTrackChanged(final Track track);

    void onDetached(final Track track);
    
}
