package de.ralribex.chords.quiz.model;

/**
 * How a quiz question is shown: on the fretboard, on the piano, as a scale, on a staff, as
 * text or as a tone.
 */
public enum QuizOutput {
  
  Fretboard,
  
  Piano,
  
  Scale,
  
  Staff,
  
  Text,
  
  Tone
  
}
