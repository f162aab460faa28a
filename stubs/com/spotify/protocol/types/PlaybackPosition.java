// Stand-in for the Spotify App Remote SDK's protocol type PlaybackPosition (com.spotify.protocol.types), which
// no Maven registry serves: a position in the track, in milliseconds.
package com.spotify.protocol.types;

public class PlaybackPosition implements Item {

    public final long position;

    public PlaybackPosition(long position) {
        this.position = position;
    }
}
