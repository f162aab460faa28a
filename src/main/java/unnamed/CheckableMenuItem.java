package unnamed;

/**
 * A menu item that is checked or not and shows an icon for each state. Its implementers name the
 * same things differently, so each name falls back to the next one: the checked icon to the
 * active icon, then to the label resource and the tooltip resource; the unchecked icon to the
 * icon, then to the icon resource id and the icon resource. An implementer gives the names it knows, and setChecked or
 * toggle.
 */
public interface CheckableMenuItem extends CheckableModel {

    boolean isChecked();

    default void setChecked(boolean checked) {
        toggle(checked);
    }

    default void toggle(boolean checked) {
        setChecked(checked);
    }

    default int getCheckedIcon() {
        return getActiveIcon();
    }

    default int getUncheckedIcon() {
        return getIcon();
    }

    default int getActiveIcon() {
        return getLabelResId();
    }

    default int getIcon() {
        return getIconResId();
    }

    default int getIconResId() {
        return getIconResource();
    }

    default int getIconResource() {
        return 0;
    }

    default int getLabelResId() {
        return getTooltipResource();
    }

    default int getTooltipResource() {
        return 0;
    }
}
