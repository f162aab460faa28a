/*
 * NthSelector subclass whose only own behavior is rendering itself as the :first-of-type
 * pseudo-class.
 */
package unnamed;

public final class FirstOfTypeSelector extends NthSelector {
    @Override
    public String toString() {
        return ":first-of-type";
    }

    public FirstOfTypeSelector(int row, int column, int columnSpan) {
        super(row, column, columnSpan);
    }
}
