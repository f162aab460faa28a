/*
 * Drives a piano view for quizzes. applyQuiz sizes the keyboard and its active range from the quiz
 * subject and octave bounds, showQuestion draws the question's chord, interval, scale, degree or
 * note on it, and showSolution switches the note labels. showQuiz and showQuestion end with
 * invalidate so the view repaints.
 */
package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.quiz.model.Quiz;
import de.ralribex.chords.quiz.model.QuizOutput;
import de.ralribex.chords.quiz.model.QuizSubject;
import de.bravitro.droid.piano.PianoView;

public final class PianoQuizHandler
   extends QuizHandler {

   public PianoView piano;

   @Override
   public final void clearView() {
      piano.reset();
   }

   @Override
   public final QuizOutput getOutput() {
      return QuizOutput.Piano;
   }

   @Override
   public final void showQuiz() {
      // For note quizzes every possible note is drawn as a key, with its octave taken as value /
      // 12, e.g. value 26 gives octave 2; other subjects leave the piano without tones.
      piano.clearTones();
      if (quiz.isSubjectNote()) {
         for (int value : quiz.getNotesPossible()) {
            QuizSubject subject = QuizSubject.Interval;
            NoteNotation.getNoteName(value);
            piano.addTone(NoteNames.pianoKey(NoteNames.toTone(value), value / 12));
         }
      }
      piano.invalidate();
   }

   @Override
   public final void reset() {
      // Unlike clearView, reset also drops the current value before resetting the view.
      currentValue = null;
      piano.reset();
   }

   @Override
   public final void applyQuiz(QuizAnswers answerIds) {
      // The superclass setup runs first, then note labels are hidden, which with show false means
      // mode Active or No.
      super.applyQuiz(answerIds);
      updateNotesVisibility(false);
      // Branches are tried in the order chord, interval, note with correct octave, scale, scale
      // degree; a quiz matching none keeps the previous piano size and range.
      if (quiz.isSubjectChord() && quiz instanceof FretboardQuiz) {
         FretboardQuiz fb = (FretboardQuiz) quiz;
         // Size comes from the top octave and the visible range from the octave span, falling back
         // to the full size when there is no range. The range starts 12 tones per ordinal
         // difference, e.g. ordinals 3 and 1 start it at tone 24. This branch leaves the 13th key
         // unchanged.
         PianoSize pianoSize = PianoSize.getForOctave(fb.getOctaveEndFretboard());
         PianoSize pianoRange = PianoSize.getForOctaveRange(fb.getOctaveBeginFretboard(), fb.getOctaveEndFretboard());
         piano.setSize(pianoSize);
         piano.setRangeSize(pianoRange != null ? pianoRange : pianoSize);
         piano.setRangeStartTone((pianoSize.ordinal() - (pianoRange != null ? pianoRange : pianoSize).ordinal())
            * 12);
      } else
         if (quiz.isSubjectInterval()) {
            if (quiz instanceof FretboardQuiz) {
               FretboardQuiz fb = (FretboardQuiz) quiz;
               PianoSize pianoSize = PianoSize.getForOctave(fb.getOctaveEndFretboard());
               PianoSize pianoRange = PianoSize.getForOctaveRange(fb.getOctaveBeginFretboard(), fb.getOctaveEndFretboard());
               piano.setSize(pianoSize);
               piano.setRangeSize(pianoRange != null ? pianoRange : pianoSize);
               piano.setRangeStartTone((pianoSize.ordinal() - (pianoRange != null ? pianoRange : pianoSize).ordinal())
                  * 12);
               piano.setAdditional13thKey(true);
            } else {
               int[] vals = quiz.getIntervalsPossible();

               // evaluate the maximum value
               int maxIval = Integer.MIN_VALUE;
               if (vals != null) {
                  for (int i : vals) {
                     maxIval = Math.max(maxIval, i);
                  }
               }
               piano.setSize(PianoSize.octave2);
               piano.setRangeSize(PianoSize.octave2);
               piano.setAdditional13thKey(maxIval == 24);
               piano.setRangeStartTone(0);
            }
         } else
            if (quiz.isSubjectNote() && quiz.isCorrectOctave()) {
               PianoSize pianoSize = PianoSize.getForOctave(quiz.getOctaveEnd());
               PianoSize pianoRange = PianoSize.getForOctaveRange(quiz.getOctaveBegin(), quiz.getOctaveEnd());
               piano.setSize(pianoSize);
               piano.setRangeSize(pianoRange != null ? pianoRange : pianoSize);
               piano.setRangeStartTone((pianoSize.ordinal() - (pianoRange != null ? pianoRange : pianoSize).ordinal())
                  * 12);
               piano.setAdditional13thKey(quiz.isSubjectInterval() || quiz.isSubjectScaleDegree());
            } else
               if (quiz.isSubjectScale()) {
                  if (quiz instanceof FretboardQuiz) {
                     FretboardQuiz fb = (FretboardQuiz) quiz;
                     PianoSize pianoSize = PianoSize.getForOctave(fb.getOctaveEndFretboard());
                     PianoSize pianoRange = PianoSize.getForOctaveRange(fb.getOctaveBeginFretboard(), fb.getOctaveEndFretboard());
                     piano.setSize(pianoSize);
                     piano.setRangeSize(pianoRange != null ? pianoRange : pianoSize);
                     piano.setRangeStartTone((pianoSize.ordinal() - (pianoRange != null ? pianoRange : pianoSize).ordinal())
                        * 12);
                     piano.setAdditional13thKey(true);
                  } else {
                     // Non-fretboard scales use two octaves from tone 0 and keep the previous
                     // 13th-key setting.
                     piano.setSize(PianoSize.octave2);
                     piano.setRangeSize(PianoSize.octave2);
                     piano.setRangeStartTone(0);
                  }
               } else
                  if (quiz.isSubjectScaleDegree()) {
                     piano.setSize(PianoSize.octave2);
                     piano.setRangeSize(PianoSize.octave2);
                     piano.setRangeStartTone(0);
                     piano.setAdditional13thKey(true);
                  }
   }

   @Override
   public final void showSolution(boolean visible) {
      updateNotesVisibility(visible);
   }

   @Override
   public final void showQuestion(QuizQuestion valueSource, boolean delay) {
      // The superclass handles the question first; the branches below then draw it by quiz subject
      // and question type, and each branch that checks for a NoteQuestion shows it as a single
      // tone via setTone.
      super.showQuestion(valueSource, delay);
      if (quiz.isSubjectChord()) {
         Object val = valueSource.getContext();
         if (val instanceof ChordDef) {
            piano.setChord(new ChordVoicing((ChordDef) val));
         } else {
            Object state = valueSource.getContext();
            if (state instanceof ChordInstance) {
               piano.setChordInstance((ChordInstance) state);
            } else
               if (valueSource instanceof NoteQuestion) {
                  piano.setTone(((NoteQuestion) valueSource).getNote());
               }
         }
      } else
         if (quiz.isSubjectInterval()) {
            int interval;
            if (valueSource instanceof QuestionInterval) {
               interval = ((QuestionInterval) valueSource).semitones;
               int dif = piano.getNumKeys() - interval;
               // dif is how many keys remain after the interval. The lower tone starts at
               // random.nextInt(dif), or at 0 when the interval fills the keyboard exactly, e.g.
               // 25 keys and interval 7 draw with bound 18.
               int begin = dif == 0 ? 0 : random.nextInt(dif);
               piano.clearTones();
               piano.addTone(begin);
               piano.addTone(begin + interval);
            } else
               if (valueSource instanceof NoteQuestion) {
                  piano.setTone(((NoteQuestion) valueSource).getNote());
               }
         } else
            if (quiz.isSubjectScale()) {
               if (valueSource instanceof NoteQuestion) {
                  piano.setTone(((NoteQuestion) valueSource).getNote());
               } else {
                  // The question's context must be a Scale here, or the cast throws.
                  piano.setScale((Scale) valueSource.getContext());
               }
            } else
               if (quiz.isSubjectScaleDegree()) {
                  if (valueSource instanceof ScaleDegreeQuestion) {
                     ScaleDegreeQuestion sds = (ScaleDegreeQuestion) valueSource;
                     // The scale's root is the first tone, and the degree's relativePosition is
                     // added to it for the second.
                     int dif = ((Scale) sds.context).root;
                     piano.clearTones();
                     piano.addTone(dif);
                     piano.addTone(dif + sds.relativePosition);
                  } else
                     if (valueSource instanceof NoteQuestion) {
                        piano.setTone(((NoteQuestion) valueSource).note);
                     }
               } else
                  if (valueSource instanceof NoteQuestion) {
                     piano.setTone(((NoteQuestion) valueSource).getNote());
                  }
      piano.invalidate();
   }

   public final void updateNotesVisibility(boolean show) {
      // Showing the solution labels all notes; otherwise the labels depend on the piano model's
      // signInNoAccount flag: Active when set, No when not.
      NoteDisplayMode mode = show ? NoteDisplayMode.All
         : AppModels.getPiano().signInNoAccount ? NoteDisplayMode.Active : NoteDisplayMode.No;
      piano.setShowNotes(mode);
   }

   /**
    * The constructor does not set the piano view; piano must be assigned before any view method
    * runs.
    */
   public PianoQuizHandler(BaseActivity baseActivity) {
      super(baseActivity);
   }
}
