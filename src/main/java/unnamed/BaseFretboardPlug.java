/*
 * Base implementation of the fretboard controller that a FretboardView queries and draws through.
 * Public fields hold per-instance overrides such as fret range, tuning and label switches, and
 * getters fall back to instrument, settings or app-model values when those fields are null.
 * Setters only store values. invalidateBoard refreshes the view and then runs the change
 * listeners. prepareDraw sizes labelPaint to the view's marker radius, and drawNoteLabels then
 * uses that paint. Both drawNoteLabels and getStringX turn a fret number into an x position from
 * the view's originX, fretSpacing and firstFret, passed through mirrorX.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import de.bravitro.droid.fret.FretboardView;

public abstract class BaseFretboardPlug implements FretboardController {

  /**
   * Starts true. isShowFretLabels also needs the global showFretLabels setting to be on.
   */
  public boolean showLabels = true;
  public boolean showFingers;
  public boolean showIntervals;
  public boolean selected;
  public Tuning tuning;
  public Integer defaultLabelMode;
  public Integer firstFret;
  public Integer lastFret;
  public Integer startFret;
  public Integer maxFret;
  public boolean highlighted;
  public boolean markedScale;
  public boolean markedBass;
  /**
   * When null, isLabelEnabled falls back to getDefaultLabelMode.
   */
  public Boolean labelEnabledOverride;
  /**
   * When null, isShowingNames falls back to the instrument's showNames.
   */
  public Boolean notesOverride;
  public boolean markedRoot;
  public boolean fretNumbers;
  public boolean showSharps;
  public boolean flatLabels;
  public boolean showOctaves;
  public boolean showNames;
  public final FretboardView fretboard;
  public final Paint labelPaint;
  public boolean enabled;
  public boolean showTitle;
  public boolean smallBorder;
  public boolean fillHeight;
  public boolean forceCompact;
  public boolean extendFrets;
  public boolean hideNut;
  public boolean hideFretNumbers;
  public boolean hideStringNames;
  public boolean hideCapo;
  public boolean hideCapoLabels;
  public boolean ignoreTouchListeners;
  /** Told (execute) after the board was refreshed, e.g. the binding of a fret range control. */
  public final java.util.ArrayList<ChangeListener> listeners = new java.util.ArrayList<>();

  public BaseFretboardPlug(FretboardView fretboard) {
    this.fretboard = fretboard;
    // Initial size comes from settings. prepareDraw replaces it with the view's marker radius
    // before drawing.
    labelPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
    enabled = true;
  }

  @Override
  public String getLabelText(int s) {
    return null;
  }

  @Override
  public void setStartFret(Integer startFret) {
    this.startFret = startFret;
  }

  @Override
  public boolean isDisplayOptionEnabled() {
    return AppContext.getInstrument().displayOption != 0;
  }

  @Override
  public void setLastFret(Integer lastFret) {
    this.lastFret = lastFret;
  }

  @Override
  public int getVisibleMinFret() {
    // Reads the range the view currently shows, not the firstFret field, which may be null.
    return fretboard.firstFret;
  }

  @Override
  public final void invalidateBoard() {
    fretboard.refresh();
    // Loops over a copy, so a listener may add or remove listeners inside execute without a
    // ConcurrentModificationException. The view refresh comes first, so listeners see the new
    // state.
    for (ChangeListener listener : new java.util.ArrayList<>(listeners)) {
      listener.execute();
    }
  }

  @Override
  public int getVisibleMaxFret() {
    return fretboard.lastFret;
  }

  @Override
  public boolean isLabelEnabled() {
    // Example: with no override and a default label mode of 0, labels are off.
    return labelEnabledOverride != null ? labelEnabledOverride : getDefaultLabelMode() != 0;
  }

  @Override
  public void setMaxFret(Integer maxFret) {
    this.maxFret = maxFret;
  }

  @Override
  public void prepareDraw(Canvas canvas) {
    // Label text is as tall as the marker radius, so labels scale with the markers.
    float fontSize = fretboard.markerRadius;
    labelPaint.setTextSize(fontSize);
  }

  public final void drawNoteLabels() {
    final FretboardView fb = fretboard;
    int[] notes = ArrayUtil.copy(fb.tuning.capo);
    Tuning tu = fb.tuning;

    if (tu.capo != null) {
      // Labels are only drawn when every string has the same value
      boolean isNormalNotation = true;
      // Compares every capo entry with the first. A single differing string turns labels off.
      for (int i = 1; i < tu.capo.length; i++) {
        if (tu.capo[0] != tu.capo[i]) {
          isNormalNotation = false;
          break;
        }
      }
      if (isNormalNotation) {
        int minKey = notes[0];
        // Draws nothing when the shared capo fret lies outside the view's visible range.
        if (minKey >= fb.firstFret && minKey <= fb.lastFret) {
          // Centre of the fret cell, e.g. originX 40, fretSpacing 60, firstFret 1 and fret 3 give
          // 30 + 2 * 60 + 40 = 190 before mirroring.
          int x = fb.mirrorX(fb.fretSpacing / 2 + ((minKey - fb.firstFret) * fb.fretSpacing + fb.originX));

          Paint textPaint = labelPaint;
          for (int toneIndex = notes.length - 1; toneIndex >= 0; toneIndex--) {
            int y = fb.getStringY(toneIndex);
            if (!fb.tuning.isAboveBaseFrets(toneIndex)) {
              continue;
            }
            int tone = notes[toneIndex];
            Grip b = ((BaseChordPainter) this).grip;
            if (b == null) {
              continue;
            }
            int f = b.getFretAt(toneIndex);
            // Labels only strings whose grip fret is the capo fret or open (0).
            if (f != tone && f != 0) {
              continue;
            }

            // Pitch is the string's base plus the capo fret, e.g. base 40 and fret 2 give 42 for
            // getNoteName.
            int s = fb.tuning.getStringBase(toneIndex) + notes[toneIndex];
            String text = NoteNotation.getNoteName(s);
            if (StringUtils.isNotEmpty(text)) {
              textPaint.setColor(fb.colorLabel);

              textPaint.setTextAlign(Paint.Align.CENTER);

              // Subtracting half of ascent plus descent centres the glyphs on the string line. x
              // is nudged left by 1 plus a tenth of digitWidth.
              fb.canvas.drawText(text, x - 1 - fb.digitWidth / 10,
                  y - ((textPaint.ascent() + textPaint.descent()) / 2.0F), textPaint);
            }
          }
        }
      }
    }
  }

  public int getDefaultLabelMode() {
    return defaultLabelMode != null ? defaultLabelMode : AppModels.appModel.labelMode;
  }

  @Override
  public boolean isSelectable() {
    // Selectability is decided by type, not by the selected field.
    return this instanceof FretboardGripController;
  }

  public int getStringNote(int stringNo, int fret) {
    Tuning tu = getTuning();
    return tu.getPitch(stringNo, fret);
  }

  @Override
  public void setFirstFret(Integer firstFret) {
    this.firstFret = firstFret;
  }

  public final int getStringX(int f) {
    final FretboardView fb = fretboard;

    if (f == 0) {
      // Fret 0 sits left of originX by two thirds of markerSize, outside the fret cells.
      return fb.mirrorX(fb.originX - fb.markerSize * 2 / 3);
    }

    // Same cell-centre formula as drawNoteLabels, so markers and labels line up.
    return fb.mirrorX(fb.fretSpacing / 2 + ((f - fb.firstFret) * fb.fretSpacing + fb.originX));
  }

  @Override
  public boolean isFretboardHidden() {
    return false;
  }

  @Override
  public boolean isShowFretDots() {
    return AppContext.getSettings().showFretMarks;
  }

  @Override
  public boolean isShowFretLabels() {
    return showLabels && AppContext.getSettings().showFretLabels;
  }

  @Override
  public boolean isShowMarkerColumn() {
    return true;
  }

  @Override
  public boolean isFillWidth() {
    return false;
  }

  /** The fret count shown when no fret range is set. */
  public int getDefaultFretCount() {
    return AppContext.getInstance().fretCount;
  }

  @Override
  public boolean isActive() {
    return enabled;
  }

  @Override
  public String getTitle() {
    return null;
  }

  @Override
  public Tuning getTuning() {
    // An explicitly set tuning wins. Otherwise the current instrument's default tuning is used.
    if (tuning != null) {
      return tuning;
    }

    FontBase i = AppContext.getInstrument();
    return i.getDefaultTuning();

  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  @Override
  public boolean isSelected() {
    return selected;
  }

  @Override
  public String getSharpLabel() {
    if (AppModels.appModel.notationStyle == NotationStyle.SOLFEGE) {
      return "Do#";
    } else {
      return "D#";
    }
  }

  @Override
  public Integer getMaxFretCount() {

    // Precedence is maxFret, then the larger of lastFret and the instrument's fretCount, then
    // fretCount alone. Example: lastFret 24 with an instrument of 22 frets gives 24, and lastFret
    // 12 gives 22.
    return this.maxFret != null ? maxFret : lastFret != null ? Math.max(lastFret, AppContext.getInstrument().fretCount) : AppContext.getInstrument().fretCount;
  }

  public void setTuning(Tuning tu) {
    // An equal tuning returns early, so the view is not retuned without need.
    if (ObjectUtil.equal(this.tuning, tu)) {
      return;
    }

    this.tuning = tu;
    if (fretboard != null) {
      fretboard.updateTuning();
    }
  }

  @Override
  public boolean isLocked() {
    return false;
  }

  @Override
  public boolean isShowingNames() {
    if (notesOverride != null) {
      return notesOverride;
    }
    return AppContext.getInstrument().showNames;
  }

  @Override
  public int getVisibleFretCount() {
    return fretboard.visibleFretCount;
  }

  @Override
  public Integer getFretOffset() {
    // Defaults to 1 when no start fret is set.
    return startFret != null ? startFret : 1;
  }

  @Override
  public int getFretCount() {
    if (firstFret != null && lastFret != null) {
      // Inclusive range, e.g. frets 3 to 7 count 5. Used only when both ends are set; otherwise
      // the default count applies.
      return lastFret - firstFret + 1;
    }
    return getDefaultFretCount();
  }

  @Override
  public Integer getFirstFret() {
    return firstFret;
  }

  @Override
  public Integer getLastFret() {
    return lastFret;
  }
}
