package unnamed;

/**
 * A condition asked when it is needed, for example whether a menu item is enabled.
 */
public interface BooleanCondition extends BooleanSupplier {
    boolean get();
}
