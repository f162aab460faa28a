/*
 * Maps each QuizType constant's ordinal to a fixed case number from 1 to 17. Switches over
 * QuizType can then branch on these numbers rather than on ordinals, which shift when the enum is
 * reordered.
 */
package unnamed;

import de.ralribex.chords.quiz.model.QuizType;

public abstract class QuizTypeMapping {
    /**
     * Sized to the number of QuizType constants present at runtime, so every ordinal has a slot;
     * any constant not listed below keeps 0.
     */
    public static final int[] $SwitchMap$de$ralribex$chords$quiz$model$QuizType = new int[QuizType.values().length];

    static {
        // Each assignment has its own try, so if a constant is missing from the QuizType loaded at
        // runtime, only that line fails with NoSuchFieldError; its case number is never stored,
        // and the remaining constants are still mapped.
        try {
            // Example: if EarIdentifyInterval has ordinal 4, slot 4 holds 1.
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.EarIdentifyInterval.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.FretboardIdentifyInterval.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.FretboardLocateInterval.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.EarIdentifyNote.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.FretboardIdentifyNote.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.FretboardLocateNote.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.FretboardLocateAllNotes.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.EarIdentifyChord.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.FretboardIdentifyChord.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.FretboardLocateChord.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.EarIdentifyScale.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.FretboardIdentifyScale.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.FretboardLocateScale.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.FretboardLocateScaleAllPositions.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.EarIdentifyScaleDegree.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.FretboardIdentifyScaleDegree.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizType[QuizType.FretboardLocateScaleDegree.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
    }
}
