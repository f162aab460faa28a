/*
 * Runs a fretboard quiz round: it connects a painter to the fretboard view, builds the expected
 * answer positions for each question, judges each tapped position and decides when an answer is
 * complete. attachQuiz must run first, because it sets quiz, gives the painter this controller and
 * sizes activeStrings from the tuning. setSubject is then called once per question and fills
 * noteAnswers, chordSet or scale, depending on whether the subject is a chord, interval, scale,
 * scale degree or note. createAnswerPositions, judgeFret and isComplete read that state together
 * with answerPositions, the positions given so far. Computed positions reach the painter through
 * setAnsweredPositions, and the view is then refreshed or invalidated.
 */
package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.quiz.model.QuizInput;
import de.ralribex.chords.quiz.model.QuizType;
import de.bravitro.droid.fret.FretboardView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

public final class FretboardQuizController extends CountdownTask{
	/**
	 * Turns a string and fret into a pitch and finds the position a given number of semitones
	 * above or below another; its secondary filter is set in attachQuiz.
	 */
	public FretboardPositionMapper positionMapper;
	
	public FretboardQuiz quiz;
	public FretboardView fretboardView;
	public FretboardQuizPainter fretboardPlug;
	
	/**
	 * noteAnswers holds the expected positions for note and scale subjects; answerPositions holds
	 * the positions given so far, and isComplete compares the two.
	 */
	public ArrayList noteAnswers, answerPositions;
	/**
	 * Used only for chord subjects: setSubject builds it and resetAnswers sets it back to null.
	 */
	public ChordVoicing chordSet;
	/**
	 * Has one slot per tuning string; it is sized in attachQuiz, zeroed for each chord question
	 * and passed to Grip in isComplete.
	 */
	public int[] activeStrings;
	/**
	 * Set for scale subjects from the question's context and for scale-degree subjects from the
	 * quiz.
	 */
	public Scale scale;

	public FretboardQuizController(BaseActivity base) {
		super(base);
	}

	@Override
	public final void attachQuiz(QuizAnswers attachedAnswer) {
		super.attachQuiz(attachedAnswer);
		// Narrows the quiz kept by the superclass, so attaching a quiz that is not a FretboardQuiz
		// throws ClassCastException here.
		quiz = (FretboardQuiz) super.quiz;
		fretboardPlug.setQuiz(quiz);
		fretboardPlug.quizController = this;
		fretboardView.setFretboardViewPlug(fretboardPlug);
		fretboardView.setOnTouchListener(fretboardPlug);
		// The filter's target is this controller, and createAnswerPositions reads its quiz through
		// filter.target to pick the string for a base position.
		positionMapper.secondary = new ChordFilter(23, this);
        // The chord branch of createAnswerPositions loops over this array's length, so it must
        // match the tuning's string count.
        activeStrings = new int[quiz.getTuning().strings.length];
	}
	
	@Override
	public final void setAnswerMode(boolean active) {
	    // Clear Color
	    Judgement[][] judgements = fretboardPlug.judgements;
	    // The painter's judgement grid can still be null when it has not been created yet, so the
	    // reset is guarded.
	    if(judgements != null) {
	        ColorTableUtil.resetGrid(judgements);
	        fretboardPlug.fretboard.invalidate();
        }
		fretboardPlug.fret0Answered = active;
		fretboardPlug.fretboard.invalidate();
		
        // Fret numbers are hidden only outside answer mode, and only when the quiz asks for it.
        fretboardPlug.hideFretNumbers = !active && fretboardPlug.quiz.isHideFretNumbers();
		fretboardPlug.answerMode = active;
		fretboardPlug.fretboard.invalidate();
		// In answer mode the painter shows the computed solution; otherwise it shows the user's
		// own answers again.
		if (active) {
			fretboardPlug.setAnsweredPositions(createAnswerPositions());
		} else {
			fretboardPlug.setAnsweredPositions(answerPositions);
		}

	}
	
	@Override
    public final boolean onFretAnswered(int fret, Judgement judgement) {
		boolean answered = super.onFretAnswered(fret, judgement);
        if (answered) {
            // An accepted wrong answer makes the painter show the solution positions; the return
            // value mirrors what the superclass decided.
            if (judgement == Judgement.Wrong) {
                fretboardPlug.setAnsweredPositions(createAnswerPositions());
            }
            return true;
        }
        return false;

	}

