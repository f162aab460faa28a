package unnamed;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Base node of a JSON tree. The getAs accessors throw UnsupportedOperationException naming the
 * concrete subclass unless a subclass overrides them.
 */
public abstract class JsonElement {

    /**
     * Returns the {@code double} value of this element; unsupported unless a subclass overrides it.
     */
    public double getAsDouble() {
      throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * Returns the {@code int} value of this element; unsupported unless a subclass overrides it.
     */
    public int getAsInt() {
      throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * Returns the {@code String} value of this element; unsupported unless a subclass overrides it.
     */
    public String getAsString() {
      throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * Returns this element as a {@link ListBackedValue} if it is of that type; otherwise reports an error.
     *
     * @return this element as a {@link ListBackedValue}.
     */
    public final ListBackedValue getAsJsonArray() {
      if (this instanceof ListBackedValue) {
        return (ListBackedValue) this;
      }
      // The null return below is reached only if this call returns normally.
      StateErrors.throwIllegalStateMessage(this, "Not a JSON Array: ");
      return null;
    }

    /**
     * Returns this element as a {@link TypedValueMap} if it is of that type; otherwise reports an error.
     *
     * @return this element as a {@link TypedValueMap}.
     */
    public final TypedValueMap getAsJsonObject() {
      if (this instanceof TypedValueMap) {
        return (TypedValueMap) this;
      }
      // The null return below is reached only if this call returns normally.
      StateErrors.throwIllegalStateMessage(this, "Not a JSON Object: ");
      return null;
    }

    /**
     * Returns this element as a {@link PrimitiveValue} if it is of that type; otherwise
     * reports an error.
     *
     * @return this element as a {@link PrimitiveValue}.
     */
    public final PrimitiveValue getAsJsonPrimitive() {
      if (this instanceof PrimitiveValue) {
        return (PrimitiveValue) this;
      }
      // The null return below is reached only if this call returns normally.
      StateErrors.throwIllegalStateMessage(this, "Not a JSON Primitive: ");
      return null;
    }

    @Override
    public final String toString() {
      try {
        var stringWriter = new StringWriter();
        var jsonWriter = new JsonTextWriter(stringWriter);
        // The writer mode is set before anything is serialized.
        jsonWriter.mode = 1;
        com.google.gson.internal.bind.b.z.c(jsonWriter, this);
        return stringWriter.toString();
      } catch (IOException e) {
        throw new AssertionError(e);
      }
    }
  }
