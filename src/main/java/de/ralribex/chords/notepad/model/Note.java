package de.ralribex.chords.notepad.model;

import java.io.Serializable;

import de.ralribex.chords.video.model.Video;

/**
 * One note of a notepad: a text, and at most one attachment (an audio recording or an image
 * file, both kept as a path or uri, or a video). Stored as JSON with its notepad.
 */
public class Note implements Serializable {

	private String text;

	/** Path of the recorded audio file, or null. */
	private String audio;

	/** Uri of the image, or null. */
	private String image;

	private Video video;

	/** Whether the list shows the note in full; a view state, not stored. */
	private transient boolean expanded;

	public Note() {
		this("");
	}

	public Note(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean hasText() {
		return text != null && text.trim().length() > 0;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public boolean hasAudio() {
		return audio != null;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean hasImage() {
		return image != null;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}

	public boolean hasVideo() {
		return video != null;
	}

	/** The file the note refers to: its audio file, else its image; null for a plain text note. */
	public String getReference() {
		return audio != null ? audio : image;
	}

	public boolean hasReference() {
		return getReference() != null;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
