package unnamed;

/**
 * Enables menu entries while a condition holds (kind 25: the song writer's song-text entries,
 * while its song is active); the entries stay visible.
 */
public final class ActionWrapper implements MenuActivator {

    public final int kind;
    public final BooleanSupplier condition;

    public ActionWrapper(int kind, BooleanSupplier condition) {
        this.kind = kind;
        this.condition = condition;
    }

    @Override
    public boolean isEnabled() {
        return condition.get();
    }

    @Override
    public Boolean isVisible() {
        return Boolean.TRUE;
    }
}
