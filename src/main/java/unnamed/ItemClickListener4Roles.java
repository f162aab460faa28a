package unnamed;

import android.view.View;

import de.ralribex.net.bookmark.model.Bookmark;
import de.ralribex.net.bookmark.model.Bookmarks;
import de.bravitro.droid.chord.GripFavoritesActivity;

import java.io.Serializable;
import java.util.List;

/**
 * The roles of ChordPathClickListener that no caller in the program builds: 0 removes a bookmark from
 * a bookmark list, any other kind removes a grip favourite. They stood in ChordPathClickListener and
 * need classes and members of another version (BookmarkList, GripFavoritesActivity.defaultMode and
 * updateView), so this file stays out of the build (README).
 */
public final class ItemClickListener4Roles implements View.OnClickListener {

    public final int position;

    public final int kind;

    public final Serializable target_2;

    public final Object target;

    public ItemClickListener4Roles(final PositionFilter owner, final Serializable target, final int position, final int kind) {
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
            default:
                GripFavoritesActivity mC = (GripFavoritesActivity) target;
                Grip grip = (Grip) targetObj2;

                int tabWidthPos = GripFavoritesActivity.defaultMode;
                Tuning tuning = mC.getTuning();
                AppContext2.getInstance().getFavorites().remove(grip, tuning);

                // Every equal grip in the instrument's collection is unflagged too, so no copy
                // still shows as a favourite.
                List<Grip> gs = (List<Grip>) ((ChordCollection) AppContext.getInstrument().getCollection()).grips;
                if (NullSafeCollections.isNotEmpty(gs)) {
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
