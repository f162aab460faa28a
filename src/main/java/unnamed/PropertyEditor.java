package unnamed;

import android.content.Context;

/**
 * Edits one property (tempo, duration, a text field) in an input dialog and writes the
 * confirmed text back through its source.
 */
public final class PropertyEditor {

    private PropertyEditor() {
    }

    /** Turns a duration given in seconds into the "m:ss" text the dialog edits. */
    public static void prepare(Context context, SheetProperty property) {
        if (property.getType() == ChordSheetItemType.DURATION && property.value instanceof Integer) {
            property.value = TimeUtils.formatMinutesSeconds((Integer) property.value);
        }
    }

    /**
     * Shows the dialog; the label of the property is its title, a tempo takes digits only and a
     * multi-line field (type code 9) several lines. OK sets the value and applies it to the source.
     */
    public static void edit(Context context, final SheetProperty property, final PropertySource source) {
        BaseActivity activity = (BaseActivity) context;
        InputDialog dialog = new InputDialog(activity, property.format != null ? property.format : property.name);
        dialog.text = property.value == null ? "" : String.valueOf(property.value);
        dialog.selectAll = true;
        dialog.numeric = property.getType() == ChordSheetItemType.TEMPO;
        dialog.multiline = property.getTypeCode() == 9;
        dialog.okCallback = text -> {
            property.setValue(text);
            source.applyProperty(property);
        };
        dialog.show();
    }
}
