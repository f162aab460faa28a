package unnamed;

/** Told that the bars being edited changed, to show them again */
public interface BarEditListener {
    void onSetup();
}
