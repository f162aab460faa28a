// Stand-in for the Spotify App Remote SDK's protocol type Message (com.spotify.protocol.types), which
// no Maven registry serves: a text message.
package com.spotify.protocol.types;

public class Message implements Item {

    public final String message;

    public Message(String message) {
        this.message = message;
    }
}
