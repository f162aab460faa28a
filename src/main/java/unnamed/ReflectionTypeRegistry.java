/*
 * Singleton visitor whose visit always throws what StringFormat2.unsupported builds for its first
 * argument. When the class loads, its static initializer registers a nested ReflectTarget binding:
 * the innermost is tagged IntTag(1) and wrapped with ids 2 through 7.
 */
package unnamed;

public final class ReflectionTypeRegistry
implements BinaryVisitor {
    public static final ReflectionTypeRegistry INSTANCE = new ReflectionTypeRegistry();

    static {
        StringFormat.register(StringFormat.bind(ReflectTarget.class, StringFormat.withId(StringFormat.bind(ReflectTarget.class, StringFormat.withId(StringFormat.bind(ReflectTarget.class, StringFormat.withId(StringFormat.bind(ReflectTarget.class, StringFormat.withId(StringFormat.bind(ReflectTarget.class, StringFormat.withId(StringFormat.bind(ReflectTarget.class, StringFormat.withId(StringFormat.bind(ReflectTarget.class, new IntTag(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void visit(Object object, Object object2) {
        throw StringFormat2.unsupported(object);
    }
}
