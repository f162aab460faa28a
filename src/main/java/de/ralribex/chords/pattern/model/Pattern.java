package de.ralribex.chords.pattern.model;

import java.util.Objects;

import unnamed.AppContext;
import unnamed.ChordCollection;
import unnamed.PatternType;
import unnamed.Persistable;

/**
 * A pattern of the pattern screen: its name, the grips it is played over, the picking pattern
 * played on each grip and whether the picking starts on the lower treble strings.
 */
public class Pattern implements Persistable {

    private static final long serialVersionUID = 1L;

    private String name;
    private Persistable gripList;
    private PatternType pickingPatternNameInternal;
    private boolean lowerTreble;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /** The grips; a new pattern starts with none, on the current tuning. */
    public Persistable getGripList() {
        if (gripList == null) {
            gripList = new ChordCollection(AppContext.getInstance().getTuning());
        }
        return gripList;
    }

    public void setGripList(final Persistable gripList) {
        this.gripList = gripList;
    }

    public PatternType getPickingPatternNameInternal() {
        return pickingPatternNameInternal;
    }

    public void setPickingPatternNameInternal(final PatternType pickingPatternNameInternal) {
        this.pickingPatternNameInternal = pickingPatternNameInternal;
    }

    public boolean isLowerTreble() {
        return lowerTreble;
    }

    public void setLowerTreble(final boolean lowerTreble) {
        this.lowerTreble = lowerTreble;
    }

    /** Empties the pattern: no name, no grips, no picking pattern. */
    public void clear() {
        name = null;
        gripList = null;
        pickingPatternNameInternal = null;
        lowerTreble = false;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pattern)) {
            return false;
        }
        final Pattern other = (Pattern) o;
        return lowerTreble == other.lowerTreble && Objects.equals(name, other.name)
                && Objects.equals(gripList, other.gripList)
                && pickingPatternNameInternal == other.pickingPatternNameInternal;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, gripList, pickingPatternNameInternal, lowerTreble);
    }
}
