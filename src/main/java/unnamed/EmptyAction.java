package unnamed;

/**
 * A toggle with no action of its own: it only keeps the checked state its button shows.
 */
public final class EmptyAction implements CheckableModel {

    public boolean checked;

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
