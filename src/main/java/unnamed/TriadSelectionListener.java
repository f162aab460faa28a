package unnamed;

/**
 * Told when the triad wheels pick a root and an inversion (positions on the wheels, the old
 * position of the turned wheel).
 */
public interface TriadSelectionListener {
    void onTriadSelected(int wheelId, int rootPosition, int oldPosition, int inversionPosition);
}
