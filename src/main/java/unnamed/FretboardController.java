package unnamed;

import android.graphics.Canvas;

/**
 * What a {@link de.bravitro.droid.fret.FretboardView} asks of the layer plugged into it: the fret
 * range to show, which parts of the board and which labels to draw, and the drawing itself before
 * ({@link #prepareDraw}) and after ({@link #drawForeground}) the board.
 */
public interface FretboardController {
    /** Called before the board is drawn. */
    void prepareDraw(Canvas canvas);

    /** Draws the layer's notes over the board. */
    void drawForeground(Canvas canvas);

    String getTitle();

    Tuning getTuning();

    /** The name shown for a string, or null for the tuning's own name. */
    String getLabelText(int string);

    /** The widest label text, for fitting the label size. */
    String getSharpLabel();

    boolean isLabelEnabled();

    boolean isShowingNames();

    boolean isFretboardHidden();

    boolean isShowFretDots();

    boolean isShowFretLabels();

    boolean isShowMarkerColumn();

    boolean isFillWidth();

    boolean isDisplayOptionEnabled();

    boolean isSelectable();

    boolean isSelected();

    boolean isActive();

    boolean isLocked();

    Integer getFirstFret();

    Integer getLastFret();

    int getFretCount();

    int getVisibleFretCount();

    int getVisibleMinFret();

    int getVisibleMaxFret();

    Integer getFretOffset();

    Integer getMaxFretCount();

    void setStartFret(Integer startFret);

    void setFirstFret(Integer firstFret);

    void setLastFret(Integer lastFret);

    void setMaxFret(Integer maxFret);

    void invalidateBoard();
}
