/*
 * Draws a row of chord columns on a fretboard and lets the user edit them by touch. prepareDraw
 * sizes the shared label paint so every chord name fits, sets chordHalfWidth, strokeWidth and
 * chordBounds, outlines each column and draws unfocused names. drawForeground relies on those
 * values: for each chord it labels or blanks each string, and while editing it adds delete icons,
 * highlighted names and an add icon one column past the last chord. onTouch reacts only while
 * editing; a touch in the name band goes to ChordEditor.editChord, and a touch in the band below
 * the strings removes that chord.
 */
package unnamed;

import de.bravitro.droid.R;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import de.bravitro.droid.fret.FretboardView;

import java.util.Iterator;
import java.util.List;

public final class ChordEditorView extends FretboardAnimator implements View.OnTouchListener {

  public Fretboard chords;
  public ChordEditor chordEditor;
  public int touchedIndex;
  public Rect addButtonBounds;
  public RectF chordBounds;
  public int chordHalfWidth;
  public float strokeWidth;
  /** Drawing setup the virtual instrument gives the chord editor (nothing in this tree reads it yet) */
  public int markerStyle;
  public int fretOffset;
  public int stringOffset;
  public boolean drawFrets;
  public boolean drawStrings;
  public boolean drawNut;
  public boolean drawInlays;
  public boolean drawNames;

  @Override
  public final boolean isSelectable() {
    return false;
  }

  @Override
  public final void drawForeground(Canvas canvas) {
    FretboardView view = this.fretboard;
    Iterator iterator = this.chords.getNotes().iterator();
    int chordIndex = 0;
    while (iterator.hasNext()) {
      NamedItem chord = (NamedItem) iterator.next();

      // The column centre before mirroring is originX + fretSpacing * index + fretSpacing / 2.
      // With spacing 100, origin 20 and index 2 that is 270. prepareDraw and the add icon use the
      // same formula.
      int x = view.mirrorX(view.fretSpacing / 2 + (view.fretSpacing * chordIndex + view.originX));

      int capacity = this.chords.getCapacity();
      for (int i = capacity - 1; i >= 0; i--) {
        int y = view.getStringY(i);
        int toneIndex;
        // Chords with fewer tones are aligned to the highest string indexes. With capacity 6 and 4
        // tones, string 5 reads tone 3, string 2 reads tone 0, and strings 1 and 0 get -1.
        if (chord.getTones().length < capacity) {
          toneIndex = i - (capacity - chord.getTones().length);
        } else {
          toneIndex = i;
        }
        // A toneIndex of -1 or a negative tone sends the string to the strike-out branch.
        if (toneIndex > -1 && chord.getTones()[toneIndex] > -1) {
          // Note names appear only while the virtual instrument's showSingleNotes is set;
          // otherwise played strings stay bare.
          if (AppModels.getVirtualInstrument().showSingleNotes) {
            view.drawLabel(NoteNotation.getNoteName(chord.getTones()[toneIndex]), x, y);
          }
        } else {
          // strike out a string the chord does not use
          Paint paint = this.labelPaint;
          paint.setColor(view.colorBackground);
          int halfWidth = this.chordHalfWidth;
          float halfStroke = this.strokeWidth / 2.0F;
          int quarterSpacing = view.stringSpacing / 4;
          // The bar sits inside the column outline, inset by half the stroke plus one pixel on
          // each side. It is half a string spacing tall, centred on the string, and painted in the
          // background colour over the string line.
          canvas.drawRect(x - halfWidth + halfStroke + 1.0F, y - quarterSpacing, halfWidth + x - halfStroke - 1.0F, quarterSpacing + y, paint);
        }
      }
      if (this.editing) {
        if (this.chords.getNotes().size() >= 1) {
          int spacing = view.stringSpacing;
          int halfSpacing = spacing / 2;
          // The delete icon is a square one string spacing wide, centred stringCount spacings
          // below fretboardTop. This is the same span onTouch's footer band tests.
          int deleteY = view.stringCount * spacing + view.fretboardTop;
          Drawable drawable = App.settingsStore.getDrawable(android.R.drawable.ic_delete);
          drawable.setBounds(x - halfSpacing, deleteY - halfSpacing, x + halfSpacing, deleteY + halfSpacing);
          drawable.draw(canvas);
        }
        // While editing, names are drawn here in the focused style; prepareDraw draws them only
        // when not editing, so each name appears once.
        drawName(canvas, x, NoteNotation.toDisplayRoot(chord.getName()), true);
      }
      chordIndex++;
    }
    if (this.editing) {
      // chordIndex now equals the chord count, so the add icon lands just after the last chord,
      // centred on fretboardTop where onTouch's header band looks.
      int x = view.mirrorX(view.fretSpacing / 2 + (chordIndex * view.fretSpacing + view.originX));
      int halfSpacing = view.stringSpacing / 2;
      Drawable drawable = App.settingsStore.getDrawable(android.R.drawable.ic_input_add);
      int top = view.fretboardTop;
      drawable.setBounds(x - halfSpacing, top - halfSpacing, x + halfSpacing, top + halfSpacing);
      drawable.draw(canvas);
      // Returning here means updatePulses runs only when not editing.
      return;
    }
    this.updatePulses();
  }

