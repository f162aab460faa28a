// Stand-in for the Spotify App Remote SDK's protocol type Uri (com.spotify.protocol.types), which
// no Maven registry serves: a Spotify URI such as spotify:track:...
package com.spotify.protocol.types;

public class Uri implements Item {

    public final String uri;

    public Uri(String uri) {
        this.uri = uri;
    }
}
