/*
 * Runs a quiz whose answers are played on an on-screen piano. attachQuiz sizes the keyboard for
 * the quiz subject, setSubject stores each question and derives the chord or scale it asks about,
 * and key presses flow from onKeyPressed through getJudgement into onFretAnswered, which marks
 * right and wrong keys and hands the result to the base task. setAnswerMode shows the solution and
 * later restores the keys the player had pressed. The fields chord, tonic and savedNotes are
 * shared across these calls, so setSubject must run before presses for chord, scale and scale
 * degree subjects.
 */
package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.quiz.model.Quiz;
import de.ralribex.chords.quiz.model.QuizInput;
import de.ralribex.chords.quiz.model.QuizSubject;
import de.bravitro.droid.piano.PianoView;

import java.util.HashSet;
import java.util.Iterator;

public final class PianoQuizController extends CountdownTask implements PianoListener {
    /**
     * Voicing of the current chord question, set by setSubject and read when judging and showing
     * chord answers.
     */
    public ChordVoicing chord;
    public PianoView piano;
    /**
     * Keys that were held when the solution was shown, put back when it is hidden.
     */
    public int[] savedNotes;
    /**
     * Scale of the current scale or scale degree question, set by setSubject.
     */
    public Scale tonic;

    public PianoQuizController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public final void attachQuiz(QuizAnswers quizAnswers) {
        // piano must already be assigned; it is read before the base class attaches the quiz.
        PianoView pianoView = this.piano;
        super.attachQuiz(quizAnswers);
        // pianoSize is the playable range and pianoSize3 the whole keyboard; they start as octave2
        // and octave5 and are narrowed per subject below.
        PianoSize pianoSize = PianoSize.octave2;
        PianoSize pianoSize2 = PianoSize.octave1;
        PianoSize pianoSize3 = PianoSize.octave5;
        if (this.quiz.getSubject() == QuizSubject.Interval) {
            int[] intervalsPossible = this.quiz.getIntervalsPossible();
            // The last entry of the possible intervals is taken as the largest; an empty array
            // counts as 0.
            int largestInterval = ArrayUtil.isEmpty(intervalsPossible) ? 0 : intervalsPossible[intervalsPossible.length - 1];
            // Up to 12 semitones uses octave1, 13 to 24 keeps octave2, and above 24 uses octave3;
            // e.g. 19 gives octave2.
            if (largestInterval > 12) {
                pianoSize = largestInterval > 24 ? PianoSize.octave3 : pianoSize;
            } else {
                pianoSize = pianoSize2;
            }
        } else if (this.quiz.getSubject() == QuizSubject.Note) {
            // Only a fretboard quiz asking for the exact octave takes both sizes from its octave
            // bounds; other note quizzes get one octave.
            if (this.quiz.isCorrectOctave()) {
                Quiz quiz2 = this.quiz;
                if (quiz2 instanceof FretboardQuiz) {
                    FretboardQuiz fretboardQuiz = (FretboardQuiz) quiz2;
                    pianoSize3 = PianoSize.getForOctave(fretboardQuiz.getOctaveEndFretboard());
                    pianoSize = PianoSize.getForOctaveRange(fretboardQuiz.getOctaveBeginFretboard(), fretboardQuiz.getOctaveEndFretboard());
                } else {
                    pianoSize = pianoSize2;
                }
            } else {
                pianoSize = pianoSize2;
            }
        } else if (this.quiz.getSubject() != QuizSubject.Chord && this.quiz.getSubject() != QuizSubject.Scale && (this.quiz.getSubject() != QuizSubject.ScaleDegree || this.quiz.getScaleDegree().root == 0)) {
            pianoSize = pianoSize2;
        }
        pianoView.setSize(pianoSize3);
        pianoView.setRangeSize(pianoSize);
        // The range begins 12 semitones per ordinal step between the keyboard size and the range
        // size; e.g. a difference of 3 steps starts it at tone 36.
        pianoView.setRangeStartTone((pianoSize3.ordinal() - pianoSize.ordinal()) * 12);
        pianoView.setAdditional13thKey(this.quiz.isSubjectInterval() || this.quiz.isSubjectScaleDegree());
    }

