/*
 * Wraps a Java Class as a ClassProvider; equality and hash code follow the wrapped class, and its
 * text adds a note that Kotlin reflection is unavailable.
 */
package unnamed;

public final class ClassReference implements ClassProvider
{
    public final Class jClass;

    public ClassReference(final Class jClass) {
        // getClass() throws NullPointerException on a null argument, so jClass is never null.
        jClass.getClass();
        this.jClass = jClass;
    }

    @Override
    public final Class getType() {
        return this.jClass;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ClassReference) {
            final Class jClass = ((ClassReference)o).jClass;
            if (ArrayUtil.areEqual(this.jClass, jClass)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
