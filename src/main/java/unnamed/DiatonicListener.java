/*
 * Connects a diatonic chord list to the shared song writer model and a scale fragment. The filter,
 * fret count and scale that the base class asks for all come from the song writer in AppModels.
 * Tapping a chord plays the matching instance through the fragment's song panel. A long press
 * starts a drag of the item's text.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import de.ralribex.chords.song.model.SongWriter;

public final class DiatonicListener extends DiatonicListenerBase {

	public final ScaleViewFragment scaleViewFragment;

	public DiatonicListener( ScaleViewFragment scaleViewFragment, BaseActivity baseActivity ) {
		super( baseActivity );
		this.scaleViewFragment = scaleViewFragment;
	}

	@Override
	public final ChordListFilter getFretboardModel() {
		return AppModels.getSongWriter().chordFilter;
	}

	@Override
	public final int getFretCount() {
		return AppModels.getSongWriter().fretCount;
	}

	@Override
	public final Scale getScaleFactor() {
		SongWriter songWriter = AppModels.getSongWriter().getSongWriter();
		return songWriter.getScale();
	}

	@Override
	public final void selectChord( ChordDef currentChordHolder ) {
		ScaleViewFragment viewFragment = scaleViewFragment;
		// Chords are matched by name; when nothing matches, nothing plays.
		ChordInstance chordInstance = viewFragment.getChordInstance( currentChordHolder.getName() );
		SongPanel songPanel = viewFragment.songPresenter;
		if( chordInstance != null ) {
			songPanel.playChord( chordInstance, true );
			songPanel.playChord( chordInstance, false );
		}
	}

	@Override
	public final boolean onItemLongClick( AdapterView<?> adapterview, View view, int index, long id ) {
		App.logger.debug( "onLongClickDiatonic: " );
		// Item views must be TextViews, or this cast fails; returning true marks the long press as
		// consumed.
		String s = ( (TextView)view ).getText().toString();
		ScaleViewFragment.startTextDrag( scaleViewFragment, view, s );
		return true;
	}

	@Override
	public final ChordDef createChord() {
		String  chordName = getChordName();
		return new ChordDef( chordName );
	}

}
