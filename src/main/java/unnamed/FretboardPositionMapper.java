package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;

/**
 * Finds the notes of a fretboard quiz's positions and the positions that sound a given interval
 * from another one, within the quiz's fret range and on the strings it uses.
 */
public final class FretboardPositionMapper {

    /** The quiz's string filter (ChordFilter kind 23 over the quiz controller), set on attach. */
    public Object secondary;

    private ChordFilter filter() {
        return (ChordFilter) secondary;
    }

    private FretboardQuiz quiz() {
        return ((FretboardQuizController) filter().target).quiz;
    }

    /** The pitch sounding on the string at the fret, with the quiz's tuning. */
    public int getNoteAt(int string, int fret) {
        return quiz().getTuning().getPitch(string, fret);
    }

    public int getNote(AnsweredPosition position) {
        return getNoteAt(position.string, position.fret);
    }

    /** The pitch class (0 to 11) of the position's note. */
    public int getTone(AnsweredPosition position) {
        return Scale.wrap(getNote(position));
    }

    /** The position sounding the given number of semitones above, or null if the range has none. */
    public AnsweredPosition findNextPosition(AnsweredPosition from, int semitones) {
        return findPosition(from, getNote(from) + semitones);
    }

    /** The position sounding the given number of semitones below, or null if the range has none. */
    public AnsweredPosition findPreviousPosition(AnsweredPosition from, int semitones) {
        return findPosition(from, getNote(from) - semitones);
    }

    /**
     * The position of the pitch closest to the given one (fewest frets plus strings away) on a
     * string the quiz uses, between its start and end fret; the lower string wins a tie.
     */
    private AnsweredPosition findPosition(AnsweredPosition from, int pitch) {
        FretboardQuiz quiz = quiz();
        AnsweredPosition best = null;
        int bestDistance = Integer.MAX_VALUE;
        int strings = quiz.getTuning().strings.length;
        for (int s = 0; s < strings; s++) {
            if (!filter().isKeyActive(s)) {
                continue;
            }
            for (int f = quiz.getFretStart(); f <= quiz.getFretEnd(); f++) {
                if (getNoteAt(s, f) != pitch) {
                    continue;
                }
                int distance = Math.abs(f - from.fret) + Math.abs(s - from.string);
                if (distance < bestDistance) {
                    best = new AnsweredPosition(s, f);
                    bestDistance = distance;
                }
            }
        }
        return best;
    }
}