    /**
     * Judges one pressed key against the current question, returning Wrong, Right, or
     * RightComplete when the key finishes a two-key answer.
     */
    public final Judgement getJudgement(int note) {
        PianoView pianoView = this.piano;
        if (this.quiz.isSubjectChord()) {
            // Any key whose pitch class belongs to the chord is accepted, in any octave.
            if (!this.chord.containsPitchClass(note)) {
                return Judgement.Wrong;
            }
        } else if (this.quiz.isSubjectInterval()) {
            int[] notesActive = pianoView.getNotesActive();
            // With no key held, the first press is Right; with exactly one held, the new key
            // completes the answer only if the interval from the held key matches the question's
            // semitone count, e.g. held 60, question 7, press 67.
            if (!ArrayUtil.isEmpty(notesActive)) {
                if (notesActive.length != 1 || Interval.between(notesActive[0], note).semitones != ((Integer) this.question.getValue()).intValue()) {
                    return Judgement.Wrong;
                }
                return Judgement.RightComplete;
            }
        } else if (this.quiz.isSubjectNote()) {
            if (!(this.question instanceof NoteQuestion)) {
                App.logger.error("Error getJudgement: QuestionNote expected");
                App.logger.error("Error getJudgement: Subject not supported");
                return Judgement.Wrong;
            } else if (this.quiz.isCorrectOctave()) {
                // In exact-octave mode the key number must match; otherwise any octave of the same
                // pitch class is accepted.
                if (((NoteQuestion) this.question).getNote() != note) {
                    return Judgement.Wrong;
                }
            } else if (!NoteNames.isSamePitchClass(((Integer) this.question.getValue()).intValue(), note)) {
                return Judgement.Wrong;
            }
            return Judgement.Right;
        } else {
            if (this.quiz.isSubjectScale()) {
                if (!this.tonic.containsNote(note)) {
                    return Judgement.Wrong;
                }
            } else if (this.quiz.isSubjectScaleDegree()) {
                int[] notesActive2 = pianoView.getNotesActive();
                if (!ArrayUtil.isEmpty(notesActive2)) {
                    if (notesActive2.length != 1) {
                        return Judgement.Wrong;
                    }
                    int interval = ((ScaleDegreeQuestion) this.question).relativePosition;
                    // If the held key is the tonic, the distance between the two keys must equal
                    // the degree's offset, e.g. tonic key 60 with offset 7 accepts 67 and also 53;
                    // otherwise the held key must be the degree's pitch class and the new key the
                    // tonic's.
                    if (FormatUtils.samePitchClass(notesActive2[0], this.tonic.root)) {
                        int activeNote = notesActive2[0];
                        String[] names = NoteNames.names;
                        int min = Math.min(note, activeNote);
                        if (Math.max(note, activeNote) - min != interval) {
                            return Judgement.Wrong;
                        }
                    } else if (!FormatUtils.samePitchClass(notesActive2[0], this.tonic.root + interval) || !FormatUtils.samePitchClass(note, this.tonic.root)) {
                        return Judgement.Wrong;
                    }
                    return Judgement.RightComplete;
                }
                // The first key of a scale degree answer must be either the tonic or the degree's
                // pitch class.
                if (!FormatUtils.samePitchClass(note, this.tonic.root) && !FormatUtils.samePitchClass(note, ((ScaleDegreeQuestion) this.question).position)) {
                    return Judgement.Wrong;
                }
            } else {
                App.logger.error("Error getJudgement: Subject not supported");
                return Judgement.Wrong;
            }
        }
        return Judgement.Right;
    }

    @Override
    public final void onKeyReleased(int note) {
    }

    /**
     * Shows the solution only while a question is open.
     */
    public final void onCheat() {
        if (this.question != null) {
            setAnswerMode(true);
        }
    }

