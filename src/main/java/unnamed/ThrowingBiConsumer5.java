/*
 * Provides a shared BinaryVisitor whose accept always throws the exception built by
 * StringFormat2.unsupported for its first argument; loading the class also runs one StringFormat
 * build chain.
 */
package unnamed;

public final class ThrowingBiConsumer5 implements BinaryVisitor {
    public static final ThrowingBiConsumer5 INSTANCE = new ThrowingBiConsumer5();

    static {
        StringFormat.build(StringFormat.addField(ReflectTarget.class, StringFormat.setTag(StringFormat.addField(ReflectTarget.class, StringFormat.setTag(StringFormat.addField(ReflectTarget.class, new CodecStep(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object o, Object o2) {
        throw StringFormat2.unsupported(o);
    }
}
