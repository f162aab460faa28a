package de.ralribex.model;

/**
 * A message between linked devices (set-list leader and followers, song writer sessions): its
 * type (e.g. "setListStart", "setListStartSong", "songBlockModification"), a text content and an
 * optional extra (e.g. the file content of the song that is opened). Sent as is over the
 * connection, so the fields are plain values and a no-argument constructor exists.
 */
public class Message {

	public String type;
	public String content;
	public String extra;

	public Message() {
	}

	public Message(final String type, final String content) {
		this(type, content, null);
	}

	public Message(final String type, final String content, final String extra) {
		this.type = type;
		this.content = content;
		this.extra = extra;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}

	@Override
	public String toString() {
		return "Message{" + type + ": " + content + (extra != null ? ", extra " + extra.length() + " chars" : "") + "}";
	}
}
