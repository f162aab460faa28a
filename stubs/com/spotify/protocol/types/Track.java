// Stand-in for the Spotify App Remote SDK's protocol type Track (com.spotify.protocol.types), which
// no Maven registry serves: a track, known by its URI.
package com.spotify.protocol.types;

public class Track implements Item {

    public String uri;
}
