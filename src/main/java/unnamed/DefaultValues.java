package unnamed;

public final class DefaultValues {

    public static final ViewDelegate2 DEFAULT_RESULT;

    static {
        // Reads that make sure these classes are initialized.
        int size = CollectionDefaults.size;
        // Reading these fields forces their classes to initialize before DEFAULT_RESULT is
        // created.
        Object[] array = ArrayDefaults.array;
        new SingletonImmutableSet2("FIDO");
        DEFAULT_RESULT = new ViewDelegate2(27, Boolean.FALSE);
    }

}
