/*
 * A singleton consumer whose accept always throws whatever CodeGenerator.throwInternalError
 * returns for the descriptor. When the class loads, it builds a TagAnnotation descriptor chain and
 * seals it.
 */
package unnamed;

public final class ThrowingConsumer10 implements ArgumentConsumer {
    public static final ThrowingConsumer10 INSTANCE = new ThrowingConsumer10();

    static {
        Descriptors.seal(Descriptors.put(TagAnnotation.class, Descriptors.withIndex(Descriptors.put(TagAnnotation.class, Descriptors.withIndex(Descriptors.put(TagAnnotation.class, new TagValue(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object desc, Object option) {
        throw CodeGenerator.throwInternalError(desc);
    }
}
