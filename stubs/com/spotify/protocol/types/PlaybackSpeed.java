// Stand-in for the Spotify App Remote SDK's protocol type PlaybackSpeed (com.spotify.protocol.types), which
// no Maven registry serves: a playback speed (0 pauses, 1 plays).
package com.spotify.protocol.types;

public class PlaybackSpeed implements Item {

    public final int playbackSpeed;

    public PlaybackSpeed(int playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }
}
