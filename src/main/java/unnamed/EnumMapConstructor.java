package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;

/**
 * Gson's object constructor for an EnumMap type. It stood in ActionDispatcher2, where the
 * compiler had merged it; nothing in the app calls it. It needs Gson's error helper, so this file
 * stays out of the build (README).
 */
public final class EnumMapConstructor {
    public final int kind;
    public Object target;

    public EnumMapConstructor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public Object createEnumMap() {
        // Only a parameterized type whose first argument is a class can give the enum key type;
        // anything else is reported and yields null.
        Type _type = (Type) this.target;
        if (_type instanceof ParameterizedType) {
            Type aType = ((ParameterizedType) _type).getActualTypeArguments()[0];
            if (aType instanceof Class) {
                return new EnumMap((Class<Enum>) aType);
            } else {
                ErrorLog.report("Invalid EnumMap type: " + _type);
                return null;
            }
        } else {
            ErrorLog.report("Invalid EnumMap type: " + _type);
            return null;
        }
    }
}
