package unnamed;

/** A single choice out of a list of entries: what is offered, which one is chosen, and what happens on a new choice. */
public abstract class ChoiceModel {

    public abstract String[] getEntries();

    public abstract int getSelectedIndex();

    public abstract void onItemSelected(int index);
}
