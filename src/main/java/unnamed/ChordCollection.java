package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * The grips of a chord (or a user's list of grips) on one tuning, with one selected grip. Grip
 * lists tell their listeners about every change.
 */
public class ChordCollection implements Persistable {

    /** Grips in the order shown */
    public ArrayList<Grip> grips = new ArrayList<>();

    public Tuning tuning;

    /** Widest fret span a grip may have, 0 for no limit */
    public int maxFretSpan;

    /** Index of the selected grip, -1 for none */
    public int selectedIndex = -1;

    /** The fret the grips' fret distance is measured from */
    public int fret;

    /** Grips stored with the list (its serialized form keeps them) */
    public List<Grip> notes = new ArrayList<>();

    /** What the list was built with: tuning settings, a chord set, a grid layout */
    public Object chordSet;

    public transient ArrayList<SelectionChangedListener> listeners;

    public transient ArrayList<Object> chordListeners;

    /** Grips added by the user on top of the built ones */
    public ArrayList<Grip> additionalGrips = new ArrayList<>();

    public transient ChordBounds bounds;

    public transient GripFilter filter;

    public transient Comparator<Grip> comparator;

    /** Set by any change; cleared when the listeners have been told */
    public transient boolean dirty;

    public ChordCollection() {
    }

    public ChordCollection(Tuning tuning) {
        this.tuning = tuning;
    }

    public ChordCollection(Tuning tuning, int maxFretSpan) {
        this.tuning = tuning;
        this.maxFretSpan = maxFretSpan;
    }

    public ChordCollection(Tuning tuning, Object chordSet) {
        this.tuning = tuning;
        this.chordSet = chordSet;
    }

    // ---- reading -----------------------------------------------------------------------------

    public final int size() {
        return grips.size();
    }

    public final int getCount() {
        return grips.size();
    }

    public final int getGripCount() {
        return grips.size();
    }

    public final ArrayList<Grip> getGrips() {
        return grips;
    }

    public final ArrayList<Grip> getChords() {
        return grips;
    }

    public final ArrayList<Grip> getItems() {
        return grips;
    }

    public final boolean hasSelection() {
        return selectedIndex >= 0 && selectedIndex < grips.size();
    }

    /** The selected grip, null when none is selected */
    public final Grip getSelectedGrip() {
        return hasSelection() ? grips.get(selectedIndex) : null;
    }

    public final Grip getSelected() {
        return getSelectedGrip();
    }

    public final Grip getCurrentGrip() {
        return getSelectedGrip();
    }

    public final Grip getFirstGrip() {
        return grips.isEmpty() ? null : grips.get(0);
    }

    /** The selected grip, else the first one */
    public final Grip getGrip() {
        Grip grip = getSelectedGrip();
        return grip != null ? grip : getFirstGrip();
    }

    public final Grip getDefaultPattern() {
        return getGrip();
    }

    public final Grip getPickingPattern() {
        return getSelectedGrip();
    }

    public final List<Grip> getNotes() {
        return notes;
    }

    /** Whether a grip is selected: its callers offer the actions on the selected grip only then */
    public final boolean isVerticalLayout() {
        return hasSelection();
    }

    public final boolean isDirty() {
        return dirty;
    }

    /** Whether something changed since the listeners were last told */
    public final boolean needsUpdate() {
        return dirty;
    }

    // ---- selecting ---------------------------------------------------------------------------

    /** Selects the index, kept inside the list (-1 for an empty list), and tells the listeners; returns the index */
    public final int select(int index) {
        if (grips.isEmpty()) {
            index = -1;
        } else {
            index = Math.max(0, Math.min(index, grips.size() - 1));
        }
        if (index != selectedIndex) {
            selectedIndex = index;
            changed();
            refresh();
        }
        return index;
    }

    public final void selectIndex(int index) {
        select(index);
    }

    public final void setSelectedIndex(int index) {
        select(index);
    }

    public final void setSelectedPosition(int index) {
        select(index);
    }

    /** Selects the first grip with the same frets; returns its index, -1 when it is not listed */
    public final int selectGrip(Grip grip) {
        int index = grips.indexOf(grip);
        if (index >= 0) {
            select(index);
        }
        return index;
    }

    public final int select(Grip grip) {
        return selectGrip(grip);
    }

    public final void setSelectedGrip(Grip grip) {
        selectGrip(grip);
    }

    /** Selects the grip, adding it first when it is not listed */
    public final void setGrip(Grip grip) {
        if (grip == null) {
            return;
        }
        if (selectGrip(grip) < 0) {
            grips.add(grip);
            select(grips.size() - 1);
        }
    }

    public final void setPattern(Grip grip) {
        setGrip(grip);
    }

    // ---- changing ----------------------------------------------------------------------------

    public final void add(Grip grip) {
        if (grip != null) {
            grips.add(grip);
            changed();
        }
    }

    public final void addGrip(Grip grip) {
        add(grip);
    }

    public final void add(Grip grip, int index) {
        insertGrip(grip, index);
    }

    public final void addGrips(Collection<Grip> newGrips) {
        if (newGrips != null) {
            grips.addAll(newGrips);
            changed();
        }
    }

    /** Inserts the grip at the index (kept inside the list) and selects it */
    public final void insertGrip(Grip grip, int index) {
        index = Math.max(0, Math.min(index, grips.size()));
        grips.add(index, grip);
        selectedIndex = index;
        changed();
    }

    public final void insertAt(Grip grip, int index) {
        insertGrip(grip, index);
    }

    public final void insertGrips(List<Grip> newGrips, int index) {
        index = Math.max(0, Math.min(index, grips.size()));
        grips.addAll(index, newGrips);
        if (selectedIndex >= index) {
            selectedIndex += newGrips.size();
        }
        changed();
    }

    /** Removes the grip at the index; the selection stays on the same grip or the one before */
    public final void removeAt(int index) {
        if (index < 0 || index >= grips.size()) {
            return;
        }
        grips.remove(index);
        if (selectedIndex > index || (selectedIndex == index && index > 0) || selectedIndex >= grips.size()) {
            selectedIndex--;
        }
        changed();
    }

    /** Moves the grip at the index one place by step (-1 or 1); the selection moves with it */
    public final void moveGrip(int index, int step) {
        int target = index + step;
        if (index < 0 || index >= grips.size() || target < 0 || target >= grips.size()) {
            return;
        }
        Grip grip = grips.remove(index);
        grips.add(target, grip);
        if (selectedIndex == index) {
            selectedIndex = target;
        } else if (selectedIndex == target) {
            selectedIndex = index;
        }
        changed();
    }

    public final void clear() {
        grips.clear();
        selectedIndex = -1;
        changed();
    }

    /** Keeps the first count grips */
    public final void trimTo(int count) {
        while (grips.size() > count) {
            grips.remove(grips.size() - 1);
        }
        if (selectedIndex >= grips.size()) {
            selectedIndex = grips.size() - 1;
        }
    }

    public final void setTuning(Tuning tuning) {
        this.tuning = tuning;
        bounds = null;
        changed();
    }

    /** Drops the grips the filter does not accept */
    public final void applyFilter() {
        if (filter != null) {
            Grip selected = getSelectedGrip();
            grips.removeIf(grip -> !filter.accepts(grip));
            selectedIndex = selected == null ? -1 : grips.indexOf(selected);
            changed();
        }
    }

    /** Orders the grips by the comparator, else by difficulty; the selection stays on its grip */
    public final void sort() {
        Grip selected = getSelectedGrip();
        grips.sort(comparator != null ? comparator : Comparator.comparingInt(Grip::getDifficulty));
        selectedIndex = selected == null ? -1 : grips.indexOf(selected);
        changed();
    }

    /** Orders the grips, easiest first, and selects the first one */
    public final void prepare() {
        grips.sort(Comparator.comparingInt(Grip::getDifficulty));
        selectedIndex = grips.isEmpty() ? -1 : 0;
        bounds = null;
    }

    public final void init() {
        prepare();
    }

    // ---- listeners ---------------------------------------------------------------------------

    public final void addListener(SelectionChangedListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void addChordListener(Object listener) {
        if (chordListeners == null) {
            chordListeners = new ArrayList<>();
        }
        if (!chordListeners.contains(listener)) {
            chordListeners.add(listener);
        }
    }

    public final void changed() {
        dirty = true;
    }

    /** Tells the listeners about the changes since the last time */
    public final void refresh() {
        dirty = false;
        if (listeners != null) {
            for (SelectionChangedListener listener : new ArrayList<>(listeners)) {
                listener.onSelectionChanged();
            }
        }
    }

    public final void update() {
        refresh();
    }

    public final void rebuild() {
        bounds = null;
        refresh();
    }

    public final void refreshGrips() {
        rebuild();
    }
}
