package unnamed;

/**
 * Enables and shows a menu item by a check chosen by kind: 1 asks a BooleanSupplier (shown
 * always), 15 asks whether the MIDI recording has notes to share, 17 and 18 ask the item handler
 * of the screen for a named item (18 also for a duplicate command).
 */
public final class ItemCondition implements MenuActivator, BooleanSupplier {
    public final int kind;
    public final Object target;

    public ItemCondition(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ItemCondition(int kind) {
        this(kind, null);
    }

    @Override
    public boolean get() {
        return isEnabled();
    }

    @Override
    public boolean isEnabled() {
        switch (kind) {
            case 1:
                return ((BooleanSupplier) target).get();
            case 15:
                return !AppModels.getMidiRecording().getCurrentRecording().hasNoNotes();
            default:
                return ((ItemActionHandler) target).getNamedItem() != null;
        }
    }

    @Override
    public Boolean isVisible() {
        switch (kind) {
            case 17:
                return ((ItemActionHandler) target).hasStoreGroup();
            case 18:
                return ((ItemActionHandler) target).canDuplicate();
            default:
                return Boolean.TRUE;
        }
    }
}
