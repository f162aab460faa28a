package unnamed;

/**
 * A named value of a chord sheet, song or set list (tempo, artist, notes, login data...), as it
 * is shown and edited in property lists. The name is the name of its ChordSheetItemType where it
 * has one; format is the label shown instead of the name, if set.
 */
public class SheetProperty {
    public String name;
    public Object value;
    public String format;
    /** shown and taken over on save */
    public boolean active;
    /** id of the row view that edits it */
    public int viewId;
    /** the value was changed since the property was made */
    public boolean modified;

    public SheetProperty(final String name, final Object value, final String format, final Boolean active) {
        this.name = name;
        this.value = value;
        this.format = format;
        this.active = active != null && active.booleanValue();
    }

    public SheetProperty(final ChordSheetItemType type) {
        this(type, null);
    }

    public SheetProperty(final ChordSheetItemType type, final Object value) {
        this(type.name(), value, null, Boolean.TRUE);
    }

    /**
     * A copy of the property with another value; it counts as modified.
     */
    public SheetProperty(final SheetProperty property, final Object value) {
        this(property.name, value, property.format, Boolean.valueOf(property.active));
        this.viewId = property.viewId;
        this.modified = true;
    }

    /**
     * The item type of the name, UNKNOWN for a name that is no type.
     */
    public ChordSheetItemType getType() {
        if (name != null) {
            for (final ChordSheetItemType type : ChordSheetItemType.values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return ChordSheetItemType.UNKNOWN;
    }

    /**
     * The kind of value of the property's type (1 tempo, 4 duration, 9 multi-line text...).
     */
    public int getTypeCode() {
        return getType().maxLength;
    }

    public boolean hasValue() {
        return value != null && !(value instanceof String && ((String) value).trim().isEmpty());
    }

    public void setValue(final Object value) {
        this.value = value;
        this.modified = true;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
