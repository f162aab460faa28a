/*
 * Filters which notes a fretboard touch listener sounds, in one of two modes fixed by the
 * constructor. Mode 0 wraps a chord-bearing board: notes come from the base listener, and a note
 * plays only if one of its names matches a name of the chord's tones. Mode 1 reads one note per
 * string from an int array held in target.
 */
package unnamed;

import de.bravitro.droid.arpeggio.ArpeggioFretboardCC;
import de.bravitro.droid.fret.FretboardView;

/**
 * Fret filter for arpeggio fret board
 * 
 * 
 */
public class ArpeggioFretFilter extends FretboardTouchListener {

	public final int mode;
	public Object target;
	
	public ArpeggioFretFilter(ArpeggioFretboardCC fb, FretboardView fbView) {
		super(fbView);
		this.mode = 0;
		this.target = fb;
	}
	
	public ArpeggioFretFilter(FretboardView fbView) {
		super(fbView);
		this.mode = 1;
	}
	
	@Override
	public int getNote(int guitarString, int fret) {
		switch(mode) {
			case 0:
				return super.getNote(guitarString, fret);
			case 1:
				// The fret is ignored here: a negative string, arpeggio switched off in the app
				// model, a null array or a string past its end all give -1; with {40, 45}, string
				// 1 gives 45 and string 2 gives -1.
				if ((guitarString < 0) || (!AppModels.appModel.arpeggio)) {
					return -1;
				}
				
				int[] notes = (int[])target;
				return (notes == null) || (guitarString > notes.length-1) ? -1 : notes[guitarString];
		}
		
		return super.getNote(guitarString, fret);
	}
	
	@Override
	public boolean canPlay(int noteNo) {
		switch(mode) {
		case 0:
			ChordDef cd = ((ArpeggioFretboardCC)target).getChordDef();
			// With no chord chosen, every note may play.
			if (cd == null) {
				return true;
			}
			
			int[] absoluteTones=cd.getAbsoluteTones();
			SymbolCC[] cs = NoteNames.symbolsOfTones(absoluteTones);
			SymbolCC[] noteNames = NoteNames.symbolsOfNote(noteNo);
			return ArrayUtil.containsAny(cs, noteNames);
		}

		return super.canPlay(noteNo);
	}
}
