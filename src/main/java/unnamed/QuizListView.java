/*
 * Drives a list-style quiz answer input. attachQuiz fills the adapter with the possible answers
 * for the quiz subject, and setSubject stores the current question and clears any highlights. A
 * tap in onItemClick either judges the tapped label against that question or, when no question is
 * pending, converts the label to a note number, a semitone count or a name and shows it through
 * the answer controller. The inherited question field and the adapter's selected and
 * alternateSelected marks are the shared state. The adapter must be assigned before any of these
 * methods run, because each of them dereferences it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import de.ralribex.chords.quiz.model.QuizInput;
import de.ralribex.droid.widget.GridViewFit;

/**
 * Quiz answer list view
 */
public final class QuizListView extends CountdownTask implements AdapterView.OnItemClickListener {

    /**
     * Holds the answer labels and two highlight marks: selected marks the correct answer and
     * alternateSelected marks a wrong pick.
     */
    public ChordNoteAdapter adapter;
    public GridViewFit gridView;
    /**
     * Created on the first attach that has a scope, then reused.
     */
    public ChordSheetView pendingTask;

    /**
     * @param answer the possible answer to check
     * @param value the judgement
     */
    private boolean applyAnswer(String answer, Judgement value) {
        final ChordNoteAdapter view = adapter;
        // The answer goes to the inherited onNameAnswered first. Only when that returns true and a
        // question is still set does the list highlight anything, and the same boolean is returned
        // to the caller.
        boolean nextCheck = super.onNameAnswered(answer, value);
        if (nextCheck && question != null) {
            if (quiz.isSubjectChord()) {
                // For a wrong pick, the tapped label is marked as alternateSelected and the list
                // is redrawn before the correct answer is selected, so both marks show at once.
                if (value == Judgement.Wrong) {
                    view.alternateSelected = answer;
                    view.notifyDataSetChanged();
                }
                // For chords the correct answer comes from question.getValue(); the other subjects
                // use the NamedValue name.
                view.setSelected((String) question.getValue());
            }
            else if (quiz.isSubjectInterval()) {
                if (value == Judgement.Wrong) {
                    view.alternateSelected = answer;
                    view.notifyDataSetChanged();
                }
                view.setSelected(question.answer);
            }
            else if (quiz.isSubjectNote()) {
                if (value == Judgement.Wrong) {
                    view.alternateSelected = answer;
                    view.notifyDataSetChanged();
                }
                view.setSelected(question.answer);
            }
            else if (quiz.isSubjectScale()) {
                if (value == Judgement.Wrong) {
                    view.alternateSelected = answer;
                    view.notifyDataSetChanged();
                }
                // Scale labels are shown formatted, so the correct answer is formatted the same
                // way before it is matched against the list.
                view.setSelected(TextFormatter.format(question.answer));
            }
            else if (quiz.isSubjectScaleDegree()) {
                if (value == Judgement.Wrong) {
                    view.alternateSelected = answer;
                    view.notifyDataSetChanged();
                }
                view.setSelected(question.answer);
            }
        }
        return nextCheck;
    }

    @Override
    public final void resetAnswers() {
        // Clearing question means later taps are no longer judged against an old question.
        question = null;
        ChordNoteAdapter view = adapter;
        view.selected = null;
        view.alternateSelected = null;
        view.notifyDataSetChanged();
    }

    @Override
    public final QuizInput getInputType() {
        return QuizInput.List;
    }

    @Override
    public final void attachQuiz(QuizAnswers answer) {
        // The superclass call comes first because the quiz it attaches is read right after it.
        super.attachQuiz(answer);
        ChordNoteAdapter view = adapter;
        // Clearing first keeps options from a previous quiz out of the list.
        view.clear();
        if (quiz.hasScope()) {
            if (quiz.isSubjectNote()) {
                for (String option : quiz.getNoteNamesPossible()) {
                    view.add(option);
                }
            }
            else if (quiz.isSubjectChord()) {
                for (String option : quiz.getChordsPossible()) {
                    view.add(option);
                }
            }
            else if (quiz.isSubjectInterval()) {
                for (String option : quiz.getIntervalNamesShortPossible()) {
                    view.add(option);
                }
            }
            else if (quiz.isSubjectScale()) {
                for (String option : quiz.getScalesPossible()) {
                    view.add(TextFormatter.format(option));
                }
            }
            else if (quiz.isSubjectScaleDegree()) {
                // Scale degrees are stored as integers and shown as Roman numeral strings, which
                // are also what taps compare against question.answer.
                for (int option : quiz.getScaleDegree().info.degrees) {
                    view.add(StringUtils.toRoman(option));
                }
            }
            if (pendingTask == null) {
                // create the task if needed
                pendingTask = new ChordSheetView(new DispatchRunnable(23, this));
            }
            // start runs on every attach that has a scope, including when the task already
            // existed.
            pendingTask.start();
        }
        else {
            // Without a scope, the list gets a single placeholder text from resources instead of
            // selectable answers.
            view.add(activity.getString(2131820577));
        }
    }