	@Override
    public final boolean onNameAnswered(String value, Judgement judgement) {
        boolean answered = super.onNameAnswered(value, judgement);
        if (answered) {
            if (judgement == Judgement.Wrong) {
                fretboardPlug.setAnsweredPositions(createAnswerPositions());
            }
            return true;
        }
        return false;
    }
	
	@Override
	public final QuizInput getInputType() {
		return QuizInput.Fretboard;
	}

    @Override
    public final void refreshAnswerDisplay() {
        // Without a question, createAnswerPositions would only log a warning and return an empty
        // list.
        if (question != null) {
            fretboardPlug.setAnsweredPositions(createAnswerPositions());
            fretboardView.refresh();
        }
    }
    
    @Override
    public final void resetAnswers() {
        // Clearing question makes later calls to createAnswerPositions return an empty list until
        // setSubject runs again.
        question = null;
        Judgement[][] judgements = fretboardPlug.judgements;
        if(judgements != null) {
            ColorTableUtil.resetGrid(judgements);
            fretboardPlug.fretboard.invalidate();
        }
        noteAnswers.clear();
        answerPositions.clear();
        if(quiz.isSubjectChord()) {
        	chordSet = null;
        }
    }
    
    @Override
    public final void updateNoteAnswers() {
    	noteAnswers.clear();
        if (quiz.isSubjectNote()) {
			// Create Note Answers
			for (int pitch : quiz.getNotesPossible()) {
				// Each possible pitch is wrapped in a NoteQuestion so that
				// createNoteAnswerPositions can read it, and noteAnswers ends up as the union of
				// their positions; for other subjects the painter receives an empty list.
				NoteQuestion dummySource = new NoteQuestion(pitch);
				noteAnswers.addAll(createNoteAnswerPositions(dummySource));
			}
        }
        fretboardPlug.setAnsweredPositions(noteAnswers);
        fretboardView.refresh();
    }
	
	@Override
	public final void setSubject(QuizQuestion vs) {
		// Stored first because createAnswerPositions returns an empty list while question is null.
		question = vs;

		// Both lists are cleared so that no positions from the previous question carry over into
		// the new one.
		noteAnswers.clear();
		answerPositions.clear();
		fretboardPlug.noteTextResolver = null;
		fretboardPlug.noteProvider = null;
		if (quiz.isSubjectChord()) {
			ArrayUtil.clear(activeStrings);
			// Assumes that chord questions are QuestionChord instances.
			chordSet = new ChordVoicing( ( (QuestionChord) vs).chord);
			boolean excludeRoot = AppContext.createInstrument(quiz.getInstrument()).showIncompleteChords;
			// The root's pitch class is dropped or added depending on the instrument's
			// showIncompleteChords setting.
			if (excludeRoot) {
				chordSet.mandatoryTones.remove(chordSet.chord.baseTone);
			} else {
				chordSet.mandatoryTones.add(chordSet.chord.baseTone);
			}
			fretboardPlug.noteTextResolver = chordSet.chord;
			fretboardPlug.noteProvider = null;
		} else if (quiz.isSubjectInterval()) {
			// nothing to prepare for intervals
		} else if (quiz.isSubjectScale()) {
			scale = (Scale) vs.getContext();
			fretboardPlug.noteTextResolver = null;
			fretboardPlug.noteProvider = scale;
			// For scales, noteAnswers becomes every active position in the fret range whose pitch
			// is in the scale; isComplete uses it as the target for the all-positions quiz type.
			noteAnswers.addAll(createAnswerPositions());
		} else if (quiz.isSubjectScaleDegree()) {
			scale = quiz.getScaleDegree();
			// answerPositions was cleared just above, so this takes the no-answer branch and
			// yields the root position plus the asked degree's position.
			noteAnswers.addAll(createAnswerPositions());
		} else if (quiz.isSubjectNote()) {
			noteAnswers.addAll(createNoteAnswerPositions(vs));
		}
        // The grid is reset only after the new answers are prepared, and the refresh then draws
        // the new question.
        Judgement[][] judgements = fretboardPlug.judgements;
		if(judgements != null) {
		    ColorTableUtil.resetGrid(judgements);
		    fretboardPlug.fretboard.invalidate();
		}
		fretboardView.refresh();
	}
	
