/*
 * Visitor whose accept always throws the exception built by StringFormat2.unsupportedType from the
 * value. The shared INSTANCE is the one to use.
 */
package unnamed;

/**
 * Visitor that throws for every value it is given.
 */
public final class ThrowingBiConsumer implements BinaryVisitor
{
    public static final ThrowingBiConsumer INSTANCE = new ThrowingBiConsumer();

    static
    {
        // Nests ProtoTag annotations three deep around a ProtoTagValue of 1, with tags 2 and 3
        // added outward, and builds the result when the class loads.
        TagAnnotations.build(TagAnnotations.annotate(ProtoTag.class,
                TagAnnotations.withTag(TagAnnotations.annotate(ProtoTag.class,
                TagAnnotations.withTag(TagAnnotations.annotate(ProtoTag.class, new ProtoTagValue(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object context)
    {
        throw StringFormat2.unsupportedType(value);
    }
}
