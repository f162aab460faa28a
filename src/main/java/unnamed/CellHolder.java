/*
 * A context-bound holder that exposes one shared StoreFileHandler built with 10.
 */
package unnamed;

public final class CellHolder extends ContextBoundBase {
    public static final StoreFileHandler DEFAULT_SIZE = new StoreFileHandler(10);

    public CellHolder(ParentContext parentContext) {
        super(parentContext);
    }
}
