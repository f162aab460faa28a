/*
 * Checks a value against a ValueType and throws ClassCastException naming the type on mismatch.
 */
package unnamed;

public abstract class TypeValidators {
    public static final void checkValueType(ValueType type, Object obj) {
        type.getClass();
        if (!type.isInstance(obj)) {
            throw new ClassCastException("Value cannot be cast to " + type.getName());
        }
        obj.getClass();
    }
}