    @Override
    public final void setAnswerMode(boolean show) {
        PianoView pianoView = this.piano;
        if (this.question != null) {
            // While the solution is shown, every key is labelled; otherwise labelling depends on
            // the piano setting signInNoAccount.
            pianoView.setShowNotes(show ? NoteDisplayMode.All : AppModels.getPiano().signInNoAccount ? NoteDisplayMode.Active : NoteDisplayMode.No);
            Judgement judgement = Judgement.Right;
            if (show) {
                // The player's keys are saved before solution tones are added, so hiding can put
                // them back.
                this.savedNotes = pianoView.getNotesActive();
                if (this.quiz.isSubjectChord()) {
                    int rangeStartTone = pianoView.getRangeStartTone();
                    // Chord tones are shifted by the range start so they land inside the playable
                    // range.
                    for (int tone : this.chord.tones) {
                        pianoView.addTone(tone + rangeStartTone, judgement);
                    }
                } else {
                    if (this.quiz.isSubjectInterval()) {
                        QuizQuestion question2 = this.question;
                        if (question2 instanceof QuestionInterval) {
                            int semitones = ((QuestionInterval) question2).semitones;
                            // Prefers the interval above the single held key, then the one below
                            // it, then one placed at the range start; e.g. held 64 with 5
                            // semitones adds 64 and 69 when both are in range.
                            if ((this.savedNotes != null ? this.savedNotes.length : 0) == 1 && pianoView.isToneInRange(this.savedNotes[0]) && pianoView.isToneInRange(this.savedNotes[0] + semitones)) {
                                pianoView.addTone(this.savedNotes[0], judgement);
                                pianoView.addTone(this.savedNotes[0] + semitones, judgement);
                                return;
                            } else if ((this.savedNotes != null ? this.savedNotes.length : 0) == 1 && pianoView.isToneInRange(this.savedNotes[0]) && pianoView.isToneInRange(this.savedNotes[0] - semitones)) {
                                pianoView.addTone(this.savedNotes[0], judgement);
                                pianoView.addTone(this.savedNotes[0] - semitones, judgement);
                                return;
                            } else {
                                pianoView.addTone(pianoView.getRangeStartTone(), judgement);
                                pianoView.addTone(pianoView.getRangeStartTone() + semitones, judgement);
                                return;
                            }
                        }
                    }
                    if (this.quiz.isSubjectNote()) {
                        QuizQuestion question3 = this.question;
                        if (question3 instanceof NoteQuestion) {
                            NoteQuestion questionNote = (NoteQuestion) question3;
                            if (this.quiz.isCorrectOctave()) {
                                pianoView.addTone(questionNote.getNote(), judgement);
                            } else {
                                // Without exact octaves, the note is placed by its pitch class
                                // from the start of the range.
                                pianoView.addTone(pianoView.getRangeStartTone() + NoteNames.pitchClass(questionNote.getNote()), judgement);
                            }
                        } else {
                            App.logger.error("Error cheat: QuestionNote expected");
                        }
                    } else if (this.quiz.isSubjectScale()) {
                        int rangeStartTone = pianoView.getRangeStartTone();
                        for (int scaleNote : ArrayUtil.toIntArray(this.tonic.notes)) {
                            pianoView.addTone(scaleNote + rangeStartTone, judgement);
                        }
                    } else if (this.quiz.isSubjectScaleDegree()) {
                        // With no held key, the tonic and the degree are both placed from the
                        // range start; with one held key, the degree is placed above that key.
                        if (ArrayUtil.isEmpty(this.savedNotes)) {
                            int rangeStartTone = pianoView.getRangeStartTone() + ((Scale) ((ScaleDegreeQuestion) this.question).context).root;
                            pianoView.addTone(rangeStartTone, judgement);
                            pianoView.addTone(rangeStartTone + ((ScaleDegreeQuestion) this.question).relativePosition, judgement);
                            return;
                        } else if (this.savedNotes.length == 1) {
                            pianoView.addTone(this.savedNotes[0], judgement);
                            pianoView.addTone(this.savedNotes[0] + ((ScaleDegreeQuestion) this.question).relativePosition, judgement);
                            return;
                        } else {
                            App.logger.error("Error cheat: to much active notes");
                        }
                    }
                }
            } else {
                // Hiding clears the solution and re-adds the saved keys, all marked Right.
                pianoView.clearTones();
                if (ArrayUtil.isNotEmpty(this.savedNotes)) {
                    for (int savedNote : this.savedNotes) {
                        pianoView.addTone(savedNote, judgement);
                    }
                }
            }
        }
    }

