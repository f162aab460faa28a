package unnamed;

/**
 * This class has no members, so its only effect is the static initializer.
 */
public final class LibraryInitializer2 implements LibraryComponent {
    // Loads the shared registry as soon as this class is initialized.
    static {
        RegistryHolder.getInstance();
    }
}
