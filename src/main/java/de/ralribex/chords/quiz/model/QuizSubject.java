package de.ralribex.chords.quiz.model;

/**
 * What a quiz asks about: intervals, notes, chords, scales or scale degrees.
 */
public enum QuizSubject {
  
  Interval,
  
  Note,
  
  Chord,
  
  Scale,
  
  ScaleDegree
  
}
