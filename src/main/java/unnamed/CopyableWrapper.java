/*
 * Copyable holder of a ReferenceValue: clone returns the base holder's duplicate(), and getData
 * returns the held value.
 */
package unnamed;

public final class CopyableWrapper extends AbstractReferenceHolder implements Copyable
{
    @Override
    public final Object clone() {
        return this.duplicate();
    }

    @Override
    public final ReferenceValue getData() {
        return this.value;
    }

    public CopyableWrapper(final ReferenceValue value) {
        super(value);
    }
}
