/*
 * Supplier that returns the same object on every get. Two instances are equal when their values
 * are equal or both are null, and the hash depends only on that value.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class ConstantSupplier implements Serializable, ValueSupplier
{
    public final Object value;

    public ConstantSupplier(Object value)
    {
        this.value = value;
    }

    @Override
    public final Object get()
    {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj instanceof ConstantSupplier)
        {
            Object other = ((ConstantSupplier) obj).value;
            // A null value equals only another null value.
            return this.value == other || (this.value != null && this.value.equals(other));
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Hashing a one-element array gives 31 + value.hashCode(), or 31 for a null value, so
        // equal values hash alike.
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override
    public final String toString()
    {
        return StringFormat2.concat("Suppliers.ofInstance(", this.value.toString(), ")");
    }
}