    @Override
    public final QuizInput getInputType() {
        return QuizInput.Piano;
    }

    @Override
    public final void resetAnswers() {
        // With question null, later key presses go to the answer controller instead of being
        // judged.
        this.question = null;
        this.piano.clearTones();
    }

    @Override
    public final boolean onFretAnswered(int note, Judgement judgement) {
        String label;
        PianoView pianoView = this.piano;
        // Returns false when no question is open.
        if (this.question == null) {
            return false;
        }
        String intervalLabel = null;
        if (this.quiz.isSubjectChord()) {
            // A wrong chord key also reveals every chord tone as right.
            if (judgement == Judgement.Wrong) {
                for (int tone : this.chord.tones) {
                    pianoView.addTone(tone, Judgement.Right);
                }
                pianoView.addTone(note, Judgement.Wrong);
            } else {
                pianoView.addTone(note, Judgement.Right);
            }
            label = null;
        } else if (this.quiz.isSubjectInterval()) {
            int[] notesActive = pianoView.getNotesActive();
            // The label names the interval between the held key and the new one, or between the
            // two held keys; any other count leaves it null.
            if (notesActive.length == 1) {
                intervalLabel = Interval.between(notesActive[0], note).shortName;
            } else if (notesActive.length == 2) {
                intervalLabel = Interval.between(notesActive[0], notesActive[1]).shortName;
            }
            if (judgement == Judgement.Wrong) {
                pianoView.addTone(note, Judgement.Wrong);
                // The question lock gives the semitones above the held key for the correct key to mark.
                pianoView.addTone(notesActive[0] + (Integer) this.question.getValue(), Judgement.Right);
                label = intervalLabel;
            } else {
                pianoView.addTone(note, Judgement.Right);
                label = intervalLabel;
            }
        } else if (this.quiz.isSubjectNote()) {
            if (this.question instanceof NoteQuestion) {
                NoteQuestion questionNote = (NoteQuestion) this.question;
                if (judgement == Judgement.Wrong) {
                    if (this.quiz.isCorrectOctave()) {
                        pianoView.addTone(questionNote.getNote(), Judgement.Right);
                    } else {
                        pianoView.addTone(pianoView.getRangeStartTone() + NoteNames.pitchClass(questionNote.getNote()), Judgement.Right);
                    }
                    pianoView.addTone(note, Judgement.Wrong);
                } else {
                    pianoView.addTone(note, Judgement.Right);
                }
            } else {
                App.logger.error("Error answerQuestion: QuestionNote expected");
            }
            label = null;
        } else if (this.quiz.isSubjectScale()) {
            if (judgement == Judgement.Wrong) {
                for (int scaleNote : ArrayUtil.toIntArray(this.tonic.notes)) {
                    pianoView.addTone(scaleNote, Judgement.Right);
                }
                pianoView.addTone(note, Judgement.Wrong);
            } else {
                pianoView.addTone(note, Judgement.Right);
            }
            label = null;
        } else if (this.quiz.isSubjectScaleDegree()) {
            int[] notesActive2 = pianoView.getNotesActive();
            Integer distance;
            // Semitone distance between the held key and the pressed one, or between the two held
            // keys, e.g. 60 and 67 give 7; the scale turns it into a degree label when it has one.
            if (notesActive2.length == 1) {
                int first = notesActive2[0];
                String[] names = NoteNames.names;
                int min = Math.min(first, note);
                distance = Math.max(first, note) - min;
            } else if (notesActive2.length == 2) {
                int first = notesActive2[0];
                int second = notesActive2[1];
                String[] names = NoteNames.names;
                int min = Math.min(first, second);
                distance = Math.max(first, second) - min;
            } else {
                distance = null;
            }
            if (distance != null) {
                Integer degree = this.tonic.degreeOf(distance);
                if (degree != null) {
                    intervalLabel = StringUtils.scaleDegreeName(degree);
                }
            }
            if (judgement == Judgement.Wrong) {
                pianoView.addTone(((ScaleDegreeQuestion) this.question).position, Judgement.Right);
                pianoView.addTone(note, Judgement.Wrong);
                label = intervalLabel;
            } else {
                pianoView.addTone(note, Judgement.Right);
                label = intervalLabel;
            }
        } else {
            label = null;
        }
        // A label routes the answer through onNameAnswered so the interval or degree name is
        // checked; otherwise the base class handles the key.
        if (label != null) {
            return onNameAnswered(label, judgement);
        }
        return super.onFretAnswered(note, judgement);
    }

