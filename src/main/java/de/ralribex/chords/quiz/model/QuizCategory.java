package de.ralribex.chords.quiz.model;

/**
 * The two families of quizzes: ear training (the question is played) and fretboard quizzes (the
 * question is shown on or asked about the fretboard).
 */
public enum QuizCategory {
  
  Ear,
  
  Fretboard
  
}