	/**
	 * Labels one or two positions with degree numerals, working from the lower pitch up; when p2
	 * is null, p1 stands for both and gets only one label.
	 */
	public final void assignDegreeLabels(AnsweredPosition p1, AnsweredPosition p2, int degree){
	    int pitch1 = positionMapper.getNote(p1);
	    AnsweredPosition position2 = (p2 == null) ? p1 : p2;
	    int pitch2 = positionMapper.getNoteAt(position2.string, position2.fret);
	
	    int degreeInterval = scale.intervalAt(degree - 1);
	    
	    AnsweredPosition pos1, pos2;
	    int pitchA, pitchB;
	    // Puts the lower pitch into pos1 so that the second label can be found from an upward
	    // distance.
	    if(pitch2 < pitch1){
	        pos1 = position2;
	        pos2 = p1;
	        pitchA = pitch2;
	        pitchB = pitch1;
	    } else {
	        pos1 = p1;
	        pos2 = position2;
	        pitchA = pitch1;
	        pitchB = pitch2;
	    }
	    
	    String label;
	    
	    if(FormatUtils.samePitchClass(pitchA, scale.rootPitch)){
	        label = StringUtils.toRoman(1);
	    } else {
	        int degreeIndex = scale.degreeIndexOf(pitchA);
	        if (degreeIndex >= 0) {
	            label = StringUtils.toRoman(degreeIndex);
	        } else {
	            label = NoteNotation.getNoteName(pitchA);
	        }
	    }
	    pos1.label = label;
	    
	    if(pos1 == pos2){
	        return;
	    }
	    
	    // When the upper note lies exactly at the scale's interval for the asked degree, it gets
	    // that degree: with an interval of 4 and pitchA 60, pitchB 64 gets toRoman(degree), while
	    // 65 is looked up through degreeForInterval(5).
	    if(pitchB == pitchA + degreeInterval){
	        label = StringUtils.toRoman(degree);
	    } else {
	        Integer deg = scale.degreeForInterval(pitchB - pitchA);
	        if(deg != null){
	            label = StringUtils.toRoman(deg);
	        } else {
	            label = NoteNotation.getNoteName(pitchB);
	        }
	    }
	    pos2.label = label;
	}
	
	/**
	 * The base is always added and labelled I; the degree position is added only when the mapper
	 * finds a position that many semitones above the base.
	 */
	public final void addDegreeAnswer(ArrayList answers, AnsweredPosition base, Scale scale, int degree) {
	    base.label = StringUtils.toRoman(1);
        answers.add(base);
        int index = scale.intervalAt(degree - 1);
        AnsweredPosition first = positionMapper.findNextPosition(base, index);
        if (first != null) {
            first.label = StringUtils.toRoman(degree);
            answers.add(first);
        } else {
            App.logger.error("Error get degree AnswerPositions: no degree for base");
        }
	}
	
