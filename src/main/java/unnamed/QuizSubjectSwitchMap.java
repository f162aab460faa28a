/*
 * Maps each QuizSubject constant's ordinal to a fixed case number, from Chord as 1 to ScaleDegree
 * as 5. Each store sits in its own try, so a constant missing at run time raises NoSuchFieldError
 * only for its own slot. That slot stays 0 while the rest still fill.
 */
package unnamed;

import de.ralribex.chords.quiz.model.QuizSubject;

public abstract class QuizSubjectSwitchMap
{
	public static final int[] $SwitchMap$de$ralribex$chords$quiz$model$QuizSubject = new int[QuizSubject.values().length];

	static
	{
		try
		{
			$SwitchMap$de$ralribex$chords$quiz$model$QuizSubject[QuizSubject.Chord.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$de$ralribex$chords$quiz$model$QuizSubject[QuizSubject.Interval.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$de$ralribex$chords$quiz$model$QuizSubject[QuizSubject.Note.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$de$ralribex$chords$quiz$model$QuizSubject[QuizSubject.Scale.ordinal()] = 4;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$de$ralribex$chords$quiz$model$QuizSubject[QuizSubject.ScaleDegree.ordinal()] = 5;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
