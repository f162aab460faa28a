/*
 * A two-argument function that makes a new ChannelSegment following a given one. CREATE_SEGMENT is
 * the shared instance, registered through CallableAdapter with arity 2 and the createSegment name
 * and signature.
 */
package unnamed;

import java.util.Objects;

public final class CreateSegmentFunction extends CallableAdapter implements BinaryFunction {

    public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, BufferedChannelKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object l, Object segment) {
        // Any Number works as the id; for example, Integer 5 becomes 5L.
        long id = ((Number) l).longValue();
        ChannelSegment prev = (ChannelSegment) segment;

        ChannelSegment channelPoolSegment = BufferedChannelKt.NULL_SEGMENT;

        // The new segment is linked to prev and reuses its channel; a null _channel throws
        // NullPointerException.
        return new ChannelSegment(id, prev, Objects.requireNonNull(prev._channel), 0);
    }

}
