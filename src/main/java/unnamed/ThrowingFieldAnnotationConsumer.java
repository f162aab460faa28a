/*
 * Argument consumer whose accept always throws StringFormat2.newError(obj). The static block
 * builds a two-level FieldAnnotation descriptor, FieldTag(1) inside and tag 2 outside, once at
 * class load and keeps no result.
 */
package unnamed;

public final class ThrowingFieldAnnotationConsumer implements ArgumentConsumer {
    public static final ThrowingFieldAnnotationConsumer INSTANCE = new ThrowingFieldAnnotationConsumer();

    static {
        Class<FieldAnnotation> forTag1 = FieldAnnotation.class;
        DescriptorBuilder.build(DescriptorBuilder.withAnnotation(FieldAnnotation.class, DescriptorBuilder.withTag(DescriptorBuilder.withAnnotation(forTag1, new FieldTag(1)), 2)));
    }

    public ThrowingFieldAnnotationConsumer() {
    }

    @Override // unnamed.ArgumentConsumer
    public final void accept(Object obj, Object other) {
        // The second argument is ignored; this method never returns normally.
        throw StringFormat2.newError(obj);
    }
}
