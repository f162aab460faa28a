package de.ralribex.chords.practice.model;

/**
 * The order an exercise's notes are played in: forward, backward, or forward and back again.
 */
public enum PracticeDirection {

	Forward,

	Backward,

	ForwardBackward
}
