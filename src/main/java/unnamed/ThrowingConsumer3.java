/*
 * Visitor whose accept always throws, for any value, the exception that
 * StringFormat2.unsupportedType builds from it.
 */
package unnamed;

/**
 * Visitor that throws for every value it is given.
 */
public final class ThrowingConsumer3 implements BinaryVisitor
{
    public static final ThrowingConsumer3 INSTANCE = new ThrowingConsumer3();

    static
    {
        // Nests ProtoTag annotations eight deep around a ProtoTagValue of 1, adding tags 2 through
        // 8 from the inside out, and builds the result once when the class loads.
        TagAnnotations.build(TagAnnotations.annotate(ProtoTag.class,
                TagAnnotations.withTag(TagAnnotations.annotate(ProtoTag.class,
                TagAnnotations.withTag(TagAnnotations.annotate(ProtoTag.class,
                TagAnnotations.withTag(TagAnnotations.annotate(ProtoTag.class,
                TagAnnotations.withTag(TagAnnotations.annotate(ProtoTag.class,
                TagAnnotations.withTag(TagAnnotations.annotate(ProtoTag.class,
                TagAnnotations.withTag(TagAnnotations.annotate(ProtoTag.class,
                TagAnnotations.withTag(TagAnnotations.annotate(ProtoTag.class, new ProtoTagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)),
                8)));
    }

    @Override
    public final void accept(Object value, Object context)
    {
        // The context argument is ignored; only the value goes into the exception.
        throw StringFormat2.unsupportedType(value);
    }
}