	/**
	 * Builds the solution positions for the current question by subject; the interval and
	 * scale-degree branches build on the positions already given, and no match or no question
	 * yields a new empty list.
	 */
	public final ArrayList createAnswerPositions() {

	    // An alias of answerPositions, not a copy.
	    ArrayList answers = answerPositions;
	    FretboardPositionMapper mapper = positionMapper;
	    
		if (question == null) {
            App.logger.warn("Error createAnswerPositions");
            return new ArrayList();
		}

		// The list returned is the noteAnswers field itself, so a caller that changes it changes
		// the expected positions.
		if (quiz.isSubjectNote()) {
			// Create Note Answers
			return noteAnswers;
		}
		
		if (quiz.isSubjectChord()) {
		    int[] fretBoard = activeStrings;
		    boolean correctOctave = quiz.isCorrectOctave();
			// The bass is the chord's explicit bass when it has one, otherwise its root.
			int bassTone = chordSet.chord.hasBass() ? 
			        chordSet.chord.bassTone : chordSet.chord.baseTone;
            boolean gotBass = false;
			boolean useBass = NoteNames.matchesNote(Integer.MAX_VALUE, bassTone);
			
			TreeSet sortablePitchClasses = new TreeSet();
			TreeSet sortableAnswerNotes = new TreeSet();
			ArrayList tmpPositions = new ArrayList();
			for (int s = 0; s < fretBoard.length; s++) {
			    if(!quiz.isStringActive(s)){
			        continue;
			    }
				// The subject is always a chord inside this branch, so the start is always 0.
				int start = (quiz.isSubjectChord()) ? 0 : quiz.getFretStart();
				for (int f = start; f <= quiz.getFretEnd(); f++) {
	                // Keeps the open string but skips frets below the quiz's start: with a start
	                // fret of 5 the loop visits 0, 5, 6 and up to the end fret.
	                if (f == 1 && f < quiz.getFretStart()) {
	                    f = quiz.getFretStart();
	                }
					int note = mapper.getNoteAt(s, f);
					if(chordSet.containsPitchClass(note)) {
					    // With correctOctave, chord tones are skipped in scan order until the bass
					    // is reached; gotBass persists across strings, so after that every chord
					    // tone is collected.
					    if(correctOctave){
					        if(!gotBass) {
					            if(useBass){
					                gotBass = (note == Integer.MAX_VALUE);
					            } else {
	                                gotBass = NoteNames.matchesNote(note, bassTone);
					            }
	                            if (!gotBass) {
	                                continue;
	                            }
					        }
					        // The pitch class is the MIDI-style note modulo 12, for example 64 %
					        // 12 = 4.
					        int pitchClass = note % 12;
						    sortablePitchClasses.add(pitchClass);
					        sortableAnswerNotes.add(note);
					        tmpPositions.add(new AnsweredPosition(s, f));
					    } else {
    						tmpPositions.add(new AnsweredPosition(s, f));
					    }
					}
				}
			}
			
            // When the collected tones miss a chord tone, or the lowest collected note is not the
            // bass, every chord-tone position on every string is appended to those already
            // collected.
            if (correctOctave && ((sortablePitchClasses.size() < chordSet.tones.length) || (!NoteNames.matchesNote(bassTone, (Integer) sortableAnswerNotes.first())))) {
                // Adding missing positions now
                for (int s = 0; s < fretBoard.length; s++) {
                    int start = (quiz.isSubjectChord()) ? 0 : quiz.getFretStart();
                    for (int f = start; f <= quiz.getFretEnd(); f++) {
                        if (f == 1 && f < quiz.getFretStart()) {
                            f = quiz.getFretStart();
                        }
                        int note = mapper.getNoteAt(s, f);
                        if (chordSet.containsPitchClass(note)) {
                            tmpPositions.add(new AnsweredPosition(s, f));
                        }
                    }
                }
            }
			return tmpPositions;
		}

		if (quiz.isSubjectInterval()) {
			// The question's semitone count selects the interval and is also the distance passed
			// to findNextPosition and findPreviousPosition.
			int intervalIndex = ((QuestionInterval) question).semitones;
			Interval interval = Interval.byIndex(intervalIndex);
			ArrayList positions = new ArrayList();
			AnsweredPosition p1 = null;
			// With no answer yet, the base is placed at the start fret of the first string the
			// filter accepts, and the partner is looked for intervalIndex semitones higher.
			if(answers.isEmpty()){
			    // base tone goes on the first string accepted by the filter
			    ChordFilter filter = (ChordFilter) mapper.secondary;
			    for (int s = 0; s < ArrayUtil.copyOf(((FretboardQuizController) filter.target).quiz.getTuning().strings).length; s++) {
			        if (filter.isKeyActive(s)) {
			            p1 = new AnsweredPosition(s, ((FretboardQuizController) filter.target).quiz.getFretStart());
			            break;
			        }
			    }
				positions.add(p1);
				p1.label = "P1";
				
				AnsweredPosition p2 = mapper.findNextPosition(p1, intervalIndex);
				if(p2 != null){
				    p2.label = interval.shortName;
				    positions.add(p2);
				}
			} else if(answers.size() == 1){
				p1 = (AnsweredPosition) answers.get(0);
				positions.add(p1);

                AnsweredPosition p2 = mapper.findNextPosition(p1, intervalIndex);
                if (p2 != null) {
                    p1.label = "P1";
                    p2.label = interval.shortName;
                    positions.add(p2);
                } else {
                    p2 = mapper.findPreviousPosition(p1, intervalIndex);
                    if (p2 != null) {
                        p1.label = interval.shortName;
                        p2.label = "P1";                        
                        positions.add(p2);
                    }
                }				
			} else if(answers.size() == 2){
				p1 = (AnsweredPosition) answers.get(0);
				AnsweredPosition p2 = (AnsweredPosition) answers.get(1);
				positions.add(p1);
				positions.add(p2);
                
                AnsweredPosition nextP1 = mapper.findNextPosition(p1, intervalIndex);
                if(nextP1 != null){
                    p1.label = "P1";
                    assignIntervalLabels(p1, p2);
                    nextP1.label = interval.shortName;
                    positions.add(nextP1);
                } else {

                    AnsweredPosition prevP2 = mapper.findPreviousPosition(p1, intervalIndex);
                    if(prevP2 != null){
                        positions.add(prevP2);
                        prevP2.label = "P1";
                        assignIntervalLabels(prevP2, p2);
                        p1.label = interval.shortName;
                    }
                }
			} else {
                // More than two answers only logs a warning and returns the empty list.
                App.logger.warn("Error createAnswerPositions: too much answeredPositions");
                return positions;
            }
			return positions;
		}
		
		if (quiz.isSubjectScale()) {
			// The result depends only on the scale and the active fret range, not on the answers
			// given.
			ArrayList a = new ArrayList();
			for (int s = 0; s < quiz.getTuning().strings.length; s++) {
			    if(!quiz.isStringActive(s)){
                    continue;
                }
				for (int f = quiz.getFretStart(); f <= quiz.getFretEnd(); f++) {
					int i = mapper.getNoteAt(s, f);
					if (scale.containsNote(i)) {
						a.add(new AnsweredPosition(s, f));
					}
				}
			}
			return a;
		}
		
		if (quiz.isSubjectScaleDegree()) {
			int degree = ((ScaleDegreeQuestion) question).degree;
			ArrayList positions = new ArrayList();

			AnsweredPosition p1 = null;
			// With no answer yet, the scan goes over filter-accepted strings from string 0 and
			// over frets upward; the labelled break leaves both loops at the first position in the
			// root's pitch class.
			if(answers.isEmpty()){
                int baseNote = scale.rootPitch;
                ChordFilter filter = (ChordFilter) mapper.secondary;
                loop:
				for(int s = 0; s < ArrayUtil.copyOf(((FretboardQuizController) filter.target).quiz.getTuning().strings).length; s++){
	                if(!filter.isKeyActive(s)) {
                        continue;
                    }
					for(int f = ((FretboardQuizController) filter.target).quiz.getFretStart(); f <= ((FretboardQuizController) filter.target).quiz.getFretEnd(); f++){
						int pitch = mapper.getNoteAt(s, f);
						if(FormatUtils.samePitchClass(pitch, baseNote)) {
                            p1 = new AnsweredPosition(s, f);
                            break loop;
                        }
					}
				}
                if (p1 != null) {
					addDegreeAnswer(positions, p1, scale, degree);
				}
			} else if(answers.size() == 1){
				p1 = (AnsweredPosition) answers.get(0);
				int pitch = mapper.getNote(p1);
				// A single answer on the root is used as the base; one on the asked degree gets
				// the base searched below it; any other note only gets its own label.
				if(FormatUtils.samePitchClass(pitch, scale.rootPitch)){
					// Labeled 1st
					addDegreeAnswer(positions, p1, scale, degree);
				} else {
					int degreePitch = scale.rootPitch + scale.intervalAt(degree - 1);
					if(FormatUtils.samePitchClass(pitch, degreePitch)){
						p1.label = StringUtils.toRoman(degree);
						positions.add(p1);
						AnsweredPosition base = mapper.findPreviousPosition(p1, scale.intervalAt(degree - 1));
						if(base != null){
							base.label = StringUtils.toRoman(1);
							positions.add(base);
						} else {
                            App.logger.error("Error get degree AnswerPositions: no base for degree");
                        }
					} else {
						int degreeIndex = scale.degreeIndexOf(pitch);
						if(degreeIndex >= 0){
							p1.label = StringUtils.toRoman(degreeIndex);
						} else {
							p1.label = NoteNotation.getNoteName(pitch);
						}
						positions.add(p1);
					}
				}
			} else if(answers.size() == 2){
                // Two answers are labelled relative to each other; more than two fall through and
                // return an empty list.
                assignDegreeLabels((AnsweredPosition) answers.get(0), (AnsweredPosition) answers.get(1), degree);
				positions.add((AnsweredPosition) answers.get(0));
				positions.add((AnsweredPosition) answers.get(1));
			}
			return positions;
		}
		App.logger.warn("Error createAnswerPositions");
		return new ArrayList();
	}
	
