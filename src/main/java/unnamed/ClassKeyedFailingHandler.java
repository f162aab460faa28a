/*
 * A stateless singleton BinaryVisitor whose handle ignores its second argument and throws the
 * failure that StringFormat2.failureFor builds from the first; loading the class registers a
 * RegisteredType binding with TypeRegistry.
 */
package unnamed;

public final class ClassKeyedFailingHandler implements BinaryVisitor {

    public static final ClassKeyedFailingHandler INSTANCE = new ClassKeyedFailingHandler();

    // Registers the nested type binding when the class is loaded.
    static {
        Class<RegisteredType> type = RegisteredType.class;
        TypeRegistry.register(TypeRegistry.bind(RegisteredType.class,
                TypeRegistry.wrap(TypeRegistry.bind(type, new TypeMarker(1)), 2)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw StringFormat2.failureFor(obj);
    }
}
