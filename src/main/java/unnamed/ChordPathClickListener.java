/*
 * Handles a tap on one chord of a ChordPathBar by selecting that chord's index in the bar. When
 * the boolean preference "simplify.pCrd" is on, it also plays the chord through the shared
 * App.metronome player with the current instrument. The only constructor fixes kind to 1, so only
 * that branch runs; any other kind value would fall through the switch and do nothing.
 */
package unnamed;

import android.view.View;

import de.ralribex.net.bookmark.model.Bookmark;
import de.ralribex.net.bookmark.model.Bookmarks;
import de.bravitro.droid.chord.ChordSimplifierActivity;
import de.bravitro.droid.chord.GripFavoritesActivity;

import java.io.Serializable;
import java.util.List;

/**
 * The chord path bar's item listener (kind 1): selects a chord and may play it. Kinds 0 (remove a
 * bookmark) and others (remove a grip favourite), which no caller builds, are in
 * ItemClickListener4Roles.
 */
public final class ChordPathClickListener implements View.OnClickListener {

    public final int position;

    public final int kind;

    /**
     * Holds the chord name; onClick casts it back to String to build the ChordDef.
     */
    public final Serializable target_2;

    public final Object target;
    
    public ChordPathClickListener(final ChordPathBar chordPathBar, final int position, final String chordName) {
        this.kind = 1;
        this.target = chordPathBar;
        this.position = position;
        this.target_2 = chordName;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Serializable targetObj2 = this.target_2;
        Object target = this.target;
        switch (kind) {
            case 1:
                final ChordPathBar other = (ChordPathBar) target;
                String chordName = (String) targetObj2;
                // Selection happens before the preference check, so the bar updates even when
                // playback is off.
                other.selectIndex(position);
                int defValue = ChordSimplifierActivity.defaultValue;
                // A missing preference reads as false, so chords are not played by default.
                if (AppModels.appModel.getBoolean("simplify.pCrd", false)) {
                    final ChordDef currentChordDef = new ChordDef(chordName);

                    final ChordPlayer mP1 = App.metronome;
                    final FontBase currentInstrument = AppContext.getInstrument();

                    mP1.playChordDef(currentChordDef, currentInstrument.instrument);
                }
                return;
        }
    }

}
