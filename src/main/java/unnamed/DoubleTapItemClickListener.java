/*
 * Wraps an item click listener so that two clicks on the same adapter position within 500 ms run
 * an action on the owning activity, while a single click goes to the wrapped listener. Each branch
 * of onItemClick repeats the same timing check and differs only in the activity it casts target to
 * and the condition guarding its action. The time and position of the last forwarded click are
 * kept between calls, and a double tap resets the time so a third quick click starts a new pair.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.settings.AppThemeActivity;
import de.bravitro.droid.tuning.CustomTuningActivity;
import de.bravitro.droid.tuning.TuningFavoriteActivity;

// A second click on the same item within 500 ms triggers the target's action instead of the delegate.
public final class DoubleTapItemClickListener implements AdapterView.OnItemClickListener {
    public final AdapterView.OnItemClickListener delegate;
    public long lastClickTime;
    /**
     * Starts at -1, which no adapter position matches, so the very first click is never taken as a
     * second tap.
     */
    public int lastPosition;
    /**
     * Must be the activity class that type selects, or the cast in onItemClick fails.
     */
    public final BaseActivity target;
    /**
     * Selects both the action and the cast applied to target: 0 theme, 2 chord name, 3 custom
     * tuning, 4 store item list, 5 set list, any other value tuning favorite. (Kind 1, a list
     * activity of another version that this tree lacks, is DoubleTapItemClickListenerRoles.)
     */
    public final int type;

    public DoubleTapItemClickListener(BaseActivity target, AdapterView.OnItemClickListener onItemClickListener, int type) {
        this.type = type;
        this.target = target;
        this.lastPosition = -1;
        this.lastClickTime = 0;
        this.delegate = onItemClickListener;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        boolean doubleTap = true;
        switch (this.type) {
            case 0:
                // Example: clicks on position 3 at 1000 ms and 1400 ms differ by 400 < 500 at the
                // same position, so the second is a double tap; a click on position 4 at 1400 ms
                // would be forwarded instead.
                if (SystemClock.elapsedRealtime() - this.lastClickTime >= 500 || position != this.lastPosition) {
                    doubleTap = false;
                }
                if (doubleTap) {
                    ((AppThemeActivity) this.target).accepts(2131297757);
                    // Zeroing the time makes the next click a fresh first tap; the second click of
                    // the pair is consumed and never reaches the delegate.
                    this.lastClickTime = 0;
                    return;
                }
                // Only forwarded clicks update the remembered time and position.
                this.lastClickTime = SystemClock.elapsedRealtime();
                this.lastPosition = position;
                this.delegate.onItemClick(adapterView, view, position, id);
                return;
            case 2:
                if (SystemClock.elapsedRealtime() - this.lastClickTime >= 500 || position != this.lastPosition) {
                    doubleTap = false;
                }
                if (doubleTap) {
                    ChordNameActivity chordNameActivity = (ChordNameActivity) this.target;
                    // The double tap is consumed even when chord choosing is off, and then nothing
                    // happens for it.
                    if (chordNameActivity.chooseChord) {
                        chordNameActivity.accepts(2131297757);
                    }
                    this.lastClickTime = 0;
                    return;
                }
                this.lastClickTime = SystemClock.elapsedRealtime();
                this.lastPosition = position;
                this.delegate.onItemClick(adapterView, view, position, id);
                return;
            case 3:
                if (SystemClock.elapsedRealtime() - this.lastClickTime >= 500 || position != this.lastPosition) {
                    doubleTap = false;
                }
                if (doubleTap) {
                    CustomTuningActivity customTuningActivity = (CustomTuningActivity) this.target;
                    // No action while in edit mode, though the click is still consumed.
                    if (!customTuningActivity.editMode) {
                        customTuningActivity.accepts(2131297757);
                    }
                    this.lastClickTime = 0;
                    return;
                }
                this.lastClickTime = SystemClock.elapsedRealtime();
                this.lastPosition = position;
                this.delegate.onItemClick(adapterView, view, position, id);
                return;
            case 4:
                if (SystemClock.elapsedRealtime() - this.lastClickTime >= 500 || position != this.lastPosition) {
                    doubleTap = false;
                }
                if (doubleTap) {
                    AbstractStoreItemListActivity abstractStoreItemListActivity = (AbstractStoreItemListActivity) this.target;
                    StoreItemAdapter adapter = abstractStoreItemListActivity.listAdapter;
                    // Confirms only in choice mode 1 and only when the tapped row is the adapter's
                    // current selection; a negative selected position never confirms.
                    if (adapter.choiceMode == 1) {
                        int selectedPosition = adapter.selectedPosition;
                        if (selectedPosition >= 0 && selectedPosition == position) {
                            abstractStoreItemListActivity.confirmSelection();
                        }
                    }
                    this.lastClickTime = 0;
                    return;
                }
                this.lastClickTime = SystemClock.elapsedRealtime();
                this.lastPosition = position;
                this.delegate.onItemClick(adapterView, view, position, id);
                return;
            case 5:
                if (SystemClock.elapsedRealtime() - this.lastClickTime >= 500 || position != this.lastPosition) {
                    doubleTap = false;
                }
                if (doubleTap) {
                    SetListActivity setListActivity = (SetListActivity) this.target;
                    // Starts the set list only outside reorder mode and with a valid selection.
                    if (!setListActivity.reorderMode && setListActivity.isSelectionValid()) {
                        setListActivity.startSetList();
                    }
                    this.lastClickTime = 0;
                    return;
                }
                this.lastClickTime = SystemClock.elapsedRealtime();
                this.lastPosition = position;
                this.delegate.onItemClick(adapterView, view, position, id);
                return;
            default:
                if (SystemClock.elapsedRealtime() - this.lastClickTime >= 500 || position != this.lastPosition) {
                    doubleTap = false;
                }
                if (doubleTap) {
                    ((TuningFavoriteActivity) this.target).accepts(2131297757);
                    this.lastClickTime = 0;
                    return;
                }
                this.lastClickTime = SystemClock.elapsedRealtime();
                this.lastPosition = position;
                this.delegate.onItemClick(adapterView, view, position, id);
                return;
        }
    }
}
