/*
 * Holds one found chord entry and turns it into a ChordDef according to the kind stored in type.
 * toItem switches on Strings2.ordinal(type): kinds 1 and 3 to 7 reuse the attached Variation, or
 * only the label when none is attached. Kind 2 builds a new Variation from definition and
 * intervals, and any other kind gives null.
 */
package unnamed;

import de.ralribex.chords.model.Variation;

public final class VariationItem {

    /** Kinds of found chord, stored as enum ordinal + 1 (see {@link Strings2#ordinal}) */
    public static final int TYPE_NONE = 1;
    public static final int TYPE_CHORD = 2;
    public static final int TYPE_CUSTOM = 3;
    public static final int TYPE_INVERSION = 4;
    public static final int TYPE_SLASH = 5;
    public static final int TYPE_INCOMPLETE = 6;
    public static final int TYPE_ROOTLESS = 7;
    public static final int TYPE_BUILT = 8;

    public int type;

    public String label;

    public final int position;

    public Variation variation;

    public final Integer number;

    public String definition;

    public int[] intervals;

    public VariationItem(String label, int type, int position, Integer number, String definition, int[] intervals) {
	this.label = label;
	this.type = type;
	this.position = position;
	this.number = number;
	this.definition = definition;
	this.intervals = intervals;
    }

    public final ChordDef toItem() {
	Variation variationItem = variation;
	int nameType = Strings2.ordinal(type);
	switch (nameType) {
	case 1:
	case 3:
	case 4:
	case 5:
	case 6:
	case 7:
	    if (variationItem != null) {
		// number is passed on only when set.
		if (number != null) {
		    return new ChordDef(position, variationItem, variationItem.getName(), number);
		} else {
		    return new ChordDef(position, variationItem, variationItem.getName());
		}
	    } else {
		return new ChordDef(label);
	    }
	case 2:
	    Variation variationItemCustom = new Variation(definition, intervals);
	    return new ChordDef(position, variationItemCustom, variationItemCustom.getName());
	}
	return null;
    }

    @Override
    public final String toString() {
	// For example, label "Am7" gives "Am7  (" plus the type name plus ")", with two spaces before
	// the bracket.
	return StringFormat2.concat(label, "  (", Strings2.getTypeName(type), ")");
    }
}