    @Override
    public final void onStart() {
        // nothing to do
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Each row's TextView carries its answer string in its tag; the displayed text is not read
        // here.
        String answer = (String) ((TextView) view).getTag();
        App.logger.debug("onAnswer: " + answer);
        // With a pending question and a callback, the tap is judged. With no question, it is a
        // preview handled through answerController.
        if (question != null) {
            if (callback != null) {
                Judgement value = null;
                if (quiz.isSubjectChord()
                        || quiz.isSubjectInterval()
                        || quiz.isSubjectNote()
                        || quiz.isSubjectScaleDegree()) {
                    // Chord, interval, note and scale-degree labels are compared to
                    // question.answer exactly as they are.
                    if (!ObjectUtil.isEqual(question.answer, answer)) {
                        value = Judgement.Wrong;
                    }
                    else {
                        value = Judgement.Right;
                    }
                }
                else if (quiz.isSubjectScale()) {
                    // Scale labels are formatted in the list, so question.answer is formatted
                    // before the comparison.
                    if (!ObjectUtil.isEqual(TextFormatter.format(question.answer), answer)) {
                        value = Judgement.Wrong;
                    }
                    else {
                        value = Judgement.Right;
                    }
                }
                applyAnswer(answer, value);
                // Clearing the question after judging means further taps are previews until
                // setSubject supplies the next question.
                question = null;
            }
        }
        else if (answerController != null) {
            if (quiz.isSubjectInterval()) {
                // The short interval name is resolved through Interval.fromShortName to its
                // semitone count, which picks the option to show.
                int halfSteps = Interval.fromShortName(answer).semitones;
                answerController.tickerTask.showQuestion(answerController.answerOptions.forNumber(halfSteps), false);
                return;
            }
            if (quiz.isSubjectNote()) {
                // -1 stays the result for a blank label.
                int midiNote = -1;
                if (quiz.isCorrectOctave()) {
                    // With helmholtz notation, labels carry octave marks as HTML subscript or
                    // superscript tags; otherwise they end in an octave number.
                    boolean helmholtz = AppModels.appModel.helmholtzNotation;
                    if (StringUtils.isBlank(answer)) {
                        midiNote = -1;
                    }
                    else if (helmholtz) {
                        if (answer.startsWith("<small><sub>")) {
                            int indexEnd = answer.indexOf("</sub></small>");
                            // The opening tag is 12 characters and the closing one 14. For
                            // example, "<small><sub>2</sub></small>C" gives name "2" and note "C",
                            // so octave is 3 - 2 = 1 and the result is getNoteNumberOf("C") + 12.
                            String name = answer.substring(12, indexEnd);
                            String note = answer.substring(indexEnd + 14);
                            int octave = 3 - Integer.parseInt(name);
                            midiNote = NoteNotation.getNoteNumberOf(note) + octave * 12;
                        }
                        else if (answer.contains("<small><sup>")) {
                            int indexStart = answer.indexOf("<small><sup>");
                            int indexEnd = answer.indexOf("</sup></small>", indexStart);
                            // For example, "c<small><sup>1</sup></small>" gives note name "c",
                            // capitalized to "C", and octave 1, so the result is
                            // getNoteNumberOf("C") + (1 + 4) * 12, that is, plus 60.
                            String noteName = answer.substring(0, indexStart);
                            String octaveName = answer.substring(indexStart + 12, indexEnd);
                            int note = NoteNotation.getNoteNumberOf(noteName.substring(0, 1).toUpperCase()
                                    + noteName.substring(
                                            1));
                            int octave = Integer.parseInt(octaveName);
                            midiNote = note + (octave + 4) * 12;
                        }
                        else {
                            String prefix = answer.substring(0, 1);
                            // A bare label with an upper-case first letter gets + 36, while a
                            // lower-case one is capitalized and gets + 48, so "C" and "c" end up
                            // 12 apart.
                            if (prefix.equals(prefix.toUpperCase())) {
                                int note = NoteNotation.getNoteNumberOf(answer);
                                midiNote = note + 36;
                            }

                            else {
                                int note = NoteNotation.getNoteNumberOf(answer.substring(0, 1).toUpperCase() +
                                        answer.substring(1));
                                midiNote = note + 48;
                            }
                        }
                    }
                    else {
                        // note name followed by the octave number
                        int noteIndexEnd = answer.length() - 1;
                        // The scan starts one character before the end, so the last character is
                        // taken to be an octave digit. For "C#4" the scan stops at index 2, giving
                        // note "C#" and octave 4 + 1 = 5, so the result is getNoteNumberOf("C#") +
                        // 60.
                        while (noteIndexEnd > 0 && Character.isDigit(answer.charAt(noteIndexEnd - 1))) {
                            noteIndexEnd--;
                        }
                        // check for negative
                        if (noteIndexEnd > 0 && answer.charAt(noteIndexEnd - 1) == '-') {
                            // A minus sign before the digits becomes part of the octave, so "C-1"
                            // yields note "C" and octave -1 + 1 = 0.
                            noteIndexEnd--;
                        }
                        String note = answer.substring(0, noteIndexEnd);
                        // parseInt throws NumberFormatException if the trailing part is not a
                        // number.
                        int octave = Integer.parseInt(answer.substring(noteIndexEnd)) + 1;
                        int instance = NoteNotation.getNoteNumberOf(note);
                        midiNote = instance + octave * 12;
                    }
                }
                else {
                    // Without octave checking, the label is looked up as a plain note name.
                    midiNote = NoteNotation.getNoteNumberOf(answer);
                }
                answerController.tickerTask.showQuestion(answerController.answerOptions.forNumber(midiNote), false);
                return;
            }
            if (quiz.isSubjectChord() || quiz.isSubjectScale() ||
                    quiz.isSubjectScaleDegree()) {
                // Chord, scale and scale-degree previews are looked up by their label text.
                answerController.tickerTask.showQuestion(answerController.answerOptions.forName(answer), false);
                return;
            }
        }
    }

