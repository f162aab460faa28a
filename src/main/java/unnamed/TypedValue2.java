/*
 * A value tagged with an integer type and an optional extra, with shared constants for types 1 to
 * 5, 7 and 8. Equality and hashing look at the extra only when the type's ordinal is 5; every
 * other type compares by its tag alone.
 */
package unnamed;

import java.util.Arrays;

public final class TypedValue2 {
  public static final TypedValue2 TYPE_1 = of(1);
  public static final TypedValue2 TYPE_2 = of(2);
  public static final TypedValue2 TYPE_3 = of(3);
  public static final TypedValue2 TYPE_4 = of(4);
  public static final TypedValue2 TYPE_5 = of(5);
  public static final TypedValue2 TYPE_7 = of(7);
  public static final TypedValue2 TYPE_8 = of(8);
  public int type;
  public ValueData extra;
  
  public static TypedValue2 of(int i) {
    TypedValue2 v = new TypedValue2();
    v.type = i;
    return v;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    
    if (obj == null || !(obj instanceof TypedValue2)) {
      return false;
    }

    TypedValue2 v = (TypedValue2)obj;
    if (type != v.type) {
      return false;
    }

    // Two values with the same type but different extras are equal unless the ordinal is 5, which
    // matches hashCode leaving the extra out in the same cases.
    switch (Strings2.ordinal(type)) {
    case 0: case 1: case 2: case 3: case 4: case 6: case 7:
      return true;
    case 5:
      ValueData e1 = extra;
      ValueData e2 = v.extra;
      return e1 == e2 || e1.equals(e2);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int tp = type;
    ValueData e = Strings2.ordinal(tp) == 5 ? extra : null;
    return Arrays.hashCode(new Object[]{Strings2.hashOf(tp), e});
  }

  @Override
  public final String toString() {
    return ObjectFormatter.formatter.format(this, false);
  }
}
