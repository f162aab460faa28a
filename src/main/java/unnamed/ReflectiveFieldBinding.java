/*
 * Binds one Java field to a JSON member name for writing. writeField reads the value through the
 * accessor method when one is set, otherwise straight from the field. It then writes the member
 * name followed by the value through valueAdapter.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveFieldBinding {
    public final Method accessor;
    public final com.google.gson.b valueAdapter;
    public final com.google.gson.b nullAdapter;
    public final String fieldName;
    public final Field field;
    public final String jsonName;
    public final boolean serialized;
    public final boolean deserialized;

    public ReflectiveFieldBinding(String jsonName, Field field, Method accessor, com.google.gson.b valueAdapter, com.google.gson.b nullAdapter, boolean serialized, boolean deserialized) {
        this.accessor = accessor;
        this.valueAdapter = valueAdapter;
        this.nullAdapter = nullAdapter;
        this.serialized = serialized;
        this.deserialized = deserialized;
        this.jsonName = jsonName;
        this.field = field;
        // fieldName always comes from the reflected field, while jsonName may differ from it.
        this.fieldName = field.getName();
    }

    public final void writeField(JsonOut writer, Object source) throws IOException, IllegalAccessException {
        Method accessor = this.accessor;
        Object value = accessor;
        if (accessor != null) {
            try {
                value = accessor.invoke(source, (Object[])null);
            } catch (InvocationTargetException e) {
                String description = ReflectionDescriber.describe(accessor, false);
                throw new JsonAccessException("Accessor " + description + " threw exception", e.getCause());
            }
        } else {
            // Throws IllegalAccessException when the field is not accessible.
            value = this.field.get(source);
        }

        // a value that is the object itself is not written
        if (value == source) {
            return;
        }

        // The name is written only after the self-reference check, so a skipped value leaves no
        // dangling member name.
        writer.writeName(this.jsonName);
        this.valueAdapter.c(writer, value);
    }
}
