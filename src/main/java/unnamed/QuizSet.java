package unnamed;

import java.util.ArrayList;
import java.util.Random;

/**
 * A quiz set of the classic ear training: twelve places on a circle, one a semitone from C, each
 * holding a note (or, for a chord set, a chord) that is in the quiz when checked. A question plays
 * one of the checked entries at random; the user taps the place they heard, and the set counts the
 * answers and the right ones.
 * <p>
 * The type tells what the places hold: 4 chords (they start empty and the user adds them), any
 * other type the twelve notes. Notes are played as single tones (mode 1), chords as chords.
 */
public class QuizSet {

    /** the places of the circle, one a semitone */
    public static final int SIZE = 12;
    /** the semitone of each place above C */
    public static final int[] VALUES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    public static final String[] NOTE_NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    /** the chords a new chord set starts with: the chords of the C major key */
    public static final String[] DEFAULT_CHORDS = {"C", "Dm", "Em", "F", "G", "Am", "Bdim"};

    /** quiz states: nothing asked yet, a question asked, the question answered */
    public static final int STATE_NEW = 0;
    public static final int STATE_ASKED = 2;
    public static final int STATE_ANSWERED = 4;

    /** place states for the circle */
    public static final int PLACE_OFF = 10;
    public static final int PLACE_ON = 12;
    public static final int PLACE_RIGHT_NOT_CHOSEN = 14;
    public static final int PLACE_WRONG = 16;
    public static final int PLACE_RIGHT = 18;

    public final int type;
    /** 1: the places are single notes; otherwise chords */
    public int mode;
    public int octave = 5;
    public int channel;

    /** what each place holds; noteNames is the same array */
    public final String[] notes = new String[SIZE];
    public final String[] noteNames = notes;
    public final boolean[] checked = new boolean[SIZE];

    public int state = STATE_NEW;
    /** the place asked; -1 before the first question (currentNote is the same place) */
    public int current = -1;
    public int currentNote = -1;
    /** the place the user chose for the current question; -1 before the answer */
    public int selected = -1;
    public int totalAnswers;
    public int totalCorrectAnswers;

    private final Random random = new Random();

    public QuizSet(int type) {
        this.type = type;
        if (type == 4) {
            mode = 2;
            for (int i = 0; i < SIZE; i++) {
                boolean used = i < DEFAULT_CHORDS.length;
                notes[i] = used ? DEFAULT_CHORDS[i] : "";
                checked[i] = used;
            }
        } else {
            mode = 1;
            for (int i = 0; i < SIZE; i++) {
                notes[i] = NOTE_NAMES[i];
                checked[i] = true;
            }
        }
    }

    public int getType() {
        return type;
    }

    /** puts a note or chord on the place */
    public void addQuiz(int index, String name) {
        notes[index] = name == null ? "" : name;
    }

    public void setChecked(int index, boolean on) {
        checked[index] = on;
    }

    /** a checked place can be taken out of the quiz */
    public boolean isRemovable(int index) {
        return index >= 0 && index < SIZE && checked[index];
    }

    /** the place is in the quiz: checked and holding a note or chord */
    public boolean isActive(int index) {
        return index >= 0 && index < SIZE && checked[index] && notes[index] != null && !notes[index].isEmpty();
    }

    public boolean isSelectable(int index) {
        return isActive(index);
    }

    /** asks a new question: a random place of the quiz, another than the last one where possible */
    public void nextQuestion() {
        ArrayList<Integer> places = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            if (isActive(i) && i != current) {
                places.add(i);
            }
        }
        if (places.isEmpty() && isActive(current)) {
            places.add(current);
        }
        if (places.isEmpty()) {
            state = STATE_NEW;
            current = -1;
            currentNote = -1;
            return;
        }
        current = places.get(random.nextInt(places.size()));
        currentNote = current;
        selected = -1;
        state = STATE_ASKED;
    }

    /** the next question, as the automatic continue asks it */
    public void prepare() {
        nextQuestion();
    }

    /** takes the user's answer to the current question and counts it */
    public void setSelected(int index) {
        selected = index;
        totalAnswers++;
        if (index == current) {
            totalCorrectAnswers++;
        }
    }

    /** how the place shows: out of the quiz, in it, or after an answer right, wrong or the missed right one */
    public int getState(int index) {
        if (!isActive(index)) {
            return PLACE_OFF;
        }
        if (state == STATE_ANSWERED) {
            if (index == current) {
                return selected == current ? PLACE_RIGHT : PLACE_RIGHT_NOT_CHOSEN;
            }
            if (index == selected) {
                return PLACE_WRONG;
            }
        }
        return PLACE_ON;
    }

    public int getTotalAnswers() {
        return totalAnswers;
    }

    public int getTotalCorrectAnswers() {
        return totalCorrectAnswers;
    }

    /** stores the quiz settings with this set */
    public void save() {
        AppModels.getQuiz().saveSettings();
    }

    /** the places as "1:C;0:C#;..." (checked, then the note or chord) */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < SIZE; i++) {
            if (i > 0) {
                sb.append(';');
            }
            sb.append(checked[i] ? '1' : '0').append(':').append(notes[i] == null ? "" : notes[i]);
        }
        return sb.toString();
    }

    /** reads the places back from {@link #toString()}; places missing from the text stay as they are */
    public void setFrom(String text) {
        if (text == null) {
            return;
        }
        String[] places = text.split(";", -1);
        for (int i = 0; i < SIZE && i < places.length; i++) {
            String place = places[i];
            int colon = place.indexOf(':');
            if (colon != 1) {
                continue;
            }
            checked[i] = place.charAt(0) == '1';
            notes[i] = place.substring(2);
        }
    }
}
