/*
 * Singleton BinaryVisitor whose visit never completes normally: it throws the error
 * StringFormat2.castError builds from the first argument. When the class loads, a static block
 * also assembles a field description through StringFormat, with field number 1 and tags 2 to 5.
 */
package unnamed;

public final class ThrowingSetter2 implements BinaryVisitor {
    public static final ThrowingSetter2 INSTANCE = new ThrowingSetter2();

    static {
        Class<FieldMarker> first = FieldMarker.class;
        Class<FieldMarker> second = FieldMarker.class;
        Class<FieldMarker> third = FieldMarker.class;
        Class<FieldMarker> fourth = FieldMarker.class;
        StringFormat.build(StringFormat.withField(FieldMarker.class,
                StringFormat.withTag(StringFormat.withField(fourth, StringFormat.withTag(StringFormat.withField(third,
                        StringFormat.withTag(StringFormat.withField(second, StringFormat.withTag(StringFormat.withField(first,
                                new FieldNumber(1)), 2)), 3)), 4)), 5)));
    }

    @Override // unnamed.BinaryVisitor
    public final void visit(Object obj, Object obj2) {
        throw StringFormat2.castError(obj);
    }
}
