/*
 * Singleton visitor whose visit always throws the exception StringFormat2.unsupported makes from
 * its first argument. Its static block registers, at class load, seven nested ReflectTarget
 * bindings, the innermost with IntTag(1) and the outer ones with ids 2 to 7.
 */
package unnamed;

public final class SecondaryTypeRegistry
implements BinaryVisitor {
    public static final SecondaryTypeRegistry INSTANCE = new SecondaryTypeRegistry();

    static {
        StringFormat.register(StringFormat.bind(ReflectTarget.class, StringFormat.withId(StringFormat.bind(ReflectTarget.class, StringFormat.withId(StringFormat.bind(ReflectTarget.class, StringFormat.withId(StringFormat.bind(ReflectTarget.class, StringFormat.withId(StringFormat.bind(ReflectTarget.class, StringFormat.withId(StringFormat.bind(ReflectTarget.class, StringFormat.withId(StringFormat.bind(ReflectTarget.class, new IntTag(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void visit(Object object, Object object2) {
        throw StringFormat2.unsupported(object);
    }
}
