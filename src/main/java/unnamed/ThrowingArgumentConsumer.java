/*
 * Supplies one shared consumer whose accept always throws. It passes the value to
 * ErrorFactory.namingException to build the exception and ignores the context argument. A static
 * block registers field annotation data when the class loads.
 */
package unnamed;

/**
 * Consumer that simply throws an exception on invocation.
 */
public final class ThrowingArgumentConsumer implements ArgumentConsumer {

    public static final ThrowingArgumentConsumer INSTANCE = new ThrowingArgumentConsumer();

    // Registers the field annotations with the tags 1 to 5
    static {
        // The calls nest from the inside out: FieldTag(1) is put first, and each enclosing tag and
        // put adds the next tag, so 5 is the last tag applied before finish closes the chain.
        AnnotationChain.finish(
                AnnotationChain.put(FieldAnnotation.class,
                        AnnotationChain.tag(
                                AnnotationChain.put(FieldAnnotation.class,
                                        AnnotationChain.tag(
                                                AnnotationChain.put(FieldAnnotation.class,
                                                        AnnotationChain.tag(
                                                                AnnotationChain.put(FieldAnnotation.class,
                                                                        AnnotationChain.tag(
                                                                                AnnotationChain.put(FieldAnnotation.class, new FieldTag(1)),
                                                                                2)),
                                                                3)),
                                                4)),
                                5)));
    }

    @Override
    public void accept(Object value, Object context) {
        // Delegating keeps accept and direct calls to handle on the same throwing path.
        handle(value, context);
    }

    public void handle(Object value, Object context) {
        throw ErrorFactory.namingException(value);
    }

}
