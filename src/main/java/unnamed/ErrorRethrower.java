/*
 * A singleton visitor whose accept throws the error built from the failure; its static block
 * builds one FieldConfig field tagged 1.
 */
package unnamed;

public final class ErrorRethrower implements BinaryVisitor {
    public static final ErrorRethrower INSTANCE = new ErrorRethrower();

    static {
        IntTag tag = new IntTag(1);
        Field f = StringFormat.wrap(FieldConfig.class, tag);
        StringFormat.build(f);
    }

    @Override
    public final void accept(Object failure, Object context) {
        throw StringFormat2.newError(failure);
    }
}
