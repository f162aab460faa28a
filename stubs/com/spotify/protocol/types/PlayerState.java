// Stand-in for the Spotify App Remote SDK's protocol type PlayerState (com.spotify.protocol.types), which
// no Maven registry serves: what the Spotify player plays and where it stands.
package com.spotify.protocol.types;

public class PlayerState implements Item {

    public Track track;
    public boolean isPaused;
    /** Position in the track, in milliseconds. */
    public long playbackPosition;
}
