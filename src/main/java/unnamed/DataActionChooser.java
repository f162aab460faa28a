/*
 * Single-choice dialog listing found data entries, one row per entry. Each row shows the file name
 * and, when present, a readable form of the entry's property value. Picking a row hands the
 * callback a new one-element list holding that entry.
 */
package unnamed;

import de.bravitro.droid.store.maintenance.MaintenanceActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class DataActionChooser extends ChoiceListDialog {


    public DataActionChooser(MaintenanceActivity activity, ChordSheetItemType type, ArrayList<DataEntry> foundItems, ResultCallback callback) {
        // Names and user strings are built from the same list, so each list index lines up with
        // the same dialog row (the name, with the entry's value on a second line).
        super(activity, activity.getResources().getString(StoreTexts.getStringResId(type)), rowsOf(namesOf(foundItems), userStringsOf(foundItems)), false, true, false);

        this.iconResId = 2131231239;
        // which arrives as the chosen row index and is unboxed as an Integer, so it must be a
        // valid index into foundItems.
        this.listener = (which) -> {
            callback.onResult(new ArrayList<>(Collections.singletonList(foundItems.get((Integer) which))));
        };
        this.messageResId = 2131820873;
    }

    private static String[] rowsOf(String[] names, String[] userStrings) {
        // The row count follows names. A missing or blank user string leaves the row as the bare
        // name; name a.txt with value G gives "a.txt", a line break, then "G".
        String[] rows = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            String value = i < userStrings.length ? userStrings[i] : null;
            rows[i] = StringUtils.isNotBlank(value) ? names[i] + "\n" + value : names[i];
        }
        return rows;
    }

    private static String[] namesOf(ArrayList<DataEntry> entries) {
        // A null or empty list yields the shared empty array, so both parallel arrays come out
        // empty together.
        if (NullSafeCollections.isEmpty(entries)) {
            return StringUtils.EMPTY_STRING_ARRAY;
        }

        String[] list = new String[entries.size()];
        int count = 0;
        for (DataEntry entry : entries) {
            list[count++] = entry.file.getName();
        }
        return list;
    }

    private static String[] userStringsOf(ArrayList<DataEntry> endorsements) {
        int count = 0;

        if (NullSafeCollections.isEmpty(endorsements)) {
            return StringUtils.EMPTY_STRING_ARRAY;
        } else {
            String[] list = new String[endorsements.size()];
            // Entries with no property are skipped but still advance count, so their slot stays
            // null and later strings keep their own indices.
            for (DataEntry entry : endorsements) {
                SheetProperty property = entry.property;
                if (property == null) {
                    count++;
                    continue;
                }
                String usString;
                try {
                    // Type ordinals 1 and 41 pass their value through
                    // AudioSourceModel.toDisplayName, and a null result becomes an empty string.
                    // Every other type shows the raw value.
                    int ordinal = PlayerUtils.getType(property.name).ordinal();
                    if (ordinal != 1 && ordinal != 41) {
                        usString = PlayerUtils.getValue(property);
                    } else {
                        usString = AudioSourceModel.toDisplayName(PlayerUtils.getValue(property));
                        if (usString == null) {
                            usString = "";
                        }
                    }

                } catch (Exception e) {
                    AppLog.get().warn(e, "Problems to getUserString for property: '" + property);
                    usString = "";
                }
                list[count++] = usString;
            }
            return list;

        }

    }


    private static boolean[] checkedOf(ArrayList<DataEntry> endorsements) {
        if (NullSafeCollections.isEmpty(endorsements)) {
            return null;
        } else {
            boolean[] checkedNew = new boolean[endorsements.size()];
            ArrayUtil.fill(checkedNew, true);

            return checkedNew;
        }
    }

}
