/*
 * Wraps a child expression, reports two more children than it has, and prints as the child
 * followed by " + ". isReachable accepts a reference only when it differs from the descriptor and
 * its ancestor matches the descriptor. That ancestor is the nearest QuizDescriptor above the
 * reference, or its direct parent when parentOnly is set.
 */
package unnamed;

public final class SumExpression extends QuizRepository {
    public SumExpression(Config config) {
        super(config);
    }

    @Override
    public final int childCount() {
        // Example: a child reporting 3 gives 5.
        return this.child.childCount() + 2;
    }

    @Override
    public final boolean isReachable(QuizDescriptor descriptor, ClassRef reference) {
        if (!(descriptor == reference)) {
            ClassRef ancestor = null;
            if (!this.parentOnly) {
                ClassRef ref = reference;

                // Walk up to the nearest descriptor ancestor
                while(true) {
                    // The walk starts at the parent, so the reference is never its own ancestor;
                    // reaching a null parent leaves ancestor null and the result false.
                    ref = ref.getParent();
                    if ((ref instanceof QuizDescriptor)) {
                        ancestor = (QuizDescriptor)ref;
                        break;
                    }

                    if (ref == null) {
                        break;
                    }
                }
            } else {
                ancestor = reference.getParent();
            }

            return !(ancestor == null) && this.matches(descriptor, ancestor);
        }

        return false;
    }

    @Override
    public final String toString() {
        return String.format("%s + ", this.child);
    }
}
