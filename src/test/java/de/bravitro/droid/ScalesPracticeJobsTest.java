package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.bravitro.droid.quiz.ear.EarQuizActivity;
import de.bravitro.droid.quiz.fret.FretboardQuizActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scales part's patterns, practice and quizzes, opened as a user without purchases reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ScalesPracticeJobsTest {

    @Test
    public void earQuizAsksItsFirstQuestion() throws Exception {
        EarQuizActivity screen = (EarQuizActivity) Jobs.open(2131297050);
        // The default ear quiz asks for an interval and takes the answer on the fretboard.
        assertEquals("Interval ?", screen.quizController.htmlView.getText().toString());
        assertTrue(screen.quizController.fretboardView.getHeight() > 0);
    }

    @Test
    public void fretboardQuizShowsItsFretboard() throws Exception {
        FretboardQuizActivity screen = (FretboardQuizActivity) Jobs.open(2131297228);
        // The quiz's fretboard fills the screen below the quiz state, in the current instrument's tuning.
        assertTrue(screen.quizController.fretboardView.getHeight() > 0);
        assertEquals(6, screen.quizController.fretboardView.tuning.strings.length);
    }
}
