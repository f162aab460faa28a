package unnamed;

import android.view.View;

import de.ralribex.net.bookmark.model.Bookmark;
import de.ralribex.net.bookmark.model.Bookmarks;
import de.bravitro.droid.chord.ChordSimplifierActivity;
import de.bravitro.droid.chord.GripFavoritesActivity;

import java.io.Serializable;
import java.util.List;

/**
 * One listener for three actions chosen by kind: 0 removes a bookmark, 1 selects a chord and may
 * play it, and any other kind removes a grip favourite. target and target_2 must have the types
 * the chosen branch casts to, or the click throws ClassCastException.
 */
public final class ItemClickListener4 implements View.OnClickListener {

    public final int position;

    public final int kind;

    public final Serializable target_2;

    public final Object target;
    
    public ItemClickListener4(final ChordPathBar chordPathBar, final int position, final String chordName) {
        // The chord-path constructor always uses kind 1.
        this.kind = 1;
        this.target = chordPathBar;
        this.position = position;
        this.target_2 = chordName;
    }

    public ItemClickListener4(final PositionFilter owner, final Serializable target, final int position, final int kind) {
        this.kind = kind;
        this.target = owner;
        this.target_2 = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Serializable targetObj2 = this.target_2;
        Object target = this.target;
        switch (kind) {
            case 0:
                Bookmark bookmark = (Bookmark) targetObj2;
                final BookmarkList mlS = (BookmarkList) target;
                ((Bookmarks) mlS.bookmarks).remove(bookmark);
                ((BookmarkListAdapter) mlS.adapter).removeItem(bookmark);
                // Refreshes only after both the model and the adapter have dropped the item.
                mlS.refresh();
                return;
            case 1:
                final ChordPathBar other = (ChordPathBar) target;
                String chordName = (String) targetObj2;
                other.selectIndex(position);
                int defValue = ChordSimplifierActivity.defaultValue;
                // The chord plays only when the "simplify.pCrd" setting is true; it defaults to
                // false.
                if (AppModels.appModel.getBoolean("simplify.pCrd", false)) {
                    final ChordDef currentChordDef = new ChordDef(chordName);

                    final ChordPlayer mP1 = App.metronome;
                    final Instrument currentInstrument = AppContext.getInstrument();

                    mP1.playChordDef(currentChordDef, currentInstrument.options);
                }
                return;
            default:
                GripFavoritesActivity mC = (GripFavoritesActivity) target;
                Grip grip = (Grip) targetObj2;

                int tabWidthPos = GripFavoritesActivity.defaultMode;
                Tuning tuning = mC.getTuning();
                AppContext2.getInstance().getFavorites().remove(grip, tuning);

                // Every equal grip in the instrument's collection is unflagged too, so no copy
                // still shows as a favourite.
                List<Grip> gs = (List<Grip>) ((ChordCollection) AppContext.getInstrument().getCollection()).grips;
                if (CollectionUtils2.isNotEmpty(gs)) {
                    for (Grip g : gs) {
                        if (g.equals(grip)) {
                            g.favorite = false;
                        }
                    }
                }
                // The clicked grip is cleared as well, even if no equal grip was in the
                // collection.
                grip.favorite = false;

                // The row is removed by position only after the favourites store is updated, then
                // the view is redrawn.
                mC.gripList.removeAt(position);
                mC.updateView();
                return;
        }
    }

}
