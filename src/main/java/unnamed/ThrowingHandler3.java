/*
 * Singleton whose reject always throws StringFormat2.unexpected(obj) and ignores the second
 * argument. Loading the class first registers a ReflectTarget pairing with StringFormat.
 */
package unnamed;

public final class ThrowingHandler3 implements BinaryVisitor {
    public static final ThrowingHandler3 INSTANCE = new ThrowingHandler3();

    static {
        Class<ReflectTarget> type = ReflectTarget.class;
        StringFormat.register(StringFormat.pair(ReflectTarget.class, StringFormat.repeated(StringFormat.pair(type, new IntTag(1)), 2)));
    }

    @Override // unnamed.BinaryVisitor
    public final void reject(Object obj, Object obj2) {
        throw StringFormat2.unexpected(obj);
    }
}
