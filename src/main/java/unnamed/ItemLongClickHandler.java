/*
 * Long-press listener shared by five list and grid screens, with kind choosing which screen target
 * is and how the press is handled. In a screen's drag mode, a press starts a drag-and-drop that
 * carries the pressed item. That screen's DragHandler is created on the first drag and stored on
 * the activity for reuse. In the note, set-list and tone screens outside drag mode, a press on a
 * row other than the selected one only moves the adapter's selection. A press on the already
 * selected row opens a PopupMenuBuilder whose entries depend on the item and its position. The
 * return value tells Android whether the press was consumed.
 */
package unnamed;

import android.content.ClipData;
import android.view.View;
import android.widget.AdapterView;

import de.ralribex.chords.notepad.model.Note;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.scale.ScaleFavoriteActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.tone.ToneGeneratorActivity;

import java.util.ArrayList;

/**
 * Holds no state beyond the two final fields. kind must match the runtime type of target, or the
 * cast in onItemLongClick throws ClassCastException.
 */
public final class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {
    /**
     * Selects the branch: 0 is notepad, 1 is scale favorites, 2 is set list, 3 is the expandable
     * list holder, and any other value is the tone generator.
     */
    public final int kind;
    /**
     * The activity or holder that the branch casts to, then reads and mutates directly.
     */
    public final Object target;

