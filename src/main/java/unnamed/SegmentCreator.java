/*
 * Implements Kotlin's createSegment(long, SemaphoreSegment) as a two-argument function object. The
 * single INSTANCE is shared. invoke unboxes the id and builds a new SemaphoreSegment linked to the
 * previous segment, with 0 as its third argument.
 */
package unnamed;

public final class SegmentCreator extends FunctionReferenceImpl implements Function2 {
    public static final SegmentCreator INSTANCE;
    
    static {
        INSTANCE = new SegmentCreator(2, SemaphoreKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
    }
    
    public SegmentCreator(final int n2, final Class thisRef, final String s, final String s2, final int n3) {
        super(n2, thisRef, s, s2, n3);
    }
    
    @Override
    public final Object invoke(final Object value, final Object value2) {
        // The first argument arrives boxed and is unboxed as a long id.
        final long id = ((Number) value).longValue();
        final SemaphoreSegment previous = (SemaphoreSegment) value2;
        final int segmentSize = SemaphoreKt.a;
        return new SemaphoreSegment(id, previous, 0);
    }
}
