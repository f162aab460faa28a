package de.ralribex.chords.quiz.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of quiz: ear quizzes play the question and the user names it; fretboard "identify"
 * quizzes show it on the fretboard and the user names it; fretboard "locate" quizzes name it and
 * the user finds it on the fretboard. Each type knows its category, its subject and the ways the
 * question may be shown (outputs) and answered (inputs); the first of each is the default.
 */
public enum QuizType {
  
  EarIdentifyInterval(QuizCategory.Ear, QuizSubject.Interval),
  
  FretboardIdentifyInterval(QuizCategory.Fretboard, QuizSubject.Interval),
  
  FretboardLocateInterval(QuizCategory.Fretboard, QuizSubject.Interval),
  
  EarIdentifyNote(QuizCategory.Ear, QuizSubject.Note),
  
  FretboardIdentifyNote(QuizCategory.Fretboard, QuizSubject.Note),
  
  FretboardLocateNote(QuizCategory.Fretboard, QuizSubject.Note),
  
  FretboardLocateAllNotes(QuizCategory.Fretboard, QuizSubject.Note),
  
  EarIdentifyChord(QuizCategory.Ear, QuizSubject.Chord),
  
  FretboardIdentifyChord(QuizCategory.Fretboard, QuizSubject.Chord),
  
  FretboardLocateChord(QuizCategory.Fretboard, QuizSubject.Chord),
  
  EarIdentifyScale(QuizCategory.Ear, QuizSubject.Scale),
  
  FretboardIdentifyScale(QuizCategory.Fretboard, QuizSubject.Scale),
  
  FretboardLocateScale(QuizCategory.Fretboard, QuizSubject.Scale),
  
  FretboardLocateScaleAllPositions(QuizCategory.Fretboard, QuizSubject.Scale),
  
  EarIdentifyScaleDegree(QuizCategory.Ear, QuizSubject.ScaleDegree),
  
  FretboardIdentifyScaleDegree(QuizCategory.Fretboard, QuizSubject.ScaleDegree),
  
  FretboardLocateScaleDegree(QuizCategory.Fretboard, QuizSubject.ScaleDegree);
  
  /**
   * Get all quiz types of a category, in declaration order.
   * 
   * @param category the category to match
   * @return the quiz types of that category
   */
  public static List<QuizType> getAll(QuizCategory category) {
    List<QuizType> types = new ArrayList<>();
    for (QuizType quizType : values()) {
      if (quizType.getCategory() == category) {
        types.add(quizType);
      }
    }
    return types;
  }

  private QuizCategory category;

  private QuizSubject subject;

  private QuizType(QuizCategory category, QuizSubject subject) {
    this.category = category;
    this.subject = subject;
  }

  public QuizCategory getCategory() {
    return category;
  }

  public QuizSubject getSubject() {
    return subject;
  }

  /**
   * @return true for the "locate" types, where the user answers on the fretboard
   */
  public boolean isLocate() {
    return name().startsWith("FretboardLocate");
  }

  /**
   * Ear quizzes are answered from a list, on the piano or on the fretboard; fretboard "identify"
   * quizzes from a list; "locate" quizzes on the fretboard, and a single note may also be played
   * into the microphone.
   * 
   * @return the allowed inputs, the default first
   */
  public QuizInput[] getInputs() {
    if (category == QuizCategory.Ear) {
      return new QuizInput[] { QuizInput.List, QuizInput.Piano, QuizInput.Fretboard };
    }
    if (!isLocate()) {
      return new QuizInput[] { QuizInput.List };
    }
    if (this == FretboardLocateNote) {
      return new QuizInput[] { QuizInput.Fretboard, QuizInput.Microphone };
    }
    return new QuizInput[] { QuizInput.Fretboard };
  }

  /**
   * Ear quizzes play the question as a tone; fretboard "identify" quizzes show it on the
   * fretboard; "locate" quizzes name it as text, and a note may also be shown on a staff.
   * 
   * @return the allowed outputs, the default first
   */
  public QuizOutput[] getOutputs() {
    if (category == QuizCategory.Ear) {
      return new QuizOutput[] { QuizOutput.Tone };
    }
    if (!isLocate()) {
      return new QuizOutput[] { QuizOutput.Fretboard };
    }
    if (subject == QuizSubject.Note) {
      return new QuizOutput[] { QuizOutput.Text, QuizOutput.Staff };
    }
    return new QuizOutput[] { QuizOutput.Text };
  }
  
}
