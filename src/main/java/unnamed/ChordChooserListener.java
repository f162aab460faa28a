/*
 * Routes chord choices from a chord picker to one of several screens. The integer mode fixed at
 * construction decides how the target is cast: 0 is the chord pad, 1 the fretboard gallery, 2 the
 * song list, 3 the edit menu, and 4 the activity controller. Each callback (single definition,
 * single instance or named list) switches on the mode and updates that screen's data and views, or
 * only logs. Mode and target must belong together, because the casts fail with ClassCastException
 * otherwise.
 */
package unnamed;

import de.ralribex.chords.model.ChordPadItem;
import de.bravitro.droid.chord.pad.ChordPadItemButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ChordChooserListener implements ChordPicker {

    /**
     * Fixed at construction. onChordChosen sends 4 and any unlisted value to the activity
     * controller, while onChordDefChosen only logs for modes 1 and 3 and unlisted values.
     */
    public final int mode;
    public final PositionFilter target;

    public ChordChooserListener(PositionFilter target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Does a linear search and returns the first tuning whose label equals name. It returns null
     * for a null collection, a null name or no match; an element with a null label simply does not
     * match.
     */
    public static Tuning findByLabel(Collection collection, String name) {
        if (collection == null || name == null) {
            return null;
        }

        Iterator it = collection.iterator();
        Tuning candidate;
        do {
            if (!it.hasNext()) {
                return null;
            }

            candidate = (Tuning) it.next();
        } while (!name.equals(candidate.label));

        return candidate;
    }

    @Override
    public void onNoChordChosen() {
        App.logger.debug("onNoChordChosen");
    }

    /**
     * Logs only the definition; index is not used.
     */
    public final void logChordChosen(ChordDef chordDef, int index) {
        App.logger.debug("onChordChosen: " + chordDef);
    }

    @Override
    public void onChordDefChosen(ChordDef chordDef, int index) {
        int mode = this.mode;
        PositionFilter target = this.target;
        switch (mode) {
            case 0: {
                logChordChosen(chordDef, index);
                // A pending replace request swaps the definition of the selected item once and
                // clears the flag, so the next choice inserts a new item again.
                if (((ChordPadFragment) target).replaceSelected) {
                    ((ChordPadFragment) target).replaceSelected = false;
                    ((ChordPadFragment) target).selectedItem.setChordDef(chordDef);
                } else {
                    ChordPadItem item;
                    // A new item copies the selected item's settings when one exists; otherwise it
                    // starts as a fresh pad item named "C" before its definition is set.
                    if (((ChordPadFragment) target).selectedItem != null) {
                        item = new ChordPadItem(((ChordPadFragment) target).selectedItem);
                    } else {
                        item = ((ChordPadFragment) target).chordPad.createChordPadItem("C");
                    }
                    item.setChordDef(chordDef);
                    ((ChordPadFragment) target).chordPad.addItem(item, index);
                    // The button goes in at the same index as the pad item, which keeps views and
                    // model aligned, and the new item becomes the selection.
                    ChordPadItemButton button = ((ChordPadFragment) target).createButton(item);
                    button.setSelected(true);
                    ((ChordPadFragment) target).buttonLayout.addView(button, index);
                    ((ChordPadFragment) target).selectedItem = item;
                }
                return;
            }
            case 2:
                // Modes 2 and 4 append the chord name to a shared model's value list and then make
                // the screen reapply its chord names.
                AppModels.getKeyIdent().addValue(chordDef.getName());
                ((SongListFragment) target).applyChordNames();
                return;
            case 4:
                AppModels.getScaleName().addValue(chordDef.getName());
                ((ActivityController) target).applyChordNames();
                return;
            default:
                logChordChosen(chordDef, index);
                return;
        }
    }

    @Override
    public final void onChordChosen(int index, ChordInstance chosen) {
        int mode = this.mode;
        PositionFilter target = this.target;
        switch (mode) {
            case 0:
                App.logger.debug("onChordChosen: " + chosen);
                // Mode 0 passes the instance's chord definition on to onChordDefChosen, which
                // handles it as mode 0.
                onChordDefChosen(chosen.chord.chord, index);
                return;
            case 1: {
                App.logger.info("onChordChosen: " + chosen);
                FretboardGalleryFragment fragment = (FretboardGalleryFragment) target;
                BaseActivity context = fragment.host;
                // A null or empty lastItems list makes this a no-op.
                if (NullSafeCollections.isNotEmpty(fragment.lastItems)) {
                    // The gallery item at index is matched by identity (==) against each
                    // instance's grip; position counts the entries before the match, so a match on
                    // the third entry gives 2.
                    Grip selectedGrip = (Grip) fragment.galleryAdapter.getItem(index);
                    Iterator iterator = fragment.lastItems.iterator();
                    int position = 0;
                    ChordInstance replaced;
                    // find the chord shown at the selected gallery position
                    while (true) {
                        if (!iterator.hasNext()) {
                            replaced = null;
                            break;
                        }
                        replaced = (ChordInstance) iterator.next();
                        if (selectedGrip == replaced.grip) {
                            break;
                        }
                        position++;
                    }
                    // With no match, nothing changes. Otherwise chosen takes the same slot in
                    // lastItems, and its grip takes slot index in the adapter list.
                    if (replaced != null) {
                        fragment.lastItems.remove(position);
                        fragment.lastItems.add(position, chosen);
                        Tuning tuning = chosen.tuning;
                        Grip newGrip = chosen.grip;
                        // inSet is true only if the tuning's preferred set contains the grip; a
                        // null or empty set gives false.
                        if (newGrip != null) {
                            Set preferredSet = ChordFingeringUtils.getSetFor(tuning);
                            if (NullSafeCollections.isNotEmpty(preferredSet)) {
                                newGrip.inSet = preferredSet.contains(newGrip);
                            } else {
                                newGrip.inSet = false;
                            }
                        }
                        GripAdapter adp = fragment.galleryAdapter;
                        ((ChordCollection) adp.gripList).removeAt(index);
                        ((ChordCollection) adp.gripList).insertAt(newGrip, index);
                        adp.notifyDataSetChanged();
                        // Selection is set again at index after the data change, so both the
                        // adapter and the gallery point at the new grip.
                        fragment.galleryAdapter.setSelectedPosition(index);
                        fragment.fretboardGallery.setSelection(index);
                        // The song model receives both the old and the new instance, so it can
                        // swap one for the other.
                        fragment.songModel.changeChordInstance(replaced, chosen);
                        String notation = ChordNameUtils.convertNotation(chosen.getName(), AppModels.appModel.notationStyle, false);
                        // The success message is a resource string followed by the chosen name
                        // converted to the app's current notation style.
                        String chordChangeSuccess = context.getString(2131820961) + " " + notation;
                        DialogUtil.show(context, chordChangeSuccess, false, MessageType.Success);
                        context.updateUI();
                    }
                    return;
                }
                return;
            }
            case 2:
                AppModels.getKeyIdent().addValue(chosen.getName());
                ((SongListFragment) target).applyChordNames();
                return;
            case 3: {
                App.logger.info("onChordChosen: " + chosen);
                // The name is URL-encoded inside the href but inserted unchanged in the visible
                // link text.
                String chordName = chosen.getName();
                // Kind 3 is the text editor's menu (EditMenu): the chord goes in as a link.
                String label = ((EditMenu) target).activity.getString(2131820928);
                ((EditMenu) target).insertText("<a href='scrd:" + UrlUtils.encodeUrl(chordName) + "'>" + label + ": " + chordName + "</a>");
                return;
            }
            default:
                // Covers mode 4 and every mode not listed above, all treated as the activity
                // controller.
                AppModels.getScaleName().addValue(chosen.getName());
                ((ActivityController) target).applyChordNames();
                return;
        }
    }

    @Override
    public void showChordList(String name, List chordList, int index) {
        int mode = this.mode;
        PositionFilter target = this.target;
        switch (mode) {
            case 0: {
                logChordsChosen(name, chordList, index);
                // The pad takes the list's name only while it has none, so an existing name is
                // kept.
                if (!((ChordPadFragment) target).chordPad.hasName()) {
                    ((ChordPadFragment) target).chordPad.setName(name);
                }
                Iterator it = chordList.iterator();
                // Items are inserted one after another starting at index; index 2 with three
                // chords fills positions 2, 3 and 4, and only the one at 2 is selected.
                int position = index;
                while (it.hasNext()) {
                    ChordInstance ci = (ChordInstance) it.next();
                    ChordPadItem item;
                    // After the first pass, selectedItem is the first inserted item, so later
                    // items copy its settings.
                    if (((ChordPadFragment) target).selectedItem != null) {
                        item = new ChordPadItem(((ChordPadFragment) target).selectedItem);
                    } else {
                        item = ((ChordPadFragment) target).chordPad.createChordPadItem(ci.getName());
                    }
                    item.setChordDef(ci.chord.chord);
                    ((ChordPadFragment) target).chordPad.addItem(item, position);
                    ChordPadItemButton button = ((ChordPadFragment) target).createButton(item);
                    ((ChordPadFragment) target).buttonLayout.addView(button, position);
                    if (position == index) {
                        button.setSelected(true);
                        ((ChordPadFragment) target).selectedItem = item;
                    }
                    position++;
                }
                return;
            }
            case 2: {
                // The name is stored as the progression name in progression mode and as the song
                // name otherwise.
                if (((SongListFragment) target).getChordModel().mode == ContentMode.ChordProgression) {
                    ((SongListFragment) target).progressionName = name;
                } else {
                    ((SongListFragment) target).songName = name;
                }
                // With a null or empty list, only the name is stored and nothing is reapplied.
                if (NullSafeCollections.isNotEmpty(chordList)) {
                    ContentMode current = AppModels.getKeyIdent().mode;
                    // In progression or song mode, the values are replaced by the list's names in
                    // order, duplicates included. In chord mode, existing values are kept and each
                    // new name is appended once. Other modes log an error but still reach
                    // applyChordNames with the values unchanged.
                    if (current != ContentMode.ChordProgression && current != ContentMode.Song) {
                        if (AppModels.getKeyIdent().mode == ContentMode.Chords) {
                            ArrayList names = new ArrayList();
                            NullSafeCollections.addAll(names, AppModels.getKeyIdent().values);
                            Iterator it = chordList.iterator();
                            while (it.hasNext()) {
                                String cn = ((ChordInstance) it.next()).getName();
                                if (!names.contains(cn)) {
                                    names.add(cn);
                                }
                            }
                            NotificationSettings some = AppModels.getKeyIdent();
                            some.values = ArrayUtil.toArray(names);
                            // indices is cleared whenever values are replaced, so no index from
                            // the old values survives.
                            some.indices = null;
                        } else {
                            App.logger.error("Error onChordsChosen: unsupported mode: " + AppModels.getKeyIdent().mode);
                        }
                    } else {
                        String[] notation = new String[chordList.size()];
                        int j = 0;
                        Iterator it = chordList.iterator();
                        while (it.hasNext()) {
                            notation[j] = ((ChordInstance) it.next()).getName();
                            j++;
                        }
                        NotificationSettings some = AppModels.getKeyIdent();
                        some.values = notation;
                        some.indices = null;
                    }
                    ((SongListFragment) target).applyChordNames();
                }
                return;
            }
            case 4: {
                // Works like mode 2, but against the scale-name model and the activity controller.
                if (((ActivityController) target).getChordModel().mode == ContentMode.ChordProgression) {
                    ((ActivityController) target).progressionName = name;
                } else {
                    ((ActivityController) target).songName = name;
                }
                if (NullSafeCollections.isNotEmpty(chordList)) {
                    ContentMode current = AppModels.getScaleName().mode;
                    if (current != ContentMode.ChordProgression && current != ContentMode.Song) {
                        if (AppModels.getScaleName().mode == ContentMode.Chords) {
                            ArrayList names = new ArrayList();
                            NullSafeCollections.addAll(names, AppModels.getScaleName().values);
                            Iterator it = chordList.iterator();
                            while (it.hasNext()) {
                                String cn = ((ChordInstance) it.next()).getName();
                                if (!names.contains(cn)) {
                                    names.add(cn);
                                }
                            }
                            NotificationSettings some = AppModels.getScaleName();
                            some.values = ArrayUtil.toArray(names);
                            some.indices = null;
                        } else {
                            App.logger.error("Error onChordsChosen: unsupported mode: " + AppModels.getScaleName().mode);
                        }
                    } else {
                        String[] notation = new String[chordList.size()];
                        int j = 0;
                        Iterator it = chordList.iterator();
                        while (it.hasNext()) {
                            notation[j] = ((ChordInstance) it.next()).getName();
                            j++;
                        }
                        NotificationSettings some = AppModels.getScaleName();
                        some.values = notation;
                        some.indices = null;
                    }
                    ((ActivityController) target).applyChordNames();
                }
                return;
            }
            default:
                logChordsChosen(name, chordList, index);
                return;
        }
    }

    /**
     * Logs only the list; name and index are not used.
     */
    public final void logChordsChosen(String name, List chordList, int index) {
        App.logger.debug("onChordsChosen: " + chordList);
    }
}
