package unnamed;

import java.util.Comparator;

/**
 * Orders items by kind: 0 sorts bar types (BarTypeText) by the note value of a beat and then by
 * beats per bar, so that 2/4, 3/4, ... 13/4 come before 3/8, 5/8, ...
 */
public final class SortComparator implements Comparator<Object> {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        BarTypeText first = (BarTypeText) a;
        BarTypeText second = (BarTypeText) b;
        int byDenominator = Integer.compare(first.denominator, second.denominator);
        return byDenominator != 0 ? byDenominator : Integer.compare(first.numerator, second.numerator);
    }
}
