/*
 * A compound view that shows an editable list of grips in a FretboardGallery, backed by a
 * GripAdapter over a ChordCollection. Its buttons send clicks to the hosting activity. Actions
 * reach accepts by view id, change the collection, then call notifyDataSetChanged and the
 * activity's updateUI. Adding or replacing goes through ChordChooser, which calls back
 * onChordChosen. The replaceMode flag, set just before the chooser starts, decides whether that
 * callback replaces the grip at a position or inserts new ones. onFinishInflate and setGripList
 * must both run before updateButtons or accepts, which use the views and fretboardAdapter without
 * null checks.
 */
package de.bravitro.droid.chord;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.bravitro.droid.R;
import de.bravitro.droid.fret.FretboardGallery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import unnamed.SelectionChangedListener;
import unnamed.ActivityResultHandler2;
import unnamed.App;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CallerInfo;
import unnamed.ChordChooser;
import unnamed.ChordCollection;
import unnamed.ChordDef;
import unnamed.ChordFingeringUtils;
import unnamed.ChordInstance;
import unnamed.ChordPicker;
import unnamed.NullSafeCollections;
import unnamed.FretboardGripMenu;
import unnamed.GripAdapter;
import unnamed.Grip;
import unnamed.MenuItemInfo;
import unnamed.PopupMenuBuilder;
import unnamed.Persistable;
import unnamed.PositionFilter;
import unnamed.Refreshable;
import unnamed.StoreDatabase;
import unnamed.StoreGroup;
import unnamed.Tuning;
import unnamed.ViewUtils;

