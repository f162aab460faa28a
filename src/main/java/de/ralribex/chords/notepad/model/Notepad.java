package de.ralribex.chords.notepad.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named list of notes, stored as JSON in the notepad settings and as a favourite store item.
 */
public class Notepad implements Serializable {

	private String name;

	private List<Note> notes = new ArrayList<Note>();

	public Notepad() {
	}

	public Notepad(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Note> getNotes() {
		if (notes == null) {
			notes = new ArrayList<Note>();
		}
		return notes;
	}

	public boolean isEmpty() {
		return getNotes().isEmpty();
	}

	/** Appends a note with the given text and returns its index. */
	public int addNote(String text) {
		getNotes().add(new Note(text));
		return getNotes().size() - 1;
	}

	/** Index of the first note whose text equals the given text, or -1 (also for a null notepad or text). */
	public static int indexOf(Notepad notepad, String text) {
		if (notepad == null || text == null) {
			return -1;
		}
		List<Note> list = notepad.getNotes();
		for (int i = 0; i < list.size(); i++) {
			if (text.equals(list.get(i).getText())) {
				return i;
			}
		}
		return -1;
	}
}