	/**
	 * Collects every active position sounding the note held in vs.getValue(). With correctOctave
	 * the exact pitch nearest the reference note must match; otherwise any octave matches.
	 */
	public final ArrayList createNoteAnswerPositions(QuizQuestion vs) {
        int note = ((Integer)vs.getValue()).intValue();
		ArrayList positions = new ArrayList();
        
        // Each active string is scanned over the quiz's fret range, and a quiz with no match only
        // logs a warning and returns an empty list.
        int stringCount = quiz.getTuning().strings.length;
        for (int s = 0; s < stringCount; s++) {
            if(!quiz.isStringActive(s)){
                continue;
            }
        	
        	for (int f = quiz.getFretStart(); f <= quiz.getFretEnd(); f++) {
				int fretNote = positionMapper.getNoteAt(s, f);
				if(quiz.isCorrectOctave()){
				    if(note == fretNote) {
						positions.add(new AnsweredPosition(s, f));
					}
				} else {
					if (NoteNames.matchesNote(fretNote, note)) {
						positions.add(new AnsweredPosition(s, f));
					}
				}
        	}
        }
        if(positions.isEmpty()) {
        	App.logger.warn("Error prepareAnswer: No answer");
        }
		return positions;
	}
	
	/**
	 * Returns Right or Wrong for a tapped position; in the interval branch the result depends only
	 * on the answers given so far, not on the tapped string and fret.
	 */
	public final Judgement judgeFret(int stringIndex, int fret) {
	    FretboardPositionMapper mapper = positionMapper;
	    ArrayList answers = answerPositions;
	    
		if (quiz.isSubjectChord()) {
		    int note = mapper.getNoteAt(stringIndex, fret);
			if (chordSet.containsPitchClass(note)) {
				return Judgement.Right;
			}
		} else if (quiz.isSubjectInterval()) {
			// A position counts as Right unless exactly two answers exist; with two, the interval
			// between them must equal the question's interval.
			if (answers.size() == 1 || answers.size() != 2) {
				return Judgement.Right;
			}
			Interval answerInterval = Interval.between(
			    mapper.getNote((AnsweredPosition) answers.get(0)),
			    mapper.getNote((AnsweredPosition) answers.get(1)));
			if (Interval.byIndex( ((QuestionInterval) question).semitones) == answerInterval) {
				return Judgement.Right;
			}
		} else if (quiz.isSubjectScale()) {
            int note = mapper.getNoteAt(stringIndex, fret);
			if (scale.containsNote(note)) {
				return Judgement.Right;
			}
		} else if (quiz.isSubjectScaleDegree()) {
			if (answers.size() == 1) {
			    int pitch = mapper.getNoteAt(stringIndex, fret);
			    // With one answer, a tap is Right when it shares the pitch class of either the
			    // root or the question's position.
			    if(FormatUtils.samePitchClass(pitch, scale.rootPitch) ||
                    FormatUtils.samePitchClass(pitch, ((ScaleDegreeQuestion) question).position)) {
                    return Judgement.Right;
                }
			} else if (answers.size() == 2) {
				int inter = ((ScaleDegreeQuestion) question).relativePosition;
				int pitch1 = mapper.getNote((AnsweredPosition) answers.get(0));
				int pitch2 = mapper.getNote((AnsweredPosition) answers.get(1));
				
				// When the first answer is on the root, the two pitches must be exactly
				// relativePosition apart; for example 60 and 67 with relativePosition 7 gives
				// Right, and 60 and 79 does not.
				if(FormatUtils.samePitchClass(pitch1, scale.rootPitch)){
				    int hi = Math.max(pitch1, pitch2);
				    int lo = Math.min(pitch1, pitch2);
				    int diff = hi - lo;
				    if (diff == inter) {
						return Judgement.Right;
					}
				} else if (FormatUtils.samePitchClass(pitch1, scale.rootPitch + inter) && FormatUtils.samePitchClass(pitch2, scale.rootPitch)) {
					return Judgement.Right;
			    }
			}
		} else if (quiz.isSubjectNote()) {
			Iterator iter = noteAnswers.iterator();
			while (iter.hasNext()) {
				AnsweredPosition ap = (AnsweredPosition) iter.next();
				// Matches on the string and fret fields rather than on equals.
				if (ap.string == stringIndex && ap.fret == fret) {
					App.logger.debug("get note Judgement.Right for string(%d) fret(%d)", stringIndex, fret);
					return Judgement.Right;
				}
			}
		}
		return Judgement.Wrong;
	}
	
