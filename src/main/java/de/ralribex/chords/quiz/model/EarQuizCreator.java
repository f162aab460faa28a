package de.ralribex.chords.quiz.model;

import a9.r_2;

import de.ralribex.chords.tone.model.TonesPlayingDirection;
import de.ralribex.chords.tone.model.TonesPlayingMode;
import de.ralribex.chords.util.a_2;
import de.ralribex.chords.util.n_2;

import java.util.Map;

import ol.d_2;

import r7.b_2;

import za.c0_2;

/**
 * Creates an Ear quiz based on parameters
 */
public class EarQuizCreator {

    /**
     * Parameter for the quiz input
     */
    public static final String PARAMETER_INPUT = "input";

    /**
     * Parameter for the quiz intervals
     */
    public static final String PARAMETER_INTERVALS = "intervals";

    /**
     * Separates the entries of list values such as the intervals, for example "a,b,c".
     */
    public static final char PARAMETER_LIST_SEPARATOR = ',';

    /**
     * Parameter for the quiz octave range
     */
    public static final String PARAMETER_OCTAVE_RANGE = "octaveRange";

    /**
     * Parameter for the tones playing direction
     */
    public static final String PARAMETER_PLAYING_DIRECTION = "playingDirection";

    /**
     * Parameter for the tones playing mode
     */
    public static final String PARAMETER_PLAYING_MODE = "playingMode";

    /**
     * Parameter for the quiz type
     */
    public static final String PARAMETER_QUIZ_TYPE = "quizType";

    /**
     * Separates the begin and end of the octave range, for example "2-4".
     */
    public static final char PARAMETER_RANGE_SEPARATOR = '-';

    /**
     * Parameter for the quiz reference note
     */
    public static final String PARAMETER_REFERENCE_NOTE = "referenceNote";

    /**
     * Rebuilt on every create call, so an instance must not be used from several threads at once.
     */
    private EarQuiz earQuiz;

    /**
     * @return the default quiz
     */
    private EarQuiz getDefault() {
        EarQuiz earQuiz = b_2.v0().G();
        // Works on a copy, so overrides from the parameter string do not change the preset quiz it
        // was copied from.
        EarQuiz ear = new EarQuiz(earQuiz);
        // A quiz built from external parameters is marked non-shareable.
        ear.setNonShareable(true);
        return ear;
    }

    /**
     * Update the quiz with the given input
     */
    private void setInput(String value) {
        QuizInput input = (QuizInput) a_2.J(QuizInput.class, value, true);
        earQuiz.setInput(input);
    }

    /**
     * Update the possible intervals with the given parameter
     */
    private void setIntervals(String value) {
        // Split the values
        String[] intervals = n_2.b;
        if (n_2.K(value)) {
            intervals = n_2.Y(value, PARAMETER_LIST_SEPARATOR);
        }

        // Map and update
        int[] chromaticValues = new int[intervals.length];
        // Keeps the order of the listed intervals, with one chromatic value per entry.
        for (int i = 0; i < intervals.length; i++) {
            String interval = intervals[i];
            chromaticValues[i] = c0_2.c(interval).b;
        }
        earQuiz.setIntervalsPossible(chromaticValues);
    }

    /**
     * Update the octave range with the given parameter
     */
    private void setOctaveRange(String value) {
        int begin = 0;
        int end = 0;

        // Split the values
        String[] octaves = n_2.a;
        // A separator only counts after at least one character, so a leading minus such as "-1" is
        // parsed whole as one negative octave rather than as a range.
        int index = value != null ? value.indexOf(PARAMETER_RANGE_SEPARATOR) : -1;
        // A value like "2-4" gives begin 2 and end 4. A value like "3" falls to the else branch
        // and sets both ends to 3.
        try {
            if (index > 0) {
                String beginS = value.substring(0, index);
                String endS = value.substring(index + 1);
                begin = Integer.parseInt(beginS);
                end = Integer.parseInt(endS);
            } else {
                // Without a separator the range collapses to a single octave. A value that is not a
                // number keeps the preset range.
                end = begin = Integer.parseInt(value);
            }
        } catch (NumberFormatException ex) {
            return;
        }

        earQuiz.setOctaveBegin(begin);
        earQuiz.setOctaveEnd(end);
    }

    private void setParameter(String key, String value) {
        a_2.O().a("setParameter: %s=%s", key, value);

        // Keys are matched exactly, including case. Any other key is logged and ignored rather
        // than failing the whole parameter string.
        switch (key) {
            case PARAMETER_PLAYING_DIRECTION:
                setPlayingDirection(value);
                break;
            case PARAMETER_PLAYING_MODE:
                setPlayingMode(value);
                break;
            case PARAMETER_OCTAVE_RANGE:
                setOctaveRange(value);
                break;
            case PARAMETER_QUIZ_TYPE:
                setQuizType(value);
                break;
            case PARAMETER_INPUT:
                setInput(value);
                break;
            case PARAMETER_INTERVALS:
                setIntervals(value);
                break;
            case PARAMETER_REFERENCE_NOTE:
                setReferenceNote(value);
                break;
            default:
                a_2.O().k("setParameter unknown: %s=%s", key, value);
                break;
        }

    }

    /**
     * Extract the parameters in the parameter string and initialize the quiz
     */
    private void setParameterString(String parameterString) {
        // Extract parameters
        Map<String, String> params = d_2.H(parameterString);
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with a blank key or value are skipped, so those settings keep their
                // preset from the default quiz.
                if (n_2.K(key) && n_2.K(value)) {
                    setParameter(key, value);
                }
            }
        }
    }

    private void setPlayingDirection(String value) {
        TonesPlayingDirection direction = (TonesPlayingDirection) a_2.J(TonesPlayingDirection.class, value, true);
        earQuiz.setTonesPlayingDirection(direction);
    }

    private void setPlayingMode(String value) {
        TonesPlayingMode mode = (TonesPlayingMode) a_2.J(TonesPlayingMode.class, value, true);
        earQuiz.setTonesPlayingMode(mode);
    }

    /**
     * Update the quiz with the given quiz type
     */
    private void setQuizType(String value) {
        QuizType type = (QuizType) a_2.J(QuizType.class, value, true);
        earQuiz.setType(type);
    }

    private void setReferenceNote(String value) {
        // Zero is what the quiz gets when the value is not an integer, so a bad reference note
        // never aborts creation.
        int referenceNote = 0;
        try {
            referenceNote = Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException ex) {
            // ignore
        }
        earQuiz.setReferenceNote(referenceNote);
    }

    /**
     * Create a {@link EarQuiz} from the parameter string.
     *
     * @param parameterString the parameters of the quiz
     * @return the created quiz
     */
    public EarQuiz create(String parameterString) {
        a_2.O().a(r_2.n("create EarQuiz for: ", parameterString));

        // Preset
        earQuiz = getDefault();

        // Override
        setParameterString(parameterString);

        a_2.O().a("EarQuiz created: " + earQuiz);
        return earQuiz;
    }

}
