/*
 * Supplies one shared visitor whose accept always throws the exception that
 * StringFormat2.newException builds from its first argument. Loading the class registers a
 * FieldConfig format.
 */
package unnamed;

/**
 * A visitor that rejects every value by throwing.
 */
public final class ThrowingSerializer2 implements BinaryVisitor {

  public final static ThrowingSerializer2 instance = new ThrowingSerializer2();

  static {
    StringFormat.register(StringFormat.create(FieldConfig.class, new CodecStep(1)));
  }

  @Override
  public void accept(final Object otherObj, final Object obj){
    throw StringFormat2.newException(otherObj);
  }

}
