/*
 * Wraps another serializer so nulls are handled before it: writing null emits a JSON null, and
 * reading a null token consumes it and returns null, so the delegate sees only non-null values.
 */
package unnamed;

public final class NullSafeJsonAdapter extends TaggedJsonSerializer {
    public final TaggedJsonSerializer delegate;

    public NullSafeJsonAdapter(TaggedJsonSerializer delegate) {
        this.delegate = delegate;
    }

    @Override // unnamed.TaggedJsonSerializer
    public final void serialize(Object obj, ValueWriter writer) {
        if (obj == null) {
            writer.writeNull();
        } else {
            this.delegate.serialize(obj, writer);
        }
    }

    @Override // unnamed.TaggedJsonSerializer
    public final Object deserialize(FieldTarget reader) {
        // The reader must be a TokenParser for this cast; the token is advanced past the null so
        // the next read starts at the following value.
        if (((TokenParser) reader).token == TokenType.VALUE_NULL) {
            reader.nextToken();
            return null;
        }
        return this.delegate.deserialize(reader);
    }

    @Override // unnamed.TaggedJsonSerializer
    public final void writeValue(Object value, ValueWriter writer) {
        // Same null handling as serialize, on the writeValue path.
        if (value == null) {
            writer.writeNull();
        } else {
            this.delegate.writeValue(value, writer);
        }
    }

    @Override // unnamed.TaggedJsonSerializer
    public final Object readValue(FieldTarget reader) {
        if (((TokenParser) reader).token == TokenType.VALUE_NULL) {
            reader.nextToken();
            return null;
        }
        return this.delegate.readValue(reader);
    }
}
