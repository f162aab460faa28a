package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the properties of songs and set lists (SheetProperty): the item type a property name
 * stands for, a value as text, and property lists passed between screens in a Bundle.
 */
public abstract class PlayerUtils {
    private static final String NAMES = "propertyNames";
    private static final String VALUES = "propertyValues";
    private static final String FORMATS = "propertyFormats";
    private static final String ACTIVE = "propertyActive";

    /** The item type a property name stands for (case ignored); UNKNOWN for a name that is no type */
    public static ChordSheetItemType getType(final String name) {
        if (name != null) {
            for (final ChordSheetItemType type : ChordSheetItemType.values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return ChordSheetItemType.UNKNOWN;
    }

    /** The property's value as text; null for no property or no value */
    public static String getValue(final SheetProperty property) {
        return property == null || property.value == null ? null : String.valueOf(property.value);
    }

    /**
     * The input filters of a property field typed in by hand, by the type code of its item type:
     * a capo (code 5) takes a fret from 0 to 12 (the frets of the default board); other fields
     * take any text (null).
     */
    public static InputFilter[] inputFilters(final int typeCode) {
        return typeCode == 5 ? new InputFilter[] { new IntRangeInputFilter(0, 12) } : null;
    }

    /**
     * A value as it is shown for its item type: a duration given in seconds as minutes:seconds,
     * anything else as its text.
     */
    public static String formatValue(final ChordSheetItemType type, final Object value) {
        if (value == null) {
            return null;
        }
        if (type == ChordSheetItemType.DURATION && value instanceof Number) {
            return TimeUtils.formatMinutesSeconds(((Number) value).intValue());
        }
        return String.valueOf(value);
    }

    /** The properties (name, value as text, label, shown flag) in a Bundle, in their order */
    public static Bundle toBundle(final List<SheetProperty> properties) {
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<String> values = new ArrayList<>();
        final ArrayList<String> formats = new ArrayList<>();
        final boolean[] active = new boolean[properties.size()];
        for (int i = 0; i < properties.size(); i++) {
            final SheetProperty property = properties.get(i);
            names.add(property.name);
            values.add(getValue(property));
            formats.add(property.format);
            active[i] = property.active;
        }
        final Bundle bundle = new Bundle();
        bundle.putStringArrayList(NAMES, names);
        bundle.putStringArrayList(VALUES, values);
        bundle.putStringArrayList(FORMATS, formats);
        bundle.putBooleanArray(ACTIVE, active);
        return bundle;
    }

    /** The properties that toBundle put in the Bundle; empty for a Bundle without them */
    public static ArrayList<SheetProperty> fromBundle(final Bundle bundle) {
        final ArrayList<SheetProperty> properties = new ArrayList<>();
        final ArrayList<String> names = bundle != null ? bundle.getStringArrayList(NAMES) : null;
        if (names == null) {
            return properties;
        }
        final ArrayList<String> values = bundle.getStringArrayList(VALUES);
        final ArrayList<String> formats = bundle.getStringArrayList(FORMATS);
        final boolean[] active = bundle.getBooleanArray(ACTIVE);
        for (int i = 0; i < names.size(); i++) {
            properties.add(new SheetProperty(names.get(i), values != null ? values.get(i) : null,
                    formats != null ? formats.get(i) : null,
                    Boolean.valueOf(active != null && i < active.length && active[i])));
        }
        return properties;
    }

    /**
     * Gives the property its label for an editor or a list: the name of its item type, unless it
     * has a label already or its name is no type.
     */
    public static void prepareProperty(final Context context, final SheetProperty property) {
        if (property != null && property.format == null && property.getType() != ChordSheetItemType.UNKNOWN) {
            property.format = StoreTexts.getText(context, property.getType());
        }
    }

    /** prepareProperty for each property of the list (SheetProperty items) */
    public static void prepareProperties(final Context context, final List properties) {
        if (properties != null) {
            for (final Object property : properties) {
                prepareProperty(context, (SheetProperty) property);
            }
        }
    }
}
