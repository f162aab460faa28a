package unnamed;

/** Told which row of an option list was picked. */
public interface IndexSelectionListener {

    void onIndexSelected(int index);
}
