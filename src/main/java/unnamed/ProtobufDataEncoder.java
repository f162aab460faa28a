/*
 * Writes objects as protocol buffer wire data into an output stream, reading each field's number
 * and integer style from the Protobuf entry in its FieldDescriptor properties. encodeObject
 * dispatches on the value's type: strings, bytes, numbers, booleans and enums become single
 * fields, collections repeat one field per element, and maps and other objects become
 * length-delimited nested messages through encodeNested. A nested message is encoded twice, first
 * into a counting stream to learn its length and then for real, so the out field is swapped for a
 * while and encoders must write the same bytes on both passes. Every field header is the field
 * number shifted left three bits, with the wire type in the low bits.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProtobufDataEncoder implements ObjectEncoderContext {

   public static final Charset UTF_8 = Charset.forName("UTF-8");
   /**
    * Map entries are nested messages whose key uses field number 1 and whose value uses field
    * number 2, as set up in the static block.
    */
   public static final FieldDescriptor KEY_DESCRIPTOR;
   public static final FieldDescriptor VALUE_DESCRIPTOR;
   public static final MapEntryEncoder MAP_ENTRY_ENCODER;
   /**
    * Holds a counting stream during the measuring pass of encodeNested, so writes go to whatever
    * this field holds at the moment of the call.
    */
   public OutputStream out;
   public final HashMap objectEncoders;
   public final HashMap valueEncoders;
   public final ArgumentConsumer fallbackEncoder;
   /**
    * One context is reused for every field handled by a value encoder; encodeObject resets its
    * fields before each use.
    */
   public final ValueEncoderContext valueEncoderContext = new ValueEncoderContext(this, 0);


   static {
      ProtobufAttribute keyAttribute = new ProtobufAttribute(1);
      HashMap keyProperties = new HashMap();
      keyProperties.put(Protobuf.class, keyAttribute);
      KEY_DESCRIPTOR = new FieldDescriptor("key", StringFormat2.toPropertyMap(keyProperties));
      ProtobufAttribute valueAttribute = new ProtobufAttribute(2);
      HashMap valueProperties = new HashMap();
      valueProperties.put(Protobuf.class, valueAttribute);
      VALUE_DESCRIPTOR = new FieldDescriptor("value", StringFormat2.toPropertyMap(valueProperties));
      MAP_ENTRY_ENCODER = new MapEntryEncoder(1);
   }

   public ProtobufDataEncoder(ByteArrayOutputStream out, HashMap objectEncoders, HashMap valueEncoders, ArgumentConsumer fallbackEncoder) {
      this.out = out;
      this.objectEncoders = objectEncoders;
      this.valueEncoders = valueEncoders;
      this.fallbackEncoder = fallbackEncoder;
   }

   /**
    * A descriptor with no Protobuf entry fails with EncodingException instead of writing a field
    * without a number.
    */
   public static int getTag(FieldDescriptor descriptor) {
      Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
      if (protobuf != null) {
         return protobuf.tag();
      } else {
         throw new EncodingException("Field has no @Protobuf config");
      }
   }

   @Override
   public final ObjectEncoderContext add(FieldDescriptor descriptor, Object value) throws IOException {
      // Fields added this way skip default values, so empty strings, zero numbers and false write
      // nothing.
      this.encodeObject(descriptor, value, true);
      return this;
   }

   public final void encodeInt(FieldDescriptor descriptor, int value, boolean skipDefault) throws IOException {
      // With skipDefault set, a zero writes nothing, not even the header. Ordinal 0 is a plain
      // varint, 1 a zigzag varint and 2 four little-endian bytes; any other ordinal writes
      // nothing.
      if (!skipDefault || value != 0) {
         Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
         if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
         }
         int ordinal = protobuf.intEncoding().ordinal();
         if (ordinal == 0) {
            // Wire type 0; for field 3 the header is 3 << 3 = 24.
            this.writeVarint32(protobuf.tag() << 3);
            this.writeVarint32(value);
            return;
         }
         if (ordinal == 1) {
            // zigzag encoding
            this.writeVarint32(protobuf.tag() << 3);
            // Maps small signed values to small unsigned ones: 0 to 0, -1 to 1, 1 to 2, -2 to 3,
            // so small negatives take one byte instead of five.
            this.writeVarint32(value << 1 ^ value >> 31);
            return;
         }
         if (ordinal == 2) {
            // Wire type 5 marks a fixed 32-bit field; field 2 gives the header 2 << 3 | 5 = 21.
            this.writeVarint32(protobuf.tag() << 3 | 5);
            this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
         }
      }
   }

   public final void encodeLong(FieldDescriptor descriptor, long value, boolean skipDefault) throws IOException {
      if (!skipDefault || value != 0L) {
         Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
         if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
         }
         int ordinal = protobuf.intEncoding().ordinal();
         if (ordinal == 0) {
            this.writeVarint32(protobuf.tag() << 3);
            this.writeVarint64(value);
            return;
         }
         if (ordinal == 1) {
            // zigzag encoding
            this.writeVarint32(protobuf.tag() << 3);
            // The arithmetic shift by 63 yields all ones for negatives, so -1 becomes 1 and 1
            // becomes 2, as in the 32-bit case.
            this.writeVarint64(value >> 63 ^ value << 1);
            return;
         }
         if (ordinal == 2) {
            // Wire type 1 marks a fixed 64-bit field, followed by eight little-endian bytes.
            this.writeVarint32(protobuf.tag() << 3 | 1);
            this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
         }
      }
   }

   @Override
   public final ObjectEncoderContext add(FieldDescriptor descriptor, long value) throws IOException {
      this.encodeLong(descriptor, value, true);
      return this;
   }

   public final void encodeObject(FieldDescriptor descriptor, Object value, boolean skipDefault) throws IOException {
      // A null value writes nothing, whatever skipDefault says.
      if (value != null) {
         if (value instanceof CharSequence) {
            CharSequence sequence = (CharSequence) value;
            if (!skipDefault || sequence.length() != 0) {
               // Wire type 2 is length-delimited: header, byte count as a varint, then the UTF-8
               // bytes. The count is in bytes, not chars, so "é" gives 2.
               this.writeVarint32(getTag(descriptor) << 3 | 2);
               byte[] bytes = sequence.toString().getBytes(UTF_8);
               this.writeVarint32(bytes.length);
               this.out.write(bytes);
            }
         } else if (value instanceof Collection) {
            // Each element is written as its own field under the same number, with skipDefault
            // off, so empty strings and zeros inside a collection still appear.
            for (Object element : (Collection) value) {
               this.encodeObject(descriptor, element, false);
            }
         } else if (value instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
               // Each entry becomes a nested message built by MAP_ENTRY_ENCODER, and entries are
               // written even when they encode to nothing.
               this.encodeNested(MAP_ENTRY_ENCODER, descriptor, entry, false);
            }
         } else if (value instanceof Double) {
            double doubleValue = (Double) value;
            if (!skipDefault || doubleValue != 0.0D) {
               this.writeVarint32(getTag(descriptor) << 3 | 1);
               this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
            }
         } else if (value instanceof Float) {
            float floatValue = (Float) value;
            if (!skipDefault || floatValue != 0.0F) {
               this.writeVarint32(getTag(descriptor) << 3 | 5);
               this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            }
         } else {
            if (value instanceof Number) {
               this.encodeLong(descriptor, ((Number) value).longValue(), skipDefault);
               return;
            }

            if (value instanceof Boolean) {
               // Booleans are written as 1 or 0, so false is left out when defaults are skipped.
               this.encodeInt(descriptor, ((Boolean) value).booleanValue() ? 1 : 0, skipDefault);
               return;
            }

            if (!(value instanceof byte[])) {
               // Lookups use the exact runtime class, so a subclass of a registered type falls
               // through to the later checks; object encoders are tried before value encoders.
               ArgumentConsumer objectEncoder = (ArgumentConsumer) this.objectEncoders.get(value.getClass());
               if (objectEncoder != null) {
                  this.encodeNested(objectEncoder, descriptor, value, skipDefault);
                  return;
               }

               ViewActionListener valueEncoder = (ViewActionListener) this.valueEncoders.get(value.getClass());
               if (valueEncoder != null) {
                  ValueEncoderContext context = this.valueEncoderContext;
                  context.hasValue = false;
                  context.fieldDescriptor = descriptor;
                  context.skipDefaults = skipDefault;
                  valueEncoder.encode(value, context);
                  return;
               }

               if (value instanceof EventReason) {
                  // EventReason values and enums always skip zero, even inside a collection where
                  // skipDefault is false, so an enum with ordinal 0 writes nothing.
                  this.encodeInt(descriptor, ((EventReason) value).value, true);
                  return;
               }

               if (value instanceof Enum) {
                  this.encodeInt(descriptor, ((Enum) value).ordinal(), true);
                  return;
               }

               // Any other object becomes a nested message through the fallback encoder.
               this.encodeNested(this.fallbackEncoder, descriptor, value, skipDefault);
               return;
            }

            byte[] bytes = (byte[]) value;
            if (!skipDefault || bytes.length != 0) {
               this.writeVarint32(getTag(descriptor) << 3 | 2);
               this.writeVarint32(bytes.length);
               this.out.write(bytes);
            }
         }
      }
   }

   public final void encodeNested(ArgumentConsumer encoder, FieldDescriptor descriptor, Object value, boolean skipDefault) throws IOException {
      // First pass measures the encoded size for the length prefix, second pass writes the message.
      CountingOutputStream counter = new CountingOutputStream(1);
      counter.count = 0L;
      long length;
      try {
         // The previous stream is restored in the finally block, so later writes go to the real
         // output even when the encoder throws.
         OutputStream previous = this.out;
         this.out = counter;
         try {
            encoder.encode(value, this);
         } finally {
            this.out = previous;
         }
         length = counter.count;
      } catch (Throwable error) {
         try {
            counter.close();
         } catch (Throwable closeError) {
            error.addSuppressed(closeError);
         }
         throw error;
      }
      counter.close();
      // An empty nested message is dropped only when defaults are skipped; map entries arrive with
      // skipDefault false and are written even at length zero.
      if (skipDefault && length == 0L) {
         return;
      }
      this.writeVarint32(getTag(descriptor) << 3 | 2);
      // After the length prefix, the same encoder runs again on the real stream; the prefix is
      // only right if this second run writes exactly the counted bytes.
      this.writeVarint64(length);
      encoder.encode(value, this);
   }

   public final void writeVarint32(int value) throws IOException {
      // -128 masks every bit above the low seven. Each loop writes seven bits, low bits first,
      // with the continuation bit set, so 300 becomes 0xAC then 0x02.
      while ((value & -128) != 0L) {
         this.out.write(value & 127 | 128);
         // The unsigned shift brings in zeros, so a negative int ends after five bytes.
         value >>>= 7;
      }

      this.out.write(value & 127);
   }

   public final void writeVarint64(long value) throws IOException {
      // Same scheme for 64 bits, where a negative long takes ten bytes.
      while ((-128L & value) != 0L) {
         this.out.write((int) value & 127 | 128);
         value >>>= 7;
      }

      this.out.write((int) value & 127);
   }
}
