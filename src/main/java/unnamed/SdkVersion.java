/*
 * Reads android.os.Build.VERSION.SDK_INT by reflection; when that class is missing, the value is
 * not a positive Integer, or any error occurs, SDK_INT is null.
 */
package unnamed;

import java.lang.reflect.Field;

public abstract class SdkVersion {

    public static final Integer SDK_INT;

    static {
        Integer sdk_i = null;

        try {
            Field sdk_field = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
            Object sdk_object = sdk_field.get( null);
            if (sdk_object instanceof Integer)
                sdk_i = (Integer) sdk_object;
        } catch (Throwable ignore) {
        }

        SDK_INT = sdk_i != null && sdk_i > 0 ? sdk_i : null;
    }
}
