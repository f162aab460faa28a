/*
 * Writes values as JSON onto an Android JsonWriter. writeValue picks an encoding by type in a
 * fixed order and passes itself to each encoder. An encoder can then write fields back through
 * addObject, addLong and the other add methods, which return this so calls chain. Maps, registered
 * serializers and the fallback produce JSON objects, while arrays and collections produce JSON
 * arrays.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class JsonStreamWriter implements FieldWriter, ValueWriter {
    public final JsonWriter writer;
    public final boolean serializeNulls;
    public final Map typeAdapters;
    public final ArgumentConsumer fallbackAdapter;
    public final Map serializers;
    public final boolean open;

    public JsonStreamWriter(Writer out, Map serializers, Map typeAdapters, ArgumentConsumer fallbackAdapter, boolean serializeNulls) {
        this.open = true;
        this.writer = new JsonWriter(out);
        this.serializers = serializers;
        this.typeAdapters = typeAdapters;
        this.fallbackAdapter = fallbackAdapter;
        this.serializeNulls = serializeNulls;
    }

    @Override
    public final FieldWriter addObject(FieldDescriptor field, Object value) throws IOException {
        this.writeField(value, field.name);
        return this;
    }

    @Override
    public final ValueWriter addString(String value) throws IOException {
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueWriter addBoolean(boolean value) throws IOException {
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final FieldWriter addLong(FieldDescriptor field, long value) throws IOException {
        String name = field.name;
        this.checkOpen();
        JsonWriter writer = this.writer;
        writer.name(name);
        this.checkOpen();
        writer.value(value);
        return this;
    }

    /**
     * Order matters: null and Number come first, then arrays, collections and maps, so a
     * serializer registered for a collection or map class is never consulted. Serializers and type
     * adapters are looked up by the value's exact class, so a subclass does not match its parent's
     * entry.
     */
    public final JsonStreamWriter writeValue(Object value) throws IOException {
        JsonWriter writer = this.writer;
        if (value == null) {
            writer.nullValue();
            return this;
        }

        if (value instanceof Number) {
            writer.value((Number) value);
            return this;
        }

        boolean array = value.getClass().isArray();
        int i = 0;
        if (array) {
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                this.checkOpen();
                // A byte array becomes one Base64 string; flag 2 is Base64.NO_WRAP, so no line
                // breaks are inserted.
                writer.value(Base64.encodeToString(bytes, 2));
                return this;
            }

            writer.beginArray();
            if (value instanceof int[]) {
                int[] ints = (int[]) value;
                int length = ints.length;
                for (; i < length; i++) {
                    writer.value(ints[i]);
                }
            } else if (value instanceof long[]) {
                long[] longs = (long[]) value;
                int length = longs.length;
                for (; i < length; i++) {
                    long item = longs[i];
                    this.checkOpen();
                    writer.value(item);
                }
            } else if (value instanceof double[]) {
                double[] doubles = (double[]) value;
                int length = doubles.length;
                for (; i < length; i++) {
                    writer.value(doubles[i]);
                }
            } else if (value instanceof boolean[]) {
                boolean[] booleans = (boolean[]) value;
                int length = booleans.length;
                for (; i < length; i++) {
                    writer.value(booleans[i]);
                }
            } else if (value instanceof Number[]) {
                Number[] numbers = (Number[]) value;
                int length = numbers.length;
                for (; i < length; i++) {
                    this.writeValue(numbers[i]);
                }
            } else {
                Object[] objects = (Object[]) value;
                int length = objects.length;
                for (; i < length; i++) {
                    this.writeValue(objects[i]);
                }
            }

            writer.endArray();
            return this;
        }

        if (value instanceof Collection) {
            Collection collection = (Collection) value;
            writer.beginArray();
            for (Object item : collection) {
                this.writeValue(item);
            }
            writer.endArray();
            return this;
        }

        if (value instanceof Map) {
            Map map = (Map) value;
            writer.beginObject();
            // Entries are written as name and value pairs through writeField, so null values
            // follow the same rule as fields.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    String name = (String) key;
                    this.writeField(entry.getValue(), name);
                } catch (ClassCastException e) {
                    String message = String.format("Only String keys are currently supported in maps, got %s of type %s instead.",
                            key, key.getClass());
                    throw new EncodingException(message, e);
                }
            }
            writer.endObject();
            return this;
        }

        Encoder serializer = (ArgumentConsumer) this.serializers.get(value.getClass());
        if (serializer != null) {
            // Serializer output is wrapped in an object, while a type adapter below writes
            // whatever it emits with no wrapping object.
            writer.beginObject();
            serializer.encode(value, this);
            writer.endObject();
            return this;
        }

        Encoder typeAdapter = (ViewActionListener) this.typeAdapters.get(value.getClass());
        if (typeAdapter != null) {
            typeAdapter.encode(value, this);
            return this;
        }

        // An enum without a registered encoder is written as its constant name, so a constant RED
        // becomes "RED".
        if (value instanceof Enum) {
            String name = ((Enum) value).name();
            this.checkOpen();
            writer.value(name);
            return this;
        }

        // Anything left over is given to the fallback adapter inside a new JSON object.
        writer.beginObject();
        this.fallbackAdapter.encode(value, this);
        writer.endObject();
        return this;
    }

    public final JsonStreamWriter writeField(Object value, String name) throws IOException {
        JsonWriter writer = this.writer;
        // when set, null values are left out together with their name
        if (this.serializeNulls) {
            if (value == null) {
                return this;
            }

            this.checkOpen();
            writer.name(name);
            this.writeValue(value);
            return this;
        }

        this.checkOpen();
        writer.name(name);
        // When nulls are not left out, the name is followed by a JSON null.
        if (value == null) {
            writer.nullValue();
            return this;
        }

        this.writeValue(value);
        return this;
    }

    /**
     * Throws through Check.throwIllegalArgument when open is false, before the name or value it
     * guards is written.
     */
    public final void checkOpen() {
        if (this.open) {
            return;
        }

        Check.throwIllegalArgument("Parent context used since this context was created. Cannot use this context anymore.");
    }
}
