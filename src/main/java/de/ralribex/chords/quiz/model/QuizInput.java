package de.ralribex.chords.quiz.model;

/**
 * How the user answers a quiz question: on the fretboard, from a list, by playing into the
 * microphone or on the piano.
 */
public enum QuizInput {
  
  Fretboard,
  
  List,
  
  Microphone,
  
  Piano
  
}