    @Override
    public final void onKeyPressed(int note) {
        // Without a question, the key number selects an answer option from the answer controller's
        // list and shows it.
        if (this.question != null) {
            if (this.callback != null) {
                PianoView pianoView = this.piano;
                App.logger.info("onAnswer: " + note);
                if (this.question != null) {
                    // Note questions are answered on every press; chord, interval, scale and scale
                    // degree answers build up over several presses.
                    if (this.quiz.isSubjectNote()) {
                        onFretAnswered(note, getJudgement(note));
                    } else if (this.quiz.isSubjectChord() || this.quiz.isSubjectInterval() || this.quiz.isSubjectScale() || this.quiz.isSubjectScaleDegree()) {
                        Judgement judgement = getJudgement(note);
                        // Ordinal 0 marks the key and answers only once the held keys are
                        // complete, ordinal 1 answers at once with the judgement unchanged, and
                        // ordinal 2 marks the key and answers as Right; any other ordinal does
                        // nothing.
                        switch (judgement.ordinal()) {
                            case 0:
                                pianoView.addTone(note, Judgement.Right);
                                if (this.quiz.isSubjectChord()) {
                                    int[] notesActive = pianoView.getNotesActive();
                                    if (!ArrayUtil.isNotEmpty(notesActive)) {
                                        return;
                                    }
                                    int[] activePitchClasses = NoteNames.toPitchClasses(notesActive);
                                    int[] chordPitchClasses = NoteNames.toPitchClasses(this.chord.tones);
                                    // The chord is complete only when every chord pitch class is
                                    // among the held keys.
                                    for (int pitchClass : chordPitchClasses) {
                                        if (!ArrayUtil.contains(activePitchClasses, pitchClass)) {
                                            return;
                                        }
                                    }
                                    // With checkLowestNote, the first held key must share the
                                    // pitch class of the chord's first tone; without it, the first
                                    // entries of the two pitch-class arrays are compared instead.
                                    boolean checkLowestNote = AppContext.getInstrument().checkLowestNote;
                                    if ((!checkLowestNote || !FormatUtils.samePitchClass(pianoView.getNotesActive()[0], this.chord.tones[0])) && (checkLowestNote || !FormatUtils.samePitchClass(activePitchClasses[0], chordPitchClasses[0]))) {
                                        return;
                                    }
                                } else if (this.quiz.isSubjectInterval()) {
                                    int[] notesActive2 = pianoView.getNotesActive();
                                    if ((notesActive2 != null ? notesActive2.length : 0) != 2) {
                                        return;
                                    }
                                } else if (this.quiz.isSubjectScale()) {
                                    int[] notesActive3 = pianoView.getNotesActive();
                                    if (ArrayUtil.isNotEmpty(notesActive3)) {
                                        int[] activePitchClasses = NoteNames.toPitchClasses(notesActive3);
                                        int[] scalePitchClasses = NoteNames.toPitchClasses(ArrayUtil.toIntArray(this.tonic.notes));
                                        // The scale's pitch classes are gathered in a set and the
                                        // answer is sent only when every one of them is held; the
                                        // loop returns early at the first missing one.
                                        HashSet hashSet = new HashSet();
                                        if (ArrayUtil.isNotEmpty(scalePitchClasses)) {
                                            for (int pitchClass : scalePitchClasses) {
                                                hashSet.add(Integer.valueOf(pitchClass));
                                            }
                                        }
                                        Iterator it = hashSet.iterator();
                                        do {
                                            if (!it.hasNext()) {
                                                onFretAnswered(note, judgement);
                                                return;
                                            }
                                        } while (ArrayUtil.contains(activePitchClasses, ((Integer) it.next()).intValue()));
                                        return;
                                    }
                                    return;
                                } else if (this.quiz.isSubjectScaleDegree()) {
                                    int[] notesActive4 = pianoView.getNotesActive();
                                    if ((notesActive4 != null ? notesActive4.length : 0) != 2) {
                                        return;
                                    }
                                } else {
                                    App.logger.error("Error isComplete: Subject not supported");
                                }
                                onFretAnswered(note, judgement);
                                return;
                            case 1:
                                onFretAnswered(note, judgement);
                                return;
                            case 2:
                                pianoView.addTone(note, Judgement.Right);
                                onFretAnswered(note, Judgement.Right);
                                return;
                            default:
                                return;
                        }
                    } else {
                        // Unsupported subjects drop the question.
                        this.question = null;
                    }
                }
            }
        } else {
            QuizController session = this.answerController;
            if (session != null) {
                QuizQuestion questionNote = session.answerOptions.forNumber(note);
                session.tickerTask.showQuestion(questionNote, false);
            }
        }
    }

