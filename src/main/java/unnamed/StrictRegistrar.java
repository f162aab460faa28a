/*
 * A singleton visitor whose handle always throws, created in a static block that also registers
 * the FieldTag numbering.
 */
package unnamed;

/**
 * 厳格な登録
 */
public final class StrictRegistrar implements BinaryVisitor {
    public static final StrictRegistrar INSTANCE;
    @Override // unnamed.BinaryVisitor
    public final void handle(Object msgQueue, Object valueToStore) {
        throw StringFormat2.unexpectedValue(msgQueue);
    }

    static {
        StrictRegistrar instance = new StrictRegistrar();
        INSTANCE = instance;

        // FieldTag に 1 から 4 までの番号を順に結び付ける
        Class<FieldTag> first = FieldTag.class;
        Class<FieldTag> second = FieldTag.class;
        Class<FieldTag> third = FieldTag.class;
        // Read the nesting from the inside out. The innermost pair starts from CodecStep(1), and
        // indexed then wraps it with 2, 3 and 4 before finish. The result of finish is discarded.
        StringFormat.finish(StringFormat.pair(FieldTag.class, StringFormat.indexed(StringFormat.pair(third, StringFormat.indexed(StringFormat.pair(second, StringFormat.indexed(StringFormat.pair(first, new CodecStep(1)), 2)), 3)), 4)));
    }
}
