package unnamed;

import android.graphics.Canvas;

import de.bravitro.droid.fret.FretboardView;

/**
 * A fretboard plug that marks notes (of a chord, a scale or a fingering) over the board. The
 * marks are drawn only while the layer is available; an optional fingering table replaces the
 * notes by its fingered positions.
 */
public abstract class FretboardLayer extends BaseFretboardPlug {

    /** The fingered positions to mark instead of the notes, or null. */
    public FingeringTable fingering;

    /** A title set by the caller; null lets the layer derive one. */
    public String title;

    /** Clips the marks to the view's bounds. */
    public boolean clipToBounds;

    /** The board fills the view's width. */
    public boolean fullWidth;

    /** Labels may be drawn in the marks. */
    public boolean drawLabels;

    /** The user may select on the board. */
    public boolean selectable;

    public FretboardLayer(FretboardView fretboard) {
        super(fretboard);
    }

    /** Draws the layer's marks. */
    public abstract void drawNotes(Canvas canvas);

    /** Whether the layer has anything to show in the current model. */
    public abstract boolean isAvailable();

    @Override
    public void drawForeground(Canvas canvas) {
        if (!isAvailable()) {
            return;
        }
        if (clipToBounds) {
            canvas.save();
            canvas.clipRect(0, 0, fretboard.getWidth(), fretboard.getHeight());
            drawNotes(canvas);
            canvas.restore();
        } else {
            drawNotes(canvas);
        }
    }

    /**
     * The pitch marked at a position, or -1: with a fingering its value there, else the tuning's
     * pitch.
     */
    public int getNoteAt(int string, int fret) {
        if (fingering != null) {
            int value = fingering.getValueAt(string, fret);
            return value >= 0 ? value : -1;
        }
        return getTuning().getPitch(string, fret);
    }

    public void setFingering(FingeringTable fingering) {
        // Redraws only on a change.
        if (ObjectUtil.isChanged(this.fingering, fingering)) {
            this.fingering = fingering;
            fretboard.invalidate();
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isLabelEnabled() {
        return drawLabels && super.isLabelEnabled();
    }

    @Override
    public boolean isFillWidth() {
        return fullWidth;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    /** The label mode to draw with: 0 (none) while labels are off. */
    public int getLabelMode() {
        return isLabelEnabled() ? getEffectiveLabelMode() : 0;
    }

    /** The label mode when labels are on; subclasses may switch to finger numbers. */
    public int getEffectiveLabelMode() {
        return getDefaultLabelMode();
    }

    /** The label mode that shows finger numbers. */
    public int getFingerLabelMode() {
        return 5;
    }
}
