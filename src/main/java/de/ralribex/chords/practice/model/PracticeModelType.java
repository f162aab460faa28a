package de.ralribex.chords.practice.model;

/**
 * The kinds of practice exercise: a sequence of fretted notes (MultiNote) or a tab (TabModel).
 */
public enum PracticeModelType {

	MultiNote,

	TabModel
}
