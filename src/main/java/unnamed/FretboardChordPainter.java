/*
 * Draws chord markers on a fretboard view. With no chord selected it leaves the work to the base
 * painter. Otherwise, if a non-empty chord set is attached, each chord of the set is made current
 * in turn and its notes are drawn, the selected one with an extra enlarged label drawn first.
 * Strings that no chord in the set plays get a mute marker. Note labels follow when the view is
 * not compact, the tuning has a capo and hasChordSet is true.
 */
package unnamed;

import android.graphics.Canvas;

import de.bravitro.droid.fret.FretboardView;


public final class FretboardChordPainter extends BaseChordPainter {

	/**
	 * Compared by identity with the chords of the set, so an equal but distinct Grip is not
	 * highlighted; null sends drawing to the base painter.
	 */
	public Grip selectedChord;
	/**
	 * Read as a ChordCollection when drawing; null or an empty grip list skips both the per-chord
	 * pass and the mute pass.
	 */
	public Persistable chordSet;
	/** Whether the fret range is coloured (the app setting SettingsStore.fretColors); no drawing reads it yet */
	public boolean colorRange;

	public FretboardChordPainter(FretboardView _fretboardView,
	    boolean _blackAndWhite, boolean _compact, boolean _print) {
		super(_fretboardView, _blackAndWhite, _compact, _print);
	}

