package unnamed;

import android.graphics.Canvas;

import de.bravitro.droid.fret.FretboardView;

/**
 * A plug that marks notes over the whole fretboard (a scale, a chord's tones, or the positions of
 * a fingering pattern) with labels in the current label mode.
 */
public abstract class FretboardLayer extends BaseFretboardPlug {

    /** The pattern whose positions are marked instead of every matching note; null for none */
    public FingeringTable fingering;
    /** A title set from outside; null lets the layer derive one */
    public String title;

    // What the layer draws
    public boolean showNotes;
    public boolean showOpenStrings = true;
    public boolean showNut = true;
    public boolean showFretNumbers = true;
    public boolean showStrings = true;
    public boolean showFretBars = true;
    public boolean drawLabels = true;
    public boolean dimInactive;
    public boolean interactive;
    public boolean clipToBounds;
    public boolean fullWidth;
    public boolean selectable;

    public FretboardLayer(FretboardView fretboard) {
        super(fretboard);
    }

    /** Draws the layer's notes over the board */
    public abstract void drawNotes(Canvas canvas);

    /** Whether the layer can be offered in the current state of the models */
    public abstract boolean isAvailable();

    /** The widest label the layer draws, to size the markers */
    public abstract String getWidestLabel();

    @Override
    public void drawForeground(Canvas canvas) {
        drawNotes(canvas);
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Marks the positions of the pattern; null marks every note again */
    public final void setPattern(FingeringTable fingering) {
        this.fingering = fingering;
        fretboard.invalidate();
    }

    @Override
    public boolean isLabelEnabled() {
        return drawLabels && super.isLabelEnabled();
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public boolean isFillWidth() {
        return fullWidth;
    }
}