    @Override
    public final void updateNoteAnswers() {
        PianoView pianoView = this.piano;
        pianoView.clearTones();
        // For note quizzes every possible note is marked as an answer key, at its own octave (note
        // / 12, so 62 gives 5) in exact-octave mode or at the keyboard's start octave otherwise.
        if (this.quiz.isSubjectNote()) {
            if (this.quiz.isCorrectOctave()) {
                for (int possibleNote : this.quiz.getNotesPossible()) {
                    QuizSubject quizSubject = QuizSubject.Interval;
                    Notes.checkNote(possibleNote);
                    pianoView.addTone(NoteNames.toNote(NoteNames.pitchClass(possibleNote), possibleNote / 12));
                }
            } else {
                int octaveStart = pianoView.getOctaveStart();
                for (int possibleNote : this.quiz.getNotesPossible()) {
                    QuizSubject quizSubject2 = QuizSubject.Interval;
                    Notes.checkNote(possibleNote);
                    pianoView.addTone(NoteNames.toNote(NoteNames.pitchClass(possibleNote), octaveStart));
                }
            }
        }
        // Redraws even when nothing was added for other subjects.
        pianoView.invalidate();
    }

    @Override
    public final void setSubject(QuizQuestion valueSource2) {
        this.question = valueSource2;
        if (this.quiz.isSubjectChord()) {
            // The chord comes from the question's context, trying an instance, a voicing and a
            // definition in turn; failing all three, the question itself must be a QuestionChord.
            Object content = valueSource2.getContext();
            ChordVoicing voicing;
            if (content instanceof ChordInstance) {
                voicing = ((ChordInstance) content).chord;
            } else {
                Object content1 = valueSource2.getContext();
                if (content1 instanceof ChordVoicing) {
                    voicing = (ChordVoicing) content1;
                } else {
                    Object content2 = valueSource2.getContext();
                    if (content2 instanceof ChordDef) {
                        voicing = new ChordVoicing((ChordDef) content2);
                    } else {
                        voicing = new ChordVoicing(((QuestionChord) valueSource2).chord);
                    }
                }
            }
            this.chord = voicing;
        } else if (this.quiz.isSubjectScale()) {
            // Scale questions carry their scale as context, and scale degree questions carry it in
            // their context field.
            this.tonic = (Scale) valueSource2.getContext();
        } else if (this.quiz.isSubjectScaleDegree()) {
            this.tonic = (Scale) ((ScaleDegreeQuestion) valueSource2).context;
        }
        // Clears keys left over from the previous question.
        this.piano.clearTones();
    }
}
