package unnamed;

public final class NullFailingHandler implements BinaryVisitor {

    public static final NullFailingHandler INSTANCE = new NullFailingHandler();

    // Registers the type binding when the class is loaded.
    static {
        TypeRegistry.register(TypeRegistry.bind(RegisteredType.class, new TypeMarker(1)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        // Every call fails; the exception built from the first argument is thrown, so this handler
        // never returns normally.
        throw StringFormat2.failureFor(obj);
    }
}
