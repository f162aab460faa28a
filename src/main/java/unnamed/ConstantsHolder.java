package unnamed;

/**
 * Holds one shared ViewDelegate2 built once when the class is initialized.
 */
public final class ConstantsHolder {
    public static final ViewDelegate2 defaultValue;

    static {
        // These reads only make sure the referenced classes are initialized first.
        int count = AppConstants.count;
        Object[] items = ResourceStrings.items;
        new SingletonImmutableSet2("FIDO");
        defaultValue = new ViewDelegate2(27, Boolean.FALSE);
    }
}
