/*
 * Callable reference whose invoke builds a new SemaphoreSegment from an id and the previous
 * segment. The single shared INSTANCE describes it as a two-argument createSegment function on
 * SemaphoreSegmentSupport.
 */
package unnamed;

public final class CreateSegmentReference extends CallableAdapter implements BinaryFunction {
    public static final CreateSegmentReference INSTANCE = new CreateSegmentReference(2, SemaphoreSegmentSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object id, Object prev) {
        // The id is unboxed through Number, so any numeric box is accepted. prev must be a
        // SemaphoreSegment or null, or the cast throws.
        long longValue = ((Number) id).longValue();
        return new SemaphoreSegment(longValue, (SemaphoreSegment) prev, 0);
    }

    public CreateSegmentReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
