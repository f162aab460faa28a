/*
 * A singleton visitor whose accept throws the error that StringFormat2.newError builds from the
 * failure, ignoring the context. Its static block builds a chain of five FieldConfig-wrapped
 * fields tagged 1 to 5, each linked to the previous one by index, and finishes with build on the
 * last one.
 */
package unnamed;

public final class ClassRegistrar implements BinaryVisitor {
    public static final ClassRegistrar INSTANCE = new ClassRegistrar();

    static {
        Field first = StringFormat.wrap(FieldConfig.class, new IntTag(1));
        Field second = StringFormat.wrap(FieldConfig.class, StringFormat.withIndex(first, 2));
        Field third = StringFormat.wrap(FieldConfig.class, StringFormat.withIndex(second, 3));
        Field fourth = StringFormat.wrap(FieldConfig.class, StringFormat.withIndex(third, 4));
        Field fifth = StringFormat.wrap(FieldConfig.class, StringFormat.withIndex(fourth, 5));
        StringFormat.build(fifth);
    }

    @Override
    public final void accept(Object failure, Object context) {
        throw StringFormat2.newError(failure);
    }
}
