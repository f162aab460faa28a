package unnamed;

/**
 * A Kotlin coroutines flow step: it hands its upstream (target) a collector that wraps the given
 * one. Library code the compiler had merged into ColorRangeTracker (its convert); nothing in the
 * app calls it, so it stays out of the build.
 */
public final class FlowStep implements Converter {

    public final Object target;

    public FlowStep(Object target) {
        this.target = target;
    }

    @Override
    public Object convert(BinaryFunction binaryFunction, Context2 context2) {
        return ((Converter) this.target).convert(
                new Context2(binaryFunction, null, 5), context2);
    }
}
