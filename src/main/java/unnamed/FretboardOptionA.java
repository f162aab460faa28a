/*
 * Offers the twelve pitch-class names as ear quiz choices, shows the quiz's current note set by
 * the same names, and stores the ticked entries back into the quiz.
 */
package unnamed;

import de.bravitro.droid.R;

/** The ear quiz's notes to ask (pitch classes, C to B). The category argument is not used. */
public final class FretboardOptionA extends EarQuizChoiceItem {

    public FretboardOptionA(PracticeCategory category, BaseActivity activity) {
        super(activity, 50631, R.string.ear_quiz_notes, R.string.ear_quiz_notes_summary);
    }

    @Override
    public String[] getItemNames() {
        String[] names = new String[12];
        for (int i = 0; i < 12; i++) {
            names[i] = NoteNames.getName(i);
        }
        return names;
    }

    @Override
    public String[] getSelectedNames() {
        // Each note is named through NoteNames, as getItemNames does, so these names match the
        // listed entries.
        int[] notes = getQuiz().getNotesPossible();
        String[] names = new String[notes.length];
        for (int i = 0; i < notes.length; i++) {
            names[i] = NoteNames.getName(notes[i]);
        }
        return names;
    }

    @Override
    public void applyFlags(boolean[] flags) {
        // Offset 0 because list entry i is named for pitch class i.
        getQuiz().setNotesPossible(tickedIndexes(flags, 0));
    }
}
