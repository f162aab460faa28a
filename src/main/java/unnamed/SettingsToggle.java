/*
 * Binds a checkable item to the set list's startMode flag; setChecked writes the flag and then
 * calls notifyChanged with null.
 */
package unnamed;

public final class SettingsToggle implements IndexedItem {

    @Override
    public final boolean isChecked() {
        return AppModels.getSetList().startMode;
    }

    @Override
    public final void setChecked(boolean isChecked) {
        SetListState setListState = AppModels.getSetList();
        setListState.startMode = isChecked;
        setListState.notifyChanged(null);
    }

    @Override
    public final int getIndex() {
        return 2131231332;
    }
}
