package unnamed;

public final class LocaleAwareComparator extends EntryComparator {

    public ValueAccessor accessor;

    // Methods
    // -------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public final int compareWithFlags(final int sortField, final Schedulable o1, final Schedulable o2) {

        // Handle reference equality
        if (o1 == o2)
            return 0;

        // Handle null equality
        if (o1 == null)
            return -1;
        if (o2 == null)
            return 1;

        // Only this sort field gets value and name ordering; every other field is left to the base
        // comparator.
        if (Strings2.sameKind(4, sortField)) {
            final Object v1 = this.accessor.getValue(o1);
            final Object v2 = this.accessor.getValue(o2);
            // Identical values, including both null, skip the value comparison and fall through to
            // the name tie-break.
            if (v1 != v2) {
                // Handle null values
                if (v1 == null)
                    return -1;
                if (v2 == null)
                    return 1;
                // compare the values using the collator if both are Strings.
                final int result = v1 instanceof String && v2 instanceof String
                        ? this.getCollator().compareText((String) v1, (String) v2)
                        : ((Comparable) v1).compareTo(v2);
                if (result != 0)
                    return result;
            }

            // If the values are equal, do language aware sorting by name
            return this.getCollator().compareText(o1.getName(), o2.getName());
        }

        return super.compareWithFlags(sortField, o1, o2);

    }


    public LocaleAwareComparator(final int sortField, final boolean isAscending) {
        super(sortField, isAscending);
    }

}
