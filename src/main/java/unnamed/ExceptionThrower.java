/*
 * A visitor whose accept throws StringFormat2.unexpected for the element; loading the class
 * registers a format for ReflectTarget.
 */
package unnamed;

public final class ExceptionThrower implements BinaryVisitor
{
    public static final ExceptionThrower INSTANCE = new ExceptionThrower();
    
    @Override
    public final void accept(final Object element, final Object value) {
        throw StringFormat2.unexpected(element);
    }

    static {
        StringFormat.register(StringFormat.forType(ReflectTarget.class, new IntTag(1)));
    }
}