  @Override
  public final void prepareDraw(Canvas canvas) {
    RectF chordBounds = this.chordBounds;
    FretboardView view = this.fretboard;
    // The corner radius is 10 dp and the stroke a fifth of it, so a dpToPx result of 30 gives a 6
    // px stroke.
    float radius = App.settingsStore.dpToPx(10.0F);
    this.strokeWidth = radius / 5.0F;
    // Each outline is two thirds of a fret spacing wide. A spacing of 90 gives half width 30: a
    // 60-wide box with 30 pixels between neighbours.
    int halfWidth = this.chordHalfWidth = view.fretSpacing * 2 / 6;
    Rect rect = this.addButtonBounds;
    // addButtonBounds is reused as the box each name must fit in: as wide as an outline and one
    // string spacing tall.
    rect.set(0, 0, halfWidth * 2, view.stringSpacing);

    int textSize = view.markerRadius;
    for (NamedItem chord : (List<NamedItem>) this.chords.getNotes()) {
      String name = NoteNotation.toDisplayRoot(chord.getName());
      // The minimum over all names gives one shared text size that fits the longest name and never
      // exceeds markerRadius. With no chords it stays markerRadius.
      textSize = Math.min(textSize, App.settingsStore.fitTextSize(name, rect, textSize));
    }
    Paint paint = this.labelPaint;
    paint.setTextSize(textSize);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTypeface(Typeface.DEFAULT);

    int chordIndex = 0;
    for (NamedItem chord : (List<NamedItem>) this.chords.getNotes()) {

      int x = view.mirrorX(view.fretSpacing / 2 + (chordIndex * view.fretSpacing + view.originX));

      int chordHalfWidth = this.chordHalfWidth;
      int top = view.fretboardTop;
      // The outline runs from 1.5 marker radii above fretboardTop (integer maths: markerRadius * 6
      // / 4) down to the delete-icon line. chordBounds keeps the last column's box; drawName reads
      // only its top, which is equal for every column.
      chordBounds.set(x - chordHalfWidth, top - view.markerRadius * 6 / 4, chordHalfWidth + x, view.stringSpacing * view.stringCount + top);

      paint.setColor(view.colorMarker);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(this.strokeWidth);

      canvas.drawRoundRect(chordBounds, radius, radius, paint);

      if (!this.editing) {
        drawName(canvas, x, NoteNotation.toDisplayRoot(chord.getName()), false);
      }

      chordIndex++;
    }
  }

  public final int getTouchedIndex() {
    return this.touchedIndex;
  }

  @Override
  public final Tuning getTuning() {
    return this.chords.getTuning();
  }

  @Override
  public final void setEditing(boolean editing) {
    this.editing = editing;
    this.chords = this.chords;
    this.fretboard.invalidate();
  }

  @Override
  public final Integer getMaxFretCount() {
    int i = StringFormat2.toIndex(this.chords.getCurrentIndex());

    switch (i) {
      case 0:
        return 2;
      case 1:
        if (this.editing) {
          // While editing, one extra column is reserved for the add icon, with the chord count
          // capped at visibleFretCount. For example, 3 chords and 8 visible frets give 4.
          return Math.min(this.chords.getNotes().size(), this.fretboard.visibleFretCount) + 1;
        }
        return this.chords.getNotes().size();
      default:
        return this.chords.getNotes().size();
    }

  }

  public final Integer getSize() {
    return this.getMaxFretCount();
  }

