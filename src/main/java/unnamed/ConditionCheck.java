package unnamed;

/**
 * Evaluates one of three conditions on an {@link ItemActionHandler}, selected by mode.
 */
public final class ConditionCheck implements BooleanSupplier {
    
    public final int mode;
    
    public final ItemActionHandler source;
    
    public ConditionCheck(ItemActionHandler item, int mode) {
        super();
        this.mode = mode;
        this.source = item;
    }
    /**
     * Check the condition.
     */
    @Override
    public final boolean get() {
        ItemActionHandler item = source;
        
        // Modes 0 and 1 are exact negations; every other mode value checks hasCurrentName.
        switch (mode) {
        case 0:
            return item.isInStoreGroup() || item.isShared();
        case 1:
            return !(item.isInStoreGroup() || item.isShared());
        default:
            return item.hasCurrentName();
        }
    }
    
}