public class GripListCC extends LinearLayout implements PositionFilter, Refreshable, View.OnClickListener,
        SelectionChangedListener, ChordPicker {

    public final ArrayList pendingChords;

    /** Told after the chord list changed, once the view shows the change */
    public final ArrayList<SelectionChangedListener> chordListeners = new ArrayList<>();

    /**
     * Created with this view as its callback target, so chosen chords come back through
     * onChordChosen.
     */
    public final ChordChooser chordChooser;

    public final BaseActivity activity;

    public GripAdapter fretboardAdapter;

    public FretboardGallery gallery;

    public View emptyView, addButton, moveUpButton, moveDownButton, chordMenuButton, clearButton, replaceButton;
    /**
     * Set by the replace button and cleared by the add button or after one replacement. It is only
     * read in onChordChosen.
     */
    public boolean replaceMode;
    public boolean songMode;
    /**
     * Together with songMode, this records which store selection the add menu asked for.
     */
    public StoreGroup groupType;

    public GripListCC(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be inflated inside a BaseActivity; any other context fails this cast.
        activity = (BaseActivity) context;

        this.pendingChords = new ArrayList();
        chordChooser = new ChordChooser(activity, this);
        activity.registerActivityResultHandler(new ActivityResultHandler2(3, this), 1110);
    }

    public final void updateButtons() {
        boolean d = fretboardAdapter.isVerticalLayout();
        boolean d2 = !((ChordCollection) fretboardAdapter.ensureGripList()).grips.isEmpty();
        if (d2) {
            gallery.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            gallery.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        clearButton.setEnabled(d2);
        // Moving needs the vertical layout and a neighbour in that direction. With 3 grips and
        // index 2 selected, up is enabled (2 > 0) and down is disabled (2 < 2 is false).
        moveUpButton.setEnabled(d && fretboardAdapter.getSelectedPosition() > 0);
        moveDownButton.setEnabled(d && fretboardAdapter.getSelectedPosition() < fretboardAdapter.getCount() - 1);
        // The chord menu and replace work on the selected grip, which is only used in the vertical
        // layout.
        chordMenuButton.setEnabled(d);
        replaceButton.setEnabled(d);
    }

    @Override
    public final void updateUI() {
        gallery.invalidate();
        updateButtons();
    }

    @Override
    public final void refresh() {
        updateButtons();
    }

    /**
     * The grip list changed: the gallery and buttons show it.
     */
    @Override
    public final void onSelectionChanged() {
        updateUI();
        // Iterates over a copy, so a listener can unregister itself during the callback without
        // breaking the loop.
        for (SelectionChangedListener listener : new ArrayList<>(chordListeners)) {
            listener.onSelectionChanged();
        }
    }

    @Override
    public final void onResume() {
        // Resets the chooser, then registers again as listener of the collection that onPause
        // left.
        chordChooser.reset();
        if (fretboardAdapter != null) {
            ((ChordCollection) fretboardAdapter.gripList).addChordListener(this);
        }
    }

    @Override
    public final void onPause() {
        if (fretboardAdapter != null) {
            ChordCollection gripList = (ChordCollection) fretboardAdapter.gripList;
            // An empty list is created when none exists, so the removal below cannot hit null.
            if (gripList.chordListeners == null) {
                gripList.chordListeners = new ArrayList();
            }
            gripList.chordListeners.remove(this);
        }
    }

    @Override
    public final boolean accepts(int what) {
        switch (what) {
            case R.id.duplicateButton: {
                GripAdapter fa = fretboardAdapter;
                // The selected grip is inserted again directly after itself: with index 1
                // selected, the copy goes to index 2. Without a selection only the activity is
                // refreshed.
                if (((ChordCollection) fa.gripList).hasSelection()) {
                    int selectedPos = ((ChordCollection) fa.gripList).selectedIndex;
                    Grip selectedGrip = ((ChordCollection) fa.gripList).getSelectedGrip();
                    ((ChordCollection) fa.gripList).insertGrip(selectedGrip, selectedPos + 1);
                    fa.notifyDataSetChanged();
                }
                activity.updateUI();
                return true;
            }
            case R.id.addButton:
                showAddMenu(addButton);
                return true;
            case R.id.emptyView:
                showAddMenu(emptyView);
                return true;
            case R.id.moveToBar1: {
                GripAdapter fa = fretboardAdapter;
                ((ChordCollection) fa.gripList).moveGrip(fa.getSelectedPosition(), -1);
                fa.notifyDataSetChanged();
                return true;
            }
            case R.id.moveToBar2: {
                GripAdapter fa = fretboardAdapter;
                ((ChordCollection) fa.gripList).moveGrip(fa.getSelectedPosition(), 1);
                fa.notifyDataSetChanged();
                return true;
            }
            case R.id.chordMenuButton: {
                ArrayList<MenuItemInfo> items = new ArrayList();
                items.add(new MenuItemInfo(R.id.deleteGripButton, R.string.deleteSelectedGrip, R.drawable.ic_menu_delete));
                items.add(new MenuItemInfo(R.id.moveSelectedToBegin, R.string.move_to_begin, R.drawable.ic_menu_delete));
                items.add(new MenuItemInfo(R.id.moveSelectedToEnd, R.string.move_to_end, R.drawable.ic_menu_delete));
                // The three entries come back to accepts through their ids when chosen.
                PopupMenuBuilder pmb = new PopupMenuBuilder(activity, chordMenuButton, items, false);
                pmb.show();
                return true;
            }
            case R.id.deleteGripButton: {
                GripAdapter fa = fretboardAdapter;
                ChordCollection fbsc = (ChordCollection) fa.gripList;
                if (fbsc.hasSelection()) {
                    Grip grip = fbsc.grips.remove(fbsc.selectedIndex);
                    // Keeps the selection at the same index after removal, clamped to the new
                    // last index. Removing the last of 4 grips (index 3) gives min(3, 2) = 2. The index
                    // is cleared to -1 first, so setSelectedIndex sees a change even when the
                    // value is the same.
                    int selectedIndex = Math.min(fbsc.selectedIndex, fbsc.grips.size() - 1);
                    fbsc.selectedIndex = -1;
                    fbsc.setSelectedIndex(selectedIndex);
                    // When the collection keeps additional grips, the removed grip is passed to
                    // addGrips.
                    if (NullSafeCollections.isNotEmpty(fbsc.additionalGrips) && grip != null) {
                        fbsc.addGrips(Arrays.asList(grip));
                    }
                }
                fa.notifyDataSetChanged();
                activity.updateUI();
                return true;
            }
            case R.id.moveSelectedToBegin: {
                GripAdapter fa = fretboardAdapter;
                ChordCollection fbsc = (ChordCollection) fa.gripList;
                if (fbsc.hasSelection()) {
                    // Grips before the selection are removed from the front in order. With
                    // [A,B,C,D] and C selected, A and B are removed, giving [C,D]. The selection
                    // is set to 0 so it still points at C, and then [A,B] is passed to addGrips.
                    if (fbsc.selectedIndex > 0) {
                        ArrayList list = new ArrayList();
                        for (int i = 0; i < fbsc.selectedIndex; i++) {
                            list.add(fbsc.grips.remove(0));
                        }
                        fbsc.setSelectedIndex(0);
                        fbsc.addGrips(list);
                    }
                }
                fa.notifyDataSetChanged();
                activity.updateUI();
                return true;
            }
            case R.id.moveSelectedToEnd: {
                GripAdapter fa = fretboardAdapter;
                ChordCollection fbsc = (ChordCollection) fa.gripList;
                if (fbsc.hasSelection()) {
                    // Rotates the list so the selected grip is last. Grips after the selection are
                    // taken off from the end, reversed back into their original order, and inserted
                    // at the start. With [A,B,C,D] and B selected, C and D are removed as [D,C] and
                    // re-inserted as [C,D], giving [C,D,A,B].
                    if (fbsc.selectedIndex < fbsc.size() - 1) {
                        ArrayList list = new ArrayList();
                        for (int i = fbsc.size() - 1; i > fbsc.selectedIndex; i--) {
                            list.add(fbsc.grips.remove(i));
                        }
                        Collections.reverse(list);
                        fbsc.insertGrips(list, 0);
                        // The selected grip is now last, and the selection is moved to it after
                        // the insertion.
                        fbsc.setSelectedIndex(fbsc.size() - 1);
                    }
                }
                fa.notifyDataSetChanged();
                activity.updateUI();
                return true;
            }
            case R.id.clearButton: {
                GripAdapter fa = fretboardAdapter;
                ((ChordCollection) fa.gripList).clear();
                ((ChordCollection) fa.gripList).refresh(); // its listeners (the pattern tool's tab) show the empty list
                fa.notifyDataSetChanged();
                activity.updateUI();
                return true;
            }
            case R.id.replaceButton: {
                // Flags the next chosen chord as a replacement. In the horizontal layout no grip
                // is preset and position 0 is replaced.
                replaceMode = true;
                Grip selectedChord = fretboardAdapter.isVerticalLayout() ? ((ChordCollection) fretboardAdapter
                        .gripList).getSelectedGrip() : null;
                int pos = getReplacePosition();
                chordChooser.startChooseForDef(getTuning(), true, pos, selectedChord);
                return true;
            }
            case R.id.containerAddButton: {
                // Clears any pending replacement, so the chosen chord is inserted at
                // getInsertPosition.
                replaceMode = false;
                Grip selectedGrip = fretboardAdapter.isVerticalLayout() ? ((ChordCollection) fretboardAdapter
                        .gripList).getSelectedGrip() : null;
                int insertPosition = getInsertPosition();
                chordChooser.startChooseForDef(getTuning(), true, insertPosition, selectedGrip);
                return true;
            }
            case R.id.containerAddChordCatalogButton:
                // The catalog entries differ only in songMode and groupType, which are recorded
                // before the store is opened for a selection.
                songMode = false;
                groupType = StoreGroup.CHORD_PROGRESSION;
                App.dialogs.startStoreForSelection(activity, StoreGroup.CHORD_PROGRESSION, false, null);
                return true;
            case R.id.containerAddSongCatalogButton:
                songMode = false;
                groupType = StoreGroup.SONG;
                App.dialogs.startStoreForSelection(activity, StoreGroup.SONG, false, null);
                return true;
            case R.id.addSongCatalogButton:
                songMode = true;
                groupType = StoreGroup.SONG;
                App.dialogs.startStoreForSelection(activity, StoreGroup.SONG, false, null);
                return true;
            case R.id.addChordCatalogButton:
                songMode = true;
                groupType = StoreGroup.CHORD_PROGRESSION;
                App.dialogs.startStoreForSelection(activity, StoreGroup.CHORD_PROGRESSION, false, null);
                return true;
        }
        // Unknown ids are reported as not handled.
        return false;
    }

    public Persistable getGripList() {
        if (fretboardAdapter != null) {
            return fretboardAdapter.ensureGripList();
        }
        // Without an adapter a new empty collection is returned after logging the caller, so
        // changes to it are not kept.
        App.logger.warn("GripListCC: fretboardAdapter is null");
        App.logger.warn(CallerInfo.get());
        return new ChordCollection();
    }

    public void setGripList(Persistable fbsc) {
        // The list is rebuilt only when no adapter exists or a different collection object is
        // given; passing the current one again does nothing.
        if (fretboardAdapter == null || fbsc != fretboardAdapter.ensureGripList()) {
            ChordCollection fbsc2 = (ChordCollection) fbsc;
            // init runs before the adapter and menu wrap the collection.
            fbsc2.init();
            fretboardAdapter = new GripAdapter(activity, fbsc2, false, true, R.string.grip_item);
            FretboardGripMenu menu = new FretboardGripMenu(activity, fretboardAdapter);
            menu.delegate = this;
            // The long-click menu gets its three extra items and sends their actions back to this
            // view as its delegate.
            menu.extraItem1Enabled = true;
            menu.extraItem2Enabled = true;
            menu.extraItem3Enabled = true;
            gallery.setOnItemLongClickListener(menu);
            gallery.setAdapter(fretboardAdapter);
            // The gallery starts at the collection's stored selection.
            gallery.setSelection(fbsc2.selectedIndex);

            if (fretboardAdapter != null) {
                ((ChordCollection) fretboardAdapter.gripList).addChordListener(this);
            }
        }
    }

    public final void showAddMenu(View view) {
        ArrayList<MenuItemInfo> items = new ArrayList();
        // Duplicate is offered only when a grip is selected.
        if (((ChordCollection) getGripList()).hasSelection()) {
            items.add(new MenuItemInfo(R.id.duplicateButton, R.string.duplicate, R.drawable.ic_menu_add));
        }
        items.add(new MenuItemInfo(R.id.containerAddButton, R.string.add_to_chord_list, R.drawable.ic_menu_add));
        StoreDatabase sdb = App.favoriteStore;
        StoreGroup groupType = StoreGroup.NO_STORE_GROUP;
        // Each pair of catalog entries is added only when the favorite store has items for that
        // query.
        if (App.favoriteStore.hasItems(300)) {
            items.add(new MenuItemInfo(R.id.containerAddChordCatalogButton, R.string.add_catalog_container,
                    R.drawable.arrow_right));
            items.add(new MenuItemInfo(R.id.addChordCatalogButton, R.string.add_catalog, R.drawable.arrow_right));
        }
        if (App.favoriteStore.hasItems(300 * 5)) {
            items.add(new MenuItemInfo(R.id.containerAddSongCatalogButton, R.string.add_songs_container,
                    R.drawable.document));
            items.add(new MenuItemInfo(R.id.addSongCatalogButton, R.string.add_songs, R.drawable.document));
        }
        PopupMenuBuilder pmb = new PopupMenuBuilder(activity, view, items, false);
        pmb.show();
    }

    private int getInsertPosition() {
        if (fretboardAdapter == null) {
            return 0;
        } else {
            // The vertical layout inserts after the selection, and the horizontal layout appends.
            // With 5 grips and index 2 selected, this gives 3 or 5. With no adapter it gives 0.
            return fretboardAdapter.isVerticalLayout() ? fretboardAdapter.getSelectedPosition() + 1 : fretboardAdapter
                    .getCount();
        }
    }

    private int getReplacePosition() {
        if (fretboardAdapter == null) {
            return 0;
        } else {
            // The vertical layout replaces the selected grip; the horizontal one replaces index 0.
            return fretboardAdapter.isVerticalLayout() ? fretboardAdapter.getSelectedPosition() : 0;
        }
    }

    @Override
    public final void onChordDefChosen(ChordDef chordDef, int position) {
        App.logger.warn("onChordChosen: not expected");
    }

    @Override
    public final void showChordList(String fullName, List chordList, int additionalXmlResId) {
        App.logger.warn("Nothing to do as not requested");
    }

    @Override
    public final void onChordChosen(int position, ChordInstance chord) {
        // The flag is cleared first, so only one chosen chord is treated as a replacement.
        if (replaceMode) {
            replaceMode = false;
            Tuning tuning = chord.tuning;
            Grip g = chord.grip;
            if (g != null) {
                Set set = ChordFingeringUtils.getSetFor(tuning);
                if (NullSafeCollections.isNotEmpty(set)) {
                    // inTuning is true only when the grip is in the fingering set for the chord's
                    // tuning; an empty or null set gives false.
                    g.inTuning = set.contains(g);
                } else {
                    g.inTuning = false;
                }
            }
            GripAdapter fa = fretboardAdapter;
            ((ChordCollection) fa.gripList).removeAt(position);
            ((ChordCollection) fa.gripList).insertGrip(g, position);
            fa.notifyDataSetChanged();
            fretboardAdapter.setSelectedPosition(position);
            gallery.setSelection(position);
        } else {
            // Anything that is not a replacement is added as a one-element list.
            List<ChordInstance> list = Arrays.asList(chord);
            addChords(list);
        }
    }

    public final void addChords(List<ChordInstance> chords) {
        if (NullSafeCollections.isNotEmpty(chords)) {
            Tuning defaultTuning = getTuning();
            Tuning resultTuning = chords.get(0).tuning;
            // Only the first chord's tuning is checked. If it differs from the list's tuning,
            // every chord is matched again by name in the list's tuning.
            if (!defaultTuning.equals(resultTuning)) {
                ArrayList chordNames = new ArrayList();
                for (ChordInstance chord : chords) {
                    chordNames.add(chord.chord.chord);
                }

                chords = AppUtils.matchChords(defaultTuning, null, chordNames);
            }

            // Taken before inserting, so the new grips start right after the selection or at the
            // end.
            int position = getInsertPosition();
            List<Grip> grips = new ArrayList();
            for (ChordInstance chord : chords) {
                grips.add(chord.grip);
            }

            // The fingering selection is updated only when no re-matching took place.
            if (defaultTuning.equals(resultTuning)) {
                ChordFingeringUtils.updateSelection(defaultTuning, grips, false);
            }
            GripAdapter fa = fretboardAdapter;
            ((ChordCollection) fa.gripList).insertGrips(grips, position);
            fa.notifyDataSetChanged();
            // Selects the first inserted grip: with index 1 selected in the vertical layout, two
            // chords go to indexes 2 and 3, and index 2 is selected.
            fretboardAdapter.setSelectedPosition(position);
            gallery.setSelection(position);
            updateUI();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        Activity parentActivity = (Activity) getContext();
        // Inflates the layout into this view before any child lookup.
        parentActivity.getLayoutInflater().inflate(R.layout.grip_list_cc, this);

        gallery = (FretboardGallery) findViewById(R.id.gallery);

        emptyView = findViewById(R.id.emptyView);
        emptyView.setClickable(true);
        // Clicks go to the activity, not to this view.
        emptyView.setOnClickListener(activity);
        addButton = findViewById(R.id.addButton);
        addButton.setOnClickListener(activity);
        // Feedback is turned off on each button.
        ViewUtils.setFeedbackEnabled(addButton, false);
        moveUpButton = findViewById(R.id.moveToBar1);
        moveUpButton.setOnClickListener(activity);
        ViewUtils.setFeedbackEnabled(moveUpButton, false);
        moveDownButton = findViewById(R.id.moveToBar2);
        moveDownButton.setOnClickListener(activity);
        ViewUtils.setFeedbackEnabled(moveDownButton, false);
        chordMenuButton = findViewById(R.id.chordMenuButton);
        chordMenuButton.setOnClickListener(activity);
        ViewUtils.setFeedbackEnabled(chordMenuButton, false);
        replaceButton = findViewById(R.id.replaceButton);
        replaceButton.setOnClickListener(activity);
        ViewUtils.setFeedbackEnabled(replaceButton, false);
        clearButton = findViewById(R.id.clearButton);
        clearButton.setOnClickListener(activity);
        ViewUtils.setFeedbackEnabled(clearButton, false);
    }

    private Tuning getTuning() {
        // An empty list takes on the current default tuning, while a non-empty list keeps the
        // tuning its grips were made in.
        if (((ChordCollection) getGripList()).grips.isEmpty()) {
            if (!((ChordCollection) getGripList()).tuning.equals(AppContext.getInstance().getDefaultTuning())) {
                Tuning tuning = AppContext.getInstance().getDefaultTuning();
                ((ChordCollection) getGripList()).setTuning(tuning);
            }
        }
        return ((ChordCollection) getGripList()).tuning;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onClick(View v) {
        // Clicks are handled through the same id dispatch, and the result is ignored.
        accepts(v.getId());
    }

}