    /**
     * @param value whether to show the answer
     */
    @Override
    public final void setAnswerMode(boolean value) {
        ChordNoteAdapter view = adapter;
        // Does nothing while no question is set. Showing selects the correct label, formatted for
        // scales; hiding clears both marks and redraws.
        if (question != null) {
            if (value) {
                String answer = question.answer;
                if (quiz.isSubjectScale()) {
                    answer = TextFormatter.format(answer);
                }
                view.setSelected(answer);
            }
            else {
                view.selected = null;
                view.alternateSelected = null;
                view.notifyDataSetChanged();
            }
        }
    }

    /**
     * Show the correct answer
     */
    @Override
    public final void refreshAnswerDisplay() {
        // Selects the same correct label that applyAnswer would, without marking any wrong pick.
        ChordNoteAdapter view = adapter;
        if (question != null) {
            if (quiz.isSubjectChord()) {
                view.setSelected((String) question.getValue());
            }
            else if (quiz.isSubjectInterval()) {
                view.setSelected(question.answer);
            }
            else if (quiz.isSubjectNote()) {
                view.setSelected(question.answer);
            }
            else if (quiz.isSubjectScale()) {
                view.setSelected(TextFormatter.format(question.answer));
            }
            else if (quiz.isSubjectScaleDegree()) {
                view.setSelected(question.answer);
            }
        }
    }

    @Override
    public final void setSubject(final QuizQuestion question) {
        // Both marks are cleared so highlights from the previous question do not carry over.
        this.question = question;
        ChordNoteAdapter view = adapter;
        view.selected = null;
        view.alternateSelected = null;
        view.notifyDataSetChanged();
    }

    @Override
    public final boolean onNameAnswered(String answer, Judgement value) {
        throw null;
    }

    /**
     * adapter and gridView are public and are not set here; adapter must be assigned before
     * attachQuiz or any answer method is called.
     */
    public QuizListView(BaseActivity activity) {
        super(activity);
    }
}
