// Stand-in for the Spotify App Remote SDK's protocol type Repeat (com.spotify.protocol.types), which
// no Maven registry serves: a repeat mode (0 off, 1 the track).
package com.spotify.protocol.types;

public class Repeat implements Item {

    public final int repeat;

    public Repeat(int repeat) {
        this.repeat = repeat;
    }
}
