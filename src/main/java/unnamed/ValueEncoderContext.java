/*
 * Writer for a single value. It sends one string or boolean, under the current field descriptor,
 * to a JSON encoder when type is 0 or to a protobuf encoder for any other type. Booleans are
 * written as the ints 1 and 0. After one value, hasValue is true and every further add throws
 * EncodingException, so reusing an instance needs hasValue cleared first.
 */
package unnamed;

import java.io.IOException;

public final class ValueEncoderContext implements ValueWriter {
    /**
     * Not set by the constructor; callers assign it before add, and the value is written under
     * this field.
     */
    public FieldDescriptor fieldDescriptor;
    public final int type;
    public boolean hasValue;
    /**
     * Passed to the encoder with each write; starts false.
     */
    public boolean skipDefaults;
    public final EncoderContext context;

    public ValueEncoderContext(EncoderContext encoderContext, int i) {
        this.type = i;
        this.hasValue = false;
        this.skipDefaults = false;
        this.context = encoderContext;
    }

    @Override
    public final ValueWriter add(String value) throws IOException {
        int i = this.type;
        EncoderContext encoderContext = this.context;
        switch (i) {
            case 0:
                if (this.hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.hasValue = true;
                ((JsonValueEncoder) encoderContext).writeString(this.fieldDescriptor, value, this.skipDefaults);
                return this;
            default:
                if (this.hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.hasValue = true;
                ((ProtobufValueEncoder) encoderContext).writeString(this.fieldDescriptor, value, this.skipDefaults);
                return this;
        }
    }

    @Override
    public final ValueWriter add(boolean value) throws IOException {
        int i = this.type;
        EncoderContext encoderContext = this.context;
        switch (i) {
            case 0:
                if (this.hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.hasValue = true;
                ((JsonValueEncoder) encoderContext).writeInt(this.fieldDescriptor, value ? 1 : 0, this.skipDefaults);
                return this;
            default:
                if (this.hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.hasValue = true;
                ((ProtobufValueEncoder) encoderContext).writeInt(this.fieldDescriptor, value ? 1 : 0, this.skipDefaults);
                return this;
        }
    }
}
