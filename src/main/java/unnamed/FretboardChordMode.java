/*
 * Drives the fretboard in chord mode. It limits the board to a set of allowed pitch classes, draws
 * a labelled marker for every shown tone, and lets a press toggle a tone in the selected set.
 * refreshPitchClasses rebuilds the selection from the allowed set, and toggleTone changes it
 * afterwards. After each such change, updateChordViews copies the sorted selection to every
 * attached chord fragment. execute resets all of this state whenever the board's tuning object
 * differs from the cached one.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import de.bravitro.droid.fret.FretboardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public final class FretboardChordMode extends BaseFretboardPlug implements ChangeListener, View.OnTouchListener {
  /**
   * One switch per string, up to nine. Only tones on enabled strings can draw with the selected
   * weight.
   */
  public final boolean[] stringEnabled = new boolean[9];
  public int chordType;
  public ChordDef chordTemplate;
  public Scale chordDefinition;
  public String chordName;
  /**
   * Pitch classes the board may show; getStringNote hides any tone whose class is missing.
   */
  public int[] allowedPitchClasses;
  /**
   * Tones that draw with weight 600, and that updateChordViews hands to the fragments as sorted
   * ints.
   */
  public final HashSet selectedPitchClasses = new HashSet();
  public final ArrayList chordViews = new ArrayList();
  /** display switches of the explorer's board, set by the constructor */
  public boolean showOpenStrings;
  public boolean showNoteNames;
  public boolean showMarkers;
  public boolean showFingering;
  public boolean highlightSelection;
  public boolean touchEnabled;
  public boolean showFretNumbers;
  public boolean showStringNames;

  @Override
  public final void execute() {
    // Compared by reference, so a new tuning object resets the chord, the string switches and both
    // pitch sets even if its notes are unchanged.
    if (tuning != fretboard.tuning) {
      tuning = fretboard.tuning;
      maxFret = 1;
      ArrayUtil.fill(stringEnabled, true);
      chordType = 0;
      chordTemplate = null;
      chordDefinition = null;
      chordName = null;
      allowedPitchClasses = new int[12];
      for (int i = 0; i < allowedPitchClasses.length; ++i) {
        allowedPitchClasses[i] = i;
      }
      allowedPitchClasses = NoteNames.normalize(allowedPitchClasses);
      // Must follow the rebuild of allowedPitchClasses, since the selection is copied from it.
      refreshPitchClasses();
      updateChordViews();
      fretboard.invalidate();
      updateChordViews();
    }
  }

  @Override
  public final Integer getMaxFretCount() {
    return maxFret;
  }

  public final int getPlugType() {
    return 1;
  }

  public final int getPreferredMode() {
    return AppContext.get().preferredMode;
  }

  public final int getMode() {
    return getDefaultMode();
  }

  /** The board's mode when nothing else asks for one: the mode the user prefers */
  public final int getDefaultMode() {
    return getPreferredMode();
  }

  /** Whether a chord (a chord definition or a template) limits the board's tones */
  public final boolean isChordMode() {
    return chordDefinition != null || chordTemplate != null;
  }

  @Override
  public final int getStringNote(int stringIndex, int fret) {
    int tone = fretboard.tuning.getPitch(stringIndex, fret);
    // Example: tone 52 has pitch class 4 and is returned only if 4 is allowed; otherwise -1 marks
    // it hidden.
    return ArrayUtil.contains(allowedPitchClasses, tone % 12) ? tone : -1;
  }

  @Override
  public final String getSharpLabel() {
    String title;
    // A chord definition wins over a template. With neither, or outside chord mode, the longest
    // spelling of chordName is used.
    if (isChordMode()) {
      if (chordDefinition != null) {
        title = FretboardText.getLongestLabel(getDefaultLabelMode(), chordDefinition);
      } else {
        if (chordTemplate == null) {
          return FretboardText.getLongestSpelling(getDefaultLabelMode(), chordName);
        }

        title = FretboardText.getLongestToneLabel(chordTemplate, getDefaultLabelMode());
      }

      return title;
    } else {
      return FretboardText.getLongestSpelling(getDefaultLabelMode(), chordName);
    }
  }

  @Override
  public final void drawForeground(Canvas canvas) {
    if (ArrayUtil.isEmpty(allowedPitchClasses)) {
      return;
    }

    if (fretboard.tuning == null) {
      return;
    }

    FretboardView view = fretboard;
    int markerSize = view.markerSize;

    // Strings run from the last index down to 0, each across every fret through lastFret
    // inclusive.
    for (int stringIndex = view.stringCount - 1; stringIndex >= 0; --stringIndex) {
      int y = view.getStringY(stringIndex);
      int fret = view.firstFret;
      int tone;
      // the open string is drawn when the board starts at the first fret
      if (fret == 1) {
        fret = 0;
      }

      for (; fret <= view.lastFret; ++fret) {
        tone = getStringNote(stringIndex, fret);
        if (tone >= 0) {
          int x;
          if (fret == 0) {
            int halfMarker = markerSize / 2;
            int nutX = fretboard.originX - view.nutWidth;
            // The open-string marker sits half a marker left of the nut when a whole marker fits
            // before it. Otherwise it sits half a marker in from the edge. Both positions then
            // pass through mirrorX.
            if (nutX > markerSize) {
              x = view.mirrorX(nutX - halfMarker);
            } else {
              x = view.mirrorX(halfMarker);
            }
          } else {
            // Fretted markers sit mid-fret. Example: firstFret 1, fret 3 and spacing 40 give
            // originX + 80 + 20 = originX + 100.
            x = view.mirrorX(view.originX + (fret - view.firstFret) * view.fretSpacing + view.fretSpacing / 2);
          }

          int labelType = getDefaultLabelMode();
          String label;
          if (chordDefinition != null) {
            label = FretboardText.getNoteName(labelType, chordDefinition, tone);
          } else if (chordTemplate != null) {
            label = FretboardText.getToneText(labelType, chordTemplate, tone);
          } else {
            label = FretboardText.getLabel(labelType, chordType, tone, chordName);
          }

          String intervalStr;
          // In label mode 5 the interval text comes from mode 1 labels rather than reusing the
          // shown label.
          if (getDefaultLabelMode() == 5) {
            if (chordDefinition != null) {
              intervalStr = FretboardText.getNoteName(1, chordDefinition, tone);
            } else if (chordTemplate != null) {
              intervalStr = FretboardText.getToneText(1, chordTemplate, tone);
            } else {
              intervalStr = FretboardText.getLabel(1, chordType, tone, chordName);
            }
          } else {
            intervalStr = label;
          }

          int intervalInt;
          if (chordDefinition != null) {
            intervalInt = FretboardText.getDegreeNumber(getDefaultLabelMode(), chordDefinition, tone, intervalStr);
          } else if (chordTemplate != null) {
            intervalInt = FretboardText.getToneNumber(getDefaultLabelMode(), chordTemplate, tone);
          } else {
            intervalInt = FretboardText.getFretNumber(getDefaultLabelMode(), chordType, tone, intervalStr);
          }

          int weight;
          label107:
          {
            // Weight 600 needs both an enabled string and a selected pitch class; every other tone
            // draws at 400.
            if (stringEnabled[stringIndex]) {
              Integer tp = tone % 12;
              if (NullSafeCollections.contains(selectedPitchClasses, tp)) {
                weight = 600;
                break label107;
              }
            }

            weight = 400;
          }

          fretboard.drawNoteLabel(x, y, weight, tone, intervalInt, label, markerSize);
        }
      }
    }
  }

  public final void updateChordViews() {
    if (NullSafeCollections.isNotEmpty(chordViews)) {
      // Sorted so every fragment gets the selected pitches in ascending order.
      int[] pitches = ArrayUtil.toIntArray(selectedPitchClasses);
      Arrays.sort(pitches);

      for (AbstractChordFragment fragment : (ArrayList<AbstractChordFragment>) chordViews) {
        String[] chordNames = fragment.chordSetControl.getChordNames();
        NotificationSettings model = fragment.getChordModel();
        model.values = chordNames;
        model.indices = pitches;

        // The model is filled before updateScales and onSetup run.
        fragment.updateScales();
        fragment.onSetup();
      }
    }
  }

  public final void refreshPitchClasses() {
    // Every allowed pitch class, taken modulo 12, starts selected.
    selectedPitchClasses.clear();

    for (int i = 0; i < allowedPitchClasses.length; ++i) {
      selectedPitchClasses.add(allowedPitchClasses[i] % 12);
    }

    fretboard.invalidate();
  }

  public FretboardChordMode(FretboardView view) {
    super(view);
    showOpenStrings = false;
    showNoteNames = showMarkers = true;
    showFingering = false;
    highlightSelection = touchEnabled = true;
    showFretNumbers = showStringNames = true;
    startFret = 1;
    maxFret = 1;
    ArrayUtil.fill(stringEnabled, true);
    chordType = 0;
    chordTemplate = null;
    chordDefinition = null;
    chordName = null;
    allowedPitchClasses = new int[12];
    int i = 0;

    // Fills allowedPitchClasses with 0 to 11, then normalizes it and rebuilds the selection. Only
    // then does it register this mode as a change listener on the view, once the state is
    // complete.
    while (true) {
      int[] pitches = allowedPitchClasses;
      if (i >= pitches.length) {
        allowedPitchClasses = NoteNames.normalize(pitches);
        refreshPitchClasses();
        updateChordViews();
        fretboard.invalidate();
        view.addChangeListener(this);
        return;
      }

      pitches[i] = i;
      ++i;
    }
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    FretboardView fretboardView = fretboard;

    boolean handled;
    try {
      int action = event.getAction();
      int maskedAction = action & MotionEvent.ACTION_MASK;
      // Each tone toggles on press only, never on move or release.
      if (maskedAction == MotionEvent.ACTION_DOWN || maskedAction == MotionEvent.ACTION_POINTER_DOWN) {
        // Only the pointer that caused this down event is read, so the loop runs exactly once.
        int pointerCount = event.getActionIndex() + 1;

        for (int pointer = event.getActionIndex(); pointer < pointerCount; ++pointer) {
          int x = (int) event.getX(pointer);
          int y = (int) event.getY(pointer);
          int stringIndex = fretboardView.getStringAt(y);
          this.toggleTone(stringIndex, fretboardView.getFretAt(x));
        }
      }

      // Every event counts as handled, moves and releases included. If toggling throws, the error
      // is logged and false is returned.
      handled = true;
    } catch (Exception e) {
      App.logger.error(e);
      handled = false;
    }

    return handled;
  }

  public final void toggleTone(int stringIndex, int fret) {
    // String indexes outside 0 to strings.length - 1 are ignored.
    if (stringIndex < this.getTuning().strings.length) {
      if (stringIndex < 0) {
        return;
      }

      int fretCount = this.getTuning().getStringFretCount(stringIndex);
      int lastFret = fretCount - 1;
      FretboardView view = this.fretboard;
      int tone;
      if (fret >= fretCount && fret >= view.firstFret) {
        tone = view.tuning.getPitch(stringIndex, fret);
      } else if (fret == lastFret) {
        tone = this.getTuning().getMaxPitch(stringIndex);
      } else {
        tone = -1;
      }

      // A press that yields no tone is only logged.
      if (tone < 0) {
        App.logger.info("No tone for touched string");
      } else {
        int normalized = NoteNames.normalizeTone(tone);
        // Only tones with an allowed pitch class toggle. A second press on the same tone removes
        // it again, and each change refreshes the chord views and redraws.
        if (ArrayUtil.contains(this.allowedPitchClasses, normalized % 12)) {
          Integer pitch = normalized;
          if (this.selectedPitchClasses.contains(pitch)) {
            this.selectedPitchClasses.remove(pitch);
          } else {
            this.selectedPitchClasses.add(pitch);
          }

          this.updateChordViews();
          view.invalidate();
        }
      }
    }
  }
}
