// Stand-in for the Spotify App Remote SDK's protocol type Item (com.spotify.protocol.types), which
// no Maven registry serves: the common type of the values sent to and received from the Spotify app.
package com.spotify.protocol.types;

public interface Item {
}
