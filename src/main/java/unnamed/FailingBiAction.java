/*
 * Provides one shared BinaryVisitor whose accept rejects every call, throwing the exception that
 * StringFormat2.unsupported builds from the first argument.
 */
package unnamed;

/*
 * Always throws for any input.
 */
public final class FailingBiAction implements BinaryVisitor {
    public static final FailingBiAction INSTANCE = new FailingBiAction();

    static {
        // On class load, registers with AkasStringFormat a value built by nesting bind on
        // ReflectTarget and tag four times around an IntTag.
        AkasStringFormat.register(AkasStringFormat.bind(ReflectTarget.class,
                AkasStringFormat.tag(
                        AkasStringFormat.bind(ReflectTarget.class,
                                AkasStringFormat.tag(
                                        AkasStringFormat.bind(ReflectTarget.class,
                                                AkasStringFormat.tag(
                                                        AkasStringFormat.bind(ReflectTarget.class,
                                                                AkasStringFormat.tag(
                                                                        AkasStringFormat.bind(ReflectTarget.class, new IntTag(1)),
                                                                        2)),
                                                        3)),
                                        4)),
                        5)));
    }

    @Override
    public void accept(final Object o, final Object o2) {
        throw StringFormat2.unsupported(o);
    }
}
