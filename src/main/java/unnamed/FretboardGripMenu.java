/*
 * A long-press popup menu for chord grips shown in an adapter-backed list. onItemLongClick selects
 * the pressed grip, builds menu entries from the enabled flags and the grip's favourite status,
 * and shows a popup with this object as its listener. accepts then runs the action for a chosen
 * item id on the selected grip, and any id it does not know goes to an optional delegate filter.
 * The grip list is fetched once in the constructor and shared by both methods.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import de.bravitro.droid.arpeggio.ArpeggioActivity;
import de.bravitro.droid.fret.FretboardView;

import java.util.ArrayList;
import java.util.Set;

public final class FretboardGripMenu implements PositionFilter, AdapterView.OnItemLongClickListener {
    public final BaseActivity activity;
    public final GripAdapter adapter;
    /**
     * When true, adds the add-chord entry and, if the tuning is compatible, the virtual-instrument
     * entry; it starts as true.
     */
    public boolean chordActionsEnabled;
    /**
     * When true, the entry that opens the chords screen comes first in the menu; it starts as
     * true.
     */
    public boolean defaultActionEnabled;
    /**
     * Each extra flag appends one entry near the end of the menu. accepts has no case for their
     * ids, so those ids reach the delegate.
     */
    public boolean extraItem1Enabled;
    public boolean extraItem2Enabled;
    public boolean extraItem3Enabled;
    /** whether a long press on a grip opens this menu; on unless a screen turns it off */
    public boolean longClickEnabled = true;
    /**
     * Gets every item id that accepts does not handle itself; when it is null, such ids return
     * false.
     */
    public PositionFilter delegate;
    /**
     * The grip list is taken from the adapter once, at construction, and both methods cast it to
     * ChordCollection.
     */
    public final Persistable source;

    public FretboardGripMenu(BaseActivity baseActivity, GripAdapter gripAdapter) {
        this.activity = baseActivity;
        this.adapter = gripAdapter;
        this.source = gripAdapter.ensureGripList();
        this.chordActionsEnabled = true;
        this.defaultActionEnabled = true;
    }

    /**
     * Runs the action for a menu id against the selected grip and returns true once it is handled.
     * With no selected grip nothing runs and false is returned, even for ids the delegate would
     * take.
     */
    @Override
    public final boolean accepts(int i) {
        Persistable source = this.source;
        ChordCollection gripList = (ChordCollection) source;
        Grip grip = gripList.getSelected();
        if (grip != null) {
            switch (i) {
                // Marks the grip as a favourite, stores it under the list's tuning, then refreshes
                // the list so the change shows.
                case 2131296397:
                    grip.favorite = true;
                    TabJsonUtils.addGripToFavorites(grip, gripList.tuning);
                    this.adapter.notifyDataSetChanged();
                    return true;
                // Builds a chord instance from the grip and the list's tuning and passes it to the
                // add-chord dialog.
                case 2131296467: {
                    ChordInstance chordInstance = new ChordInstance(grip, ((ChordCollection) source).tuning);
                    App.dialogs.addChordInstance(this.activity, chordInstance);
                    return true;
                }
                case 2131296470: {
                    ChordInstance chordInstance = new ChordInstance(grip, ((ChordCollection) source).tuning);
                    // The instance is added to the virtual instrument's chord set, and that screen
                    // opened, only if its tuning is compatible; true is returned either way.
                    if (((ChordInstanceSet) AppModels.getVirtualInstrument().stringModel).chordSet.isTuningCompatible(chordInstance)) {
                        ((ChordInstanceSet) AppModels.getVirtualInstrument().stringModel).chordSet.addChordInstance(chordInstance);
                        AppNavigator.openVirtualInstrument(this.activity, null, null);
                    }
                    return true;
                }
                case 2131296699:
                    // If the global tuning differs from the list's, it is switched and an info
                    // message is shown before the grip is set and the chords screen opens.
                    if (!AppContext.getInstance().getTuning().equals(gripList.tuning)) {
                        AppContext.getInstance().setTuning(gripList.tuning);
                        String text = AppTexts.getSongInfoText(this.activity, gripList.tuning);
                        DialogUtil.show(this.activity, text, true, MessageType.Info);
                    }
                    AppContext.getInstance().setGrip(grip);
                    AppNavigator.openChords(this.activity);
                    return true;
                // Opens the fretboard explorer on a chord instance for this grip in the list's
                // tuning.
                case 2131297221: {
                    ChordInstance chordInstance = new ChordInstance(grip, ((ChordCollection) source).tuning);
                    AppNavigator.openFretboardExplorer(this.activity, chordInstance);
                    return true;
                }
                // Clears the favourite flag, removes the grip from the stored favourites for this
                // tuning, then refreshes both the list and the activity.
                case 2131297932: {
                    grip.favorite = false;
                    Tuning tuning = gripList.tuning;
                    AppContext2.getInstance().getFavorites().remove(grip, tuning);
                    this.adapter.notifyDataSetChanged();
                    this.activity.updateUI();
                    return true;
                }
                // Sets the global tuning to the list's, loads grip.tuning.chord into the arpeggio
                // model, then starts ArpeggioActivity.
                case 2131298210:
                    AppContext.getInstance().setTuning(gripList.tuning);
                    AppModels.getArpeggio().setChord(grip.tuning.chord);
                    AppNavigator.startActivitySafely(this.activity, ArpeggioActivity.class, null);
                    return true;
                default:
                    PositionFilter positionFilter = this.delegate;
                    if (positionFilter != null) {
                        return positionFilter.accepts(i);
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Returns false, so the press is not consumed, only when long clicks are off or the view is
     * not a FretboardView. In every other case it returns true, including when it only logs an
     * error or finds no selected grip.
     */
    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        if (!longClickEnabled || !(view instanceof FretboardView)) {
            return false;
        }
        // Selecting position i makes the pressed grip the one that accepts later acts on; the
        // adapter refresh redraws the selection.
        Persistable source = this.source;
        ((ChordCollection) source).select(i);
        this.adapter.notifyDataSetChanged();
        FretboardView fretboardView = (FretboardView) view;
        // The add-favourite and remove-favourite entries share this icon.
        Integer favoriteIcon = 2131231334;
        if (source == null) {
            App.logger.error("gripList is null");
            return true;
        }
        ChordCollection gripList = (ChordCollection) source;
        if (gripList.tuning == null) {
            App.logger.error("gripList.getTuning() is null");
            return true;
        }
        Grip grip = gripList.getSelected();
        if (grip != null) {
            ArrayList arrayList = new ArrayList();
            // Order with every flag on and a compatible tuning: chords, add chord, virtual
            // instrument, arpeggio, explorer, favourite, then the three extras, nine entries in
            // all.
            if (this.defaultActionEnabled) {
                arrayList.add(new MenuItemInfo(2131296699, Integer.valueOf(2131822745), Integer.valueOf(2131231169)));
            }
            if (this.chordActionsEnabled) {
                arrayList.add(new MenuItemInfo(2131296467, Integer.valueOf(2131820667), Integer.valueOf(2131231153)));
                // The virtual-instrument entry is offered only if the selected grip's chord
                // instance passes the same tuning-compatibility check that accepts repeats before
                // adding.
                ChordInstanceSet chordSet = (ChordInstanceSet) AppModels.getVirtualInstrument().stringModel;
                Grip selected = gripList.getSelected();
                ChordInstance chordInstance = selected != null ? new ChordInstance(selected, ((ChordCollection) source).tuning) : null;
                if (chordSet.chordSet.isTuningCompatible(chordInstance)) {
                    arrayList.add(new MenuItemInfo(2131296470, Integer.valueOf(2131820671), Integer.valueOf(2131231279), ActionPlacement.BOTTOM));
                }
            }
            // The arpeggio and fretboard-explorer entries are added whatever the flags say.
            arrayList.add(new MenuItemInfo(2131298210, Integer.valueOf(2131822732), Integer.valueOf(2131231120)));
            arrayList.add(new MenuItemInfo(2131297221, Integer.valueOf(2131822761), Integer.valueOf(2131231201)));
            // Searches the stored favourites for this tuning. A grip equal to the selected one
            // means the remove entry is shown, otherwise the add entry.
            Set set = ChordFingeringUtils.getSetFor(gripList.tuning);
            Grip favorite = null;
            if (CollectionUtil.isNotEmpty(set)) {
                for (Object item : set) {
                    Grip candidate = (Grip) item;
                    if (candidate.equals(grip)) {
                        favorite = candidate;
                        break;
                    }
                }
            }
            if (favorite != null) {
                arrayList.add(new MenuItemInfo(2131297932, Integer.valueOf(2131822516), favoriteIcon));
            } else {
                arrayList.add(new MenuItemInfo(2131296397, Integer.valueOf(2131820645), favoriteIcon));
            }
            // The extra entries come after the favourite entry, in order 1, 2, 3.
            if (this.extraItem1Enabled) {
                arrayList.add(new MenuItemInfo(2131297651, Integer.valueOf(2131823311), Integer.valueOf(2131231224)));
            }
            if (this.extraItem2Enabled) {
                arrayList.add(new MenuItemInfo(2131297652, Integer.valueOf(2131823312), Integer.valueOf(2131231299)));
            }
            if (this.extraItem3Enabled) {
                arrayList.add(new MenuItemInfo(2131297958, Integer.valueOf(2131822533), Integer.valueOf(2131231295)));
            }
            // The popup is anchored to the pressed fretboard view, and this object, which handles
            // ids in accepts, is set as its listener.
            PopupMenuBuilder popupMenu = new PopupMenuBuilder(this.activity, fretboardView, arrayList, false);
            popupMenu.listener = this;
            popupMenu.show();
        }
        return true;
    }
}
