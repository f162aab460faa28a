package unnamed;

/**
 * Whether a file menu command of the screen's item handler can run: 0 and 1 (the note commands)
 * need a named item, 2 (export, import, share, print) a store group.
 */
public final class ItemHandlerCommand implements BooleanSupplier {
    public final ItemActionHandler handler;
    public final int kind;

    public ItemHandlerCommand(ItemActionHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public boolean get() {
        if (kind == 2) {
            return handler.hasStoreGroup();
        }
        return handler.getNamedItem() != null;
    }
}