	@Override
	public void drawChordHighlights(Canvas canvas) {
		if (selectedChord == null) {
		  super.drawChordHighlights(canvas);
		  return;
		}
		
		FretboardView fretboardView = this.fretboard;

		final float textSize = fretboardView.markerRadius;
		paint.setTextSize(textSize);

		if(chordSet != null && !((ChordCollection) chordSet).grips.isEmpty()) {
		  // draw every chord of the set, the selected one with a highlight
		  for (Grip forCg : ((ChordCollection) chordSet).getChords()) {
		    boolean selected = this.selectedChord == forCg;

		    setCurrentChord(forCg);

		    // Per-string capo frets, or null when the tuning has none. It is indexed by string
		    // number, so it must cover every string of each chord.
		    int[] capoFrets = ArrayUtil.copyOrNull(fretboardView.tuning.capo);
		    int stringCount = forCg.frets.length;
		    // Strings are visited from the highest index down; the string count comes from the
		    // chord's own fret array, not from the tuning.
		    for (int iString = stringCount - 1; iString >= 0; iString--) {
		      int y = fretboardView.getStringY(iString);
		      int fret = forCg.getFretAt(iString);

		      boolean capoFret = false;
		      // Open strings (fret 0) and strings fretted exactly at their capo are both drawn as
		      // capo-style markers (type 500).
		      if (fret == 0 || (capoFrets != null && fret == capoFrets[iString])) {
		        capoFret = true;
		      }

		      // Notes outside the visible firstFret..lastFret window are skipped unless they are
		      // open or at the capo, which are drawn at the capo or nut position instead.
		      if (!(fret < fretboardView.firstFret || fret > fretboardView.lastFret) || capoFret) {
		        // Centre of the fret cell. Example: originX 10, firstFret 3, fretSpacing 40, fret
		        // 5 gives 10 + 2*40 + 20 = 110.
		        int xDefault = fretboardView.originX + ((fret - fretboardView.firstFret) * fretboardView.fretSpacing) + (fretboardView.fretSpacing / 2);
		        String noteModeOwner = FretboardText.getDotText(
		            getDefaultLabelMode(),
		            forCg, 
		            forCg.getFingeringCache(fretboardView.tuning).getFrets()[iString], 
		            iString);
		        String format = noteModeOwner;
		        // In label mode 5 the text used for measuring is the mode 1 text, while the text
		        // drawn (noteModeOwner) keeps the mode 5 text.
		        if (getDefaultLabelMode() == 5) {
		          format = FretboardText.getDotText(
		                                    1,
		                                    forCg, 
		                                    forCg.getFingeringCache(fretboardView.tuning).getFrets()[iString], 
		                                    iString);
		        }

		        int x;
		        int type;
		        if (capoFret) {
		          if (capoFrets != null && capoFrets[iString] >= fretboardView.firstFret) {
		            if (fret == 0 || fret == capoFrets[iString]) {
		              // Centre of the capo fret's cell. Example: originX 10, spacing 40, firstFret
		              // 1, capo 3 gives 10 + 40*3 - 20 = 110.
		              x = fretboardView.originX
		                  + (fretboardView.fretSpacing
		                      * (1 + Math.max(0, capoFrets[iString] - fretboardView.firstFret)))
		                  - (fretboardView.fretSpacing / 2);
		            }
		            else {
		              x = fretboardView.originX
		                  + ((fret - fretboardView.firstFret + 1) * fretboardView.fretSpacing)
		                  - (fretboardView.fretSpacing / 10);
		            }
		          }
		          else {
		            // With no capo, or a capo left of the visible window, the marker sits a tenth
		            // of a fret spacing left of the origin.
		            x = fretboardView.originX - (fretboardView.fretSpacing / 10);
		          }
		          
		          type = 500;
		        }
		        else if (capoFrets == null || fret != capoFrets[iString]) {
		          x = xDefault;
		          type = 100;
		        }
		        else {
		          x = -1;
		          type = 99;
		        }

		        if(type != 99) {
		          // mirror
		          x = fretboardView.mirrorX(x);

		          int noteValue = measureLabel(forCg, iString, format);
		          
		          int noteNumber = getStringNote(iString, fret);
		          if (selected) {
		            // The selected chord gets a highlight label at 1.3 times the marker size, size
		            // type 1400 for capo or open positions and 1300 otherwise. It is drawn before
		            // the note, so the note paints over it.
		            int sizeType = capoFret ? 1400 : 1300;
		            fretboardView.drawNoteLabel (x, y, sizeType, noteNumber, 0, null, (int)(fretboardView.markerSize * 1.3f));
		          }

		          fretboardView.drawNote(x, y, type, noteNumber, noteValue, noteModeOwner);
		        }
		      }
		    }
		  }

		  // mute marker on every string that no chord of the set plays
		  int stringCount = fretboardView.tuning.strings.length;
      boolean[] isMute = new boolean[stringCount];
		  for (int i = 0; i < stringCount; i++) {
		    boolean mute = true;
		    Iterable<?> chordsMute = ((ChordCollection) chordSet).getChords();
		    for (Object cg : chordsMute) {
		      // A string stays muted only when every chord in the set returns a negative fret for
		      // it; the first chord that plays it ends the search.
		      if (((Grip) cg).getFretAt(i) >= 0) {
		        mute = false;
		        break;
		      }
		    }

		    isMute[i] = mute;
		  }
		  
		  int[] capoFrets = ArrayUtil.copyOrNull(fretboardView.tuning.capo);
		  for (int iString = stringCount - 1; iString >= 0; iString--) {
		    int y = fretboardView.getStringY(iString);
		    if (isMute[iString]) {
		      // draw on the 0th fret if not having a capo
		      int offset = fretboardView.originX;
		      if (capoFrets != null && capoFrets[iString] >= fretboardView.firstFret) {
		        // Mute markers move to the right edge of the capo fret's cell. Example: originX
		        // 10, firstFret 1, capo 3, spacing 40 gives 10 + 3*40 = 130; without a capo they
		        // stay at originX.
		        offset += ((capoFrets[iString] - fretboardView.firstFret) + 1) * fretboardView.fretSpacing;
		      }
		      
		      fretboardView.drawMuteMarker(fretboardView.mirrorX(offset), y);
		    }
		  }
		}
		
		if(!fretboardView.compact && fretboardView.tuning.hasCapo() && hasChordSet()) {
		  drawNoteLabels();
		}
	}
	
	@Override
	public boolean isLabelEnabled() {
    return false;
	}

  @Override
  public int getStringCount() {
    // Taken from the app-wide AppContext singleton rather than from this view's tuning.
    return AppContext.getInstance().stringCount;
  }

  @Override
  public Integer getFretOffset() {
    return 1;
  }

}
