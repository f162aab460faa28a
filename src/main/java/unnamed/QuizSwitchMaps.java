/*
 * Lookup tables that turn the ordinal of each QuizInput and QuizOutput constant into a fixed case
 * number, so switch code can branch on those numbers however the enum constants are ordered.
 * QuizInput maps Fretboard, List, Microphone and Piano to 1 to 4. QuizOutput maps Fretboard,
 * Piano, Scale, Staff, Text and Tone to 1 to 6.
 */
package unnamed;

import de.ralribex.chords.quiz.model.QuizInput;
import de.ralribex.chords.quiz.model.QuizOutput;

public abstract class QuizSwitchMaps {

    /**
     * The array is sized from values() at class load, so every constant has a slot; any slot not
     * set below stays 0, which matches no case number.
     */
    public static final int[] $SwitchMap$de$ralribex$chords$quiz$model$QuizInput = new int[QuizInput.values().length];
    public static final int[] $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput;

    static {
        // Each entry is guarded on its own. If a constant is absent at run time, NoSuchFieldError
        // is swallowed and only that entry stays 0.
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizInput[QuizInput.Fretboard.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizInput[QuizInput.List.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizInput[QuizInput.Microphone.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizInput[QuizInput.Piano.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput = new int[QuizOutput.values().length];
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput[QuizOutput.Fretboard.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput[QuizOutput.Piano.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput[QuizOutput.Scale.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput[QuizOutput.Staff.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput[QuizOutput.Text.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$quiz$model$QuizOutput[QuizOutput.Tone.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
