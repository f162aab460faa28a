/*
 * Holds a tagged value whose kind selects the payload that matters, a message or a byte sequence.
 * Three shared instances carry kinds 3, 4 and 5 with no payload. equals first compares kinds, then
 * compares the payload chosen by Strings2.ordinal(kind). hashCode combines Strings2.hashOf(kind)
 * with both payloads, and toString uses the shared ObjectFormatter.
 */
package unnamed;

import java.util.Arrays;

public final class OneOfValue {

  public static final OneOfValue KIND_3_INSTANCE;

  static {
    OneOfValue newInstance = new OneOfValue();
    newInstance.kind = 3;
    KIND_3_INSTANCE = newInstance;
  }

  public static final OneOfValue KIND_4_INSTANCE;

  static {
    OneOfValue newInstance = new OneOfValue();
    newInstance.kind = 4;
    KIND_4_INSTANCE = newInstance;
  }

  public static final OneOfValue KIND_5_INSTANCE;

  static {
    OneOfValue newInstance = new OneOfValue();
    newInstance.kind = 5;
    KIND_5_INSTANCE = newInstance;
  }

  public int kind;

  public NamedKey messageValue;
  public ByteSequence bytesValue;

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object == null || !(object instanceof OneOfValue)) {
      return false;
    }
    OneOfValue other = (OneOfValue) object;

    if (kind != other.kind) {
      return false;
    }

    // Ordinal 0 compares messageValue and ordinal 1 compares bytesValue. Ordinals 2 to 4 are equal
    // on kind alone, and any other ordinal is never equal.
    switch (Strings2.ordinal(kind)) {
      case 0:
        // The same reference, including two nulls, counts as equal before equals is called.
        if (this.messageValue != other.messageValue
            && !this.messageValue.equals(other.messageValue)) {
          return false;
        }
        return true;
      case 1:
        if (this.bytesValue != other.bytesValue && !this.bytesValue.equals(other.bytesValue)) {
          return false;
        }
        return true;
      case 2:
      case 3:
      case 4:
        return true;
      default:
        return false;
    }
  }

  @Override
  public int hashCode() {
    // Both payloads are hashed whatever the kind, so two values equal by kind alone hash the same
    // only if their payloads also agree.
    return Arrays.hashCode(new Object[] {Strings2.hashOf(kind), messageValue, bytesValue});
  }
  
  @Override
  public String toString() {
    return ObjectFormatter.formatter.format((Object)this, false);
  }
}