  public final boolean isCollapsible() {
    return false;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    // Outside editing the touch is left unconsumed for other listeners; once editing, every event
    // is consumed.
    if (!this.editing) {
      return false;
    }
    int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
    // Only a finger going down counts, and the loop visits just the pointer whose action this is.
    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
      int pointerIndex = motionEvent.getActionIndex();
      for (int i = pointerIndex; i <= pointerIndex; i++) {
        int x = (int) motionEvent.getX(i);
        int y = (int) motionEvent.getY(i);
        FretboardView fretboard = this.fretboard;
        int column = fretboard.getFretAt(x);
        if (column > -1) {
          int top = fretboard.fretboardTop;
          int spacing = fretboard.stringSpacing;
          int halfSpacing = spacing / 2;
          int headerTop = top - halfSpacing;
          // The header band is one string spacing centred on fretboardTop, where names and the add
          // icon are drawn.
          if (y >= headerTop && y <= headerTop + spacing) {
            // touch on a chord name: edit that chord, or add one after the last
            if (this.chords.getCurrentIndex() == 2) {
              // getFretAt's column runs one ahead of the chord index, so it is decremented before
              // the range check. The band only reacts when the chord set's current index is 2.
              if (--column >= 0 && column < this.chords.getNotes().size()) {
                ChordEditor editor = this.chordEditor;
                if (editor != null) {
                  editor.chords = this.chords;
                  editor.editChord(column);
                  fretboard.invalidate();
                }
              } else if (column == this.chords.getNotes().size()) {
                ChordEditor editor = this.chordEditor;
                if (editor != null) {
                  Fretboard current = this.chords;
                  editor.chords = current;
                  editor.editChord(current.size());
                  fretboard.invalidate();
                }
              }
            }
          } else {
            // touch on the delete icon below the strings removes the chord
            int footerTop = fretboard.stringCount * spacing + top - halfSpacing;
            // The footer band is one string spacing centred on the delete icons; nothing happens
            // without a ChordEditor attached.
            if (y >= footerTop && y <= footerTop + spacing && this.chords.getNotes().size() >= 1 && this.chordEditor != null) {
              Fretboard current = this.chords;
              // column > 0 and size >= column keep column - 1 a valid index, so with 2 chords
              // getFretAt 2 removes the second. The instrument's selected chord is then cleared.
              if (column > 0 && current.getNotes().size() >= column) {
                List notes = current.getNotes();
                column--;
                notes.remove(column);
                AppModels.getVirtualInstrument().setChord(null);
              }
              fretboard.invalidate();
            }
          }
        }
      }
    }
    return true;
  }

  /**
   * Draws a chord name centred on x in the row above the strings. When focused, the thumbSelected
   * drawable goes behind it and the text takes colorSelected.
   */
  public final void drawName(Canvas canvas, int x, String name, boolean focused) {
    FretboardView view = this.fretboard;
    int halfSpacing = view.stringSpacing / 2;
    Paint paint = this.labelPaint;
    if (focused) {
      Drawable drawable = App.settingsStore.getAttrDrawable(R.attr.thumbSelected);
      int halfWidth = this.chordHalfWidth;
      int stroke = (int) this.strokeWidth;
      int top = (int) this.chordBounds.top - view.stringSpacing / 10;
      // The highlight spans the outline plus one stroke on each side. It runs from a tenth of a
      // spacing above chordBounds.top to a quarter spacing below fretboardTop, so prepareDraw must
      // have set chordBounds.
      drawable.setBounds(x - halfWidth - stroke, top, halfWidth + x + stroke, halfSpacing / 2 + view.fretboardTop);
      drawable.draw(canvas);
      paint.setColor(view.colorSelected);
    } else {
      paint.setColor(view.colorLabel);
    }

    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setStrokeWidth(1f);
    paint.setTextAlign(Paint.Align.CENTER);
    float baseline = view.fretboardTop - halfSpacing / 2;
    float descent = paint.descent();
    // The baseline sits a quarter spacing above fretboardTop, and subtracting half of ascent plus
    // descent centres the glyphs on it. For example, ascent -20 and descent 5 shift it down by
    // 7.5.
    canvas.drawText(name, x, baseline - (paint.ascent() + descent) / 2.0F, paint);
  }

  public ChordEditorView(FretboardView fretboardView) {
    super(fretboardView);
  }
}
