package unnamed;

/**
 * One setting offered as a list of choices (shown by a spinner under its title): the choices,
 * the chosen one and the choosing.
 */
public abstract class SettingModel {

    /** the setting's title */
    public int titleResId;

    public abstract String[] getItems();

    /** the chosen item's position, -1 for none */
    public abstract int getSelectedIndex();

    /** stores the item at index as the setting's value */
    public abstract void select(int index);
}
