// Stand-in for the Spotify App Remote SDK's protocol type Empty (com.spotify.protocol.types), which
// no Maven registry serves: a value with no content.
package com.spotify.protocol.types;

public class Empty implements Item {
}