	public final boolean isComplete() {
        ArrayList complete = noteAnswers;
        ArrayList answers = answerPositions;
        
		if (quiz.isSubjectChord()) {
			// Completion of a chord is decided by whether the grip from activeStrings fits the
			// voicing on this tuning, with octave checking when the quiz asks for it.
			Grip grip = new Grip(chordSet, activeStrings);

			if (ChordInstance.fitsFingering(quiz.getTuning(), chordSet, grip, quiz.isCorrectOctave())) {
				return true;
			} else {
				return false;
			}

		}

		if (quiz.isSubjectScale()) {
			// Find out which fingering should be complete
			if (quiz.getType() == QuizType.FretboardLocateScaleAllPositions) {
                // Works on a copy so that noteAnswers keeps every expected position; each given
                // answer is removed from it by equals.
                complete = new ArrayList(complete);
                // Remove found answers
                for (Iterator iterator = answers.iterator(); iterator.hasNext();) {
                    AnsweredPosition aPos = (AnsweredPosition) iterator.next();
                    complete.remove(aPos);
                }
                return complete.isEmpty();
			} else {
				// Only once, any fingering is good
				int[] pitches = NoteNames.toPitchClasses(ArrayUtil.copyOf(scale.intervals));
				HashSet sortable = new HashSet();
                if(ArrayUtil.isNotEmpty(pitches)) {
					for (int i = 0; i < pitches.length; i++) {
						sortable.add((pitches[i] + scale.rootPitch) % 12);
					}
                }
                for (Iterator iterator = answers.iterator(); iterator.hasNext();) {
                    AnsweredPosition aPos = (AnsweredPosition) iterator.next();
                    sortable.remove(quiz.getTuning().getPitch(aPos.string, aPos.fret) % 12);
                }
				return sortable.isEmpty();
			}
		}
		
        // Scale-degree and interval questions are complete once exactly two positions are given.
        if (quiz.isSubjectScaleDegree()) {
            if (answers.size() == 2) {
                return true;
            }
            return false;
        } else if (quiz.isSubjectInterval()) {
            if (answers.size() == 2) {
                return true;
            }
            return false;
        } else if (quiz.isSubjectNote()) {
            // Needs at least as many answers as expected positions and every expected position
            // among them; extra answers do not block completion, and any subject not handled here
            // counts as complete.
            if(answers.size() < complete.size()) {
                App.logger.debug("Too less answers");
                logMissingPositions();
                return false;
            }
            for (Iterator iter = complete.iterator(); iter.hasNext();) {
                AnsweredPosition ap = (AnsweredPosition) iter.next();
                if(!answers.contains(ap)){
                    App.logger.debug("Answer is missing: " + ap.string + "/" + ap.fret);
                    logMissingPositions();
                    return false;
                }
            }
		}
		return true;
	}
	
	public final void logMissingPositions() {
		// The message is built only when debug logging is on, and it lists each expected position
		// not yet given as string/fret.
		if(App.logger.isDebugEnabled()) {
			StringBuilder sb = new StringBuilder("Missing positions: ");
			for (Iterator iter = noteAnswers.iterator(); iter.hasNext();) {
				AnsweredPosition completeAp = (AnsweredPosition) iter.next();
				if(!answerPositions.contains(completeAp)) {
					sb.append(completeAp.string);
					sb.append("/");
					sb.append(completeAp.fret);
					sb.append(" ");
				}
			}
			App.logger.log(sb.toString());
		}
	}
	
	public final Interval assignIntervalLabels(AnsweredPosition p1, AnsweredPosition p2) {
	    int pitch1 = positionMapper.getNote(p1);
	    int pitch2 = positionMapper.getNote(p2);
		Interval inter = Interval.between(pitch1, pitch2);	
		// The lower pitch gets P1 and the other gets the interval's short name; equal pitches take
		// the else branch, so p2 gets P1.
		if (pitch1 < pitch2) {
			p1.label = "P1";
			p2.label = inter.shortName;
		} else {
			p1.label = inter.shortName;
			p2.label = "P1";
		}
		return inter;
	}
}
