package unnamed;

/**
 * The on/off state of one indexed toggle; each change is passed to the listener with the index.
 */
public final class ToggleModel implements CheckableModel {
    public int index;
    public boolean value;
    public IndexToggleListener listener;

    @Override
    public boolean isChecked() {
        return this.value;
    }

    @Override
    public void setChecked(boolean checked) {
        setValue(checked);
    }

    public void setValue(boolean value) {
        this.value = value;
        if (this.listener != null) {
            this.listener.onToggle(this.index, value);
        }
    }
}