    public ItemLongClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Starts true and is cleared on the paths that don't start a drag: case 0 outside
        // selection mode, case 1 outside edit mode, and case 3 on a rejected index.
        boolean consumed = true;
        switch (this.kind) {
            case 0:
                NotepadActivity activity = (NotepadActivity) this.target;
                int selectedItemPosition = position;
                // In selection mode the press begins a drag instead of opening a menu. The adapter
                // index is set first so that it points at the dragged note.
                if (activity.selectionMode) {
                    activity.adapter.setSelectedIndex(selectedItemPosition);
                    // The note becomes the drag's local state, so a drop handler gets the object
                    // itself rather than having to parse the clip text.
                    Note selectedNote = (Note) CollectionUtil.get(selectedItemPosition, activity.adapter.notes);
                    // The drag handler is built lazily on the first drag and kept on the activity,
                    // so later drags reuse it with the same list view attached.
                    if (activity.selectionCallback == null) {
                        activity.selectionCallback = new DragHandler(activity, new Adapter2(29, activity));
                        activity.selectionCallback.listView = activity.notesList;
                    }
                    String dragLabel = selectedNote.toString();
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    // The clip carries only the note's toString text under the label "data". Flags
                    // 0 means no global flag, so the drag stays within this app.
                    view.startDrag(ClipData.newPlainText("data", dragLabel), shadowBuilder, selectedNote, 0);
                } else {
                    NoteListAdapter noteListAdapter;
                    // Two-step interaction: a press on a row other than the selected one only
                    // moves the selection and redraws the list. Example: with row 1 selected, a
                    // long press on row 3 selects row 3, and a second long press on row 3 reaches
                    // the else branch and opens the menu. A negative position also falls through
                    // to the menu for the current selection.
                    if (selectedItemPosition >= 0 && (noteListAdapter = activity.adapter).selectedIndex != selectedItemPosition) {
                        noteListAdapter.setSelectedIndex(selectedItemPosition);
                        activity.notesList.invalidate();
                    } else {
                        Note selectedNote2 = activity.adapter.getSelectedNote();
                        // When getSelectedNote returns null, no menu is shown.
                        if (selectedNote2 != null) {
                            ArrayList entries = new ArrayList();
                            entries.add(new MenuItemInfo(2131296953, Integer.valueOf(2131821157), Integer.valueOf(2131231167), ActionPlacement.BOTTOM));
                            // Entries depend on whether the note has audio: one extra entry is
                            // offered only for audio notes, and the group below only for notes
                            // without audio.
                            if (selectedNote2.hasAudio()) {
                                entries.add(new MenuItemInfo(2131297941, Integer.valueOf(2131822523), Integer.valueOf(2131231293), ActionPlacement.BOTTOM));
                            }
                            entries.add(new MenuItemInfo(2131297942, Integer.valueOf(2131822524), Integer.valueOf(2131231178), ActionPlacement.BOTTOM));
                            entries.add(new MenuItemInfo(2131298196, Integer.valueOf(2131822705), Integer.valueOf(2131231314), ActionPlacement.BOTTOM));
                            if (!selectedNote2.hasAudio()) {
                                // This entry also requires the clipboard helper's secondary value
                                // to be non-null.
                                if (App.vibrator.getClipboardHelper().secondary != null) {
                                    entries.add(new MenuItemInfo(2131296898, Integer.valueOf(2131821086), Integer.valueOf(2131231163), ActionPlacement.BOTTOM));
                                }
                                entries.add(new MenuItemInfo(2131297067, Integer.valueOf(2131821257), Integer.valueOf(2131231183), ActionPlacement.BOTTOM));
                                entries.add(new MenuItemInfo(2131298551, Integer.valueOf(2131822267), Integer.valueOf(2131231274), ActionPlacement.BOTTOM));
                            }
                            new PopupMenuBuilder(activity, view, entries, false).show();
                        }
                    }
                    // Outside selection mode the press is reported as not consumed, whether it
                    // changed the selection or opened the menu.
                    consumed = false;
                }
                return consumed;
            case 1:
                ScaleFavoriteActivity activity2 = (ScaleFavoriteActivity) this.target;
                int selectedItemPosition2 = position;
                // Scale favorites react only in edit mode. The pressed adapter item becomes the
                // drag payload, and its toString text becomes the clip label.
                if (activity2.editMode) {
                    Object item = activity2.adapter.getItem(selectedItemPosition2);
                    if (activity2.touchHandler == null) {
                        activity2.touchHandler = new DragHandler(activity2, new ViewDelegate2(10, activity2));
                        activity2.touchHandler.gridView = activity2.gridView;
                    }
                    String dragLabel = item.toString();
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    view.startDrag(ClipData.newPlainText("data", dragLabel), shadowBuilder, item, 0);
                } else {
                    // Outside edit mode nothing happens and the press is not consumed.
                    consumed = false;
                }
                return consumed;
            case 2:
                SetListActivity activity3 = (SetListActivity) this.target;
                int selectedIndex = position;
                // Reorder mode drags the set-list entry, labelled with its name. Here the
                // activity's selectionMode field holds the lazily built DragHandler; it is not a
                // flag.
                if (activity3.reorderMode) {
                    SetListEntry selectedEntry = (SetListEntry) activity3.adapter.getItem(selectedIndex);
                    if (activity3.selectionMode == null) {
                        activity3.selectionMode = new DragHandler(activity3, new ViewDelegate2(12, activity3));
                        activity3.selectionMode.listView = activity3.listView;
                    }
                    String dragLabel = selectedEntry.getName();
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    view.startDrag(ClipData.newPlainText("data", dragLabel), shadowBuilder, selectedEntry, 0);
                } else {
                    // Same select-then-menu steps as the notepad branch, but the menu opens only
                    // while a selection exists (selectedPosition >= 0).
                    if (selectedIndex >= 0 && activity3.adapter.selectedPosition != selectedIndex) {
                        activity3.adapter.setSelectedPosition(selectedIndex);
                        activity3.listView.invalidate();
                    } else if (activity3.adapter.selectedPosition >= 0) {
                        ArrayList entries = new ArrayList();
                        // getSelectedEntry is reached only after that check. Two entries depend on
                        // the entry being shareable or replaceable.
                        if (activity3.adapter.getSelectedEntry().isShareable()) {
                            entries.add(new MenuItemInfo(2131298196, Integer.valueOf(2131822705), Integer.valueOf(2131231314), ActionPlacement.BOTTOM));
                        }
                        entries.add(new MenuItemInfo(2131296953, Integer.valueOf(2131821157), Integer.valueOf(2131231167), ActionPlacement.BOTTOM));
                        // Position-dependent entries: the first is left out for the first row and
                        // the second for the last row. Example: with getCount() 5, position 0 gets
                        // only the second, position 4 only the first, and positions 1 to 3 get
                        // both. With a single row, neither appears.
                        if (activity3.adapter.selectedPosition > 0) {
                            entries.add(new MenuItemInfo(2131298684, Integer.valueOf(2131823403), Integer.valueOf(2131231365), ActionPlacement.BOTTOM));
                        }
                        if (activity3.adapter.selectedPosition < activity3.adapter.getCount() - 1) {
                            entries.add(new MenuItemInfo(2131297000, Integer.valueOf(2131821211), Integer.valueOf(2131231175), ActionPlacement.BOTTOM));
                        }
                        if (activity3.adapter.getSelectedEntry().isReplaceable()) {
                            entries.add(new MenuItemInfo(2131297953, Integer.valueOf(2131822533), Integer.valueOf(2131231295), ActionPlacement.BOTTOM));
                        }
                        entries.add(new MenuItemInfo(2131297067, Integer.valueOf(2131821257), Integer.valueOf(2131231183), ActionPlacement.BOTTOM));
                        new PopupMenuBuilder(activity3, view, entries, false).show();
                    }
                }
                // This branch always reports the press as not consumed, even after starting a
                // drag.
                return false;
            case 3:
                // Single step: a valid press selects the row and opens a two-entry menu at once,
                // anchored to the holder's activity.
                ExpandableListHolder eListHolder = (ExpandableListHolder) this.target;
                int idx = position;
                SelectableListAdapter adapter = eListHolder.fretboardAdapter;
                // When isValidIndex rejects the position against the adapter's count, the
                // selection is left unchanged and the press is not consumed.
                if (NullSafeCollections.isValidIndex(adapter.getCount(), idx)) {
                    adapter.setSelectedPosition(idx);
                    ArrayList entries = new ArrayList();
                    entries.add(new MenuItemInfo(2131297849, Integer.valueOf(2131822267), Integer.valueOf(2131231274), ActionPlacement.BOTTOM));
                    entries.add(new MenuItemInfo(2131297955, Integer.valueOf(2131820888), Integer.valueOf(2131231295), ActionPlacement.BOTTOM));
                    new PopupMenuBuilder(eListHolder.activity, view, entries, false).show();
                } else {
                    consumed = false;
                }
                return consumed;
            // Every kind other than 0 to 3 lands here, so any unexpected kind is treated as the
            // tone generator screen.
            default:
                ToneGeneratorActivity tActivity = (ToneGeneratorActivity) this.target;
                int toneNum = position;
                // Select-then-menu again, redrawing the grid view. Every path in this branch
                // returns false.
                if (toneNum >= 0 && tActivity.listAdapter.selectedIndex != toneNum) {
                    tActivity.listAdapter.setSelectedIndex(toneNum);
                    tActivity.gridView.invalidate();
                    return false;
                } else if (tActivity.listAdapter.selectedIndex < 0) {
                    return false;
                } else {
                    ArrayList entries = new ArrayList();
                    entries.add(new MenuItemInfo(2131296954, Integer.valueOf(2131821158), Integer.valueOf(2131231167), ActionPlacement.BOTTOM));
                    entries.add(new MenuItemInfo(2131296963, Integer.valueOf(2131821165), Integer.valueOf(2131231167), ActionPlacement.BOTTOM));
                    new PopupMenuBuilder(tActivity, view, entries, false).show();
                    return false;
                }
        }
    }
}
