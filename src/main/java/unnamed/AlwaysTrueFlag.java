/*
 * Flag whose checks are fixed: it is always valid, never empty, and returns itself as its typed
 * view.
 */
package unnamed;

public final class AlwaysTrueFlag extends BaseFlag implements Flag{
    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final AlwaysTrueFlag asSelf() {
        return this;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }
}
