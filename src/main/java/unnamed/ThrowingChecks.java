/*
 * Argument consumer whose accept always throws the error that StringFormat2.newError builds from
 * its first argument; the second argument is ignored. The static block builds a nested
 * FieldAnnotation descriptor with tags 1 through 7 once, when the class loads, and keeps no
 * result.
 */
package unnamed;

public final class ThrowingChecks implements ArgumentConsumer {
    public static final ThrowingChecks INSTANCE = new ThrowingChecks();

    static {
        // All six locals hold FieldAnnotation.class. Starting from FieldTag(1) innermost, the
        // chain wraps withAnnotation and withTag in turn outward with tags 2 to 7, and a final
        // withAnnotation on the outside.
        Class<FieldAnnotation> forTag1 = FieldAnnotation.class;
        Class<FieldAnnotation> forTag2 = FieldAnnotation.class;
        Class<FieldAnnotation> forTag3 = FieldAnnotation.class;
        Class<FieldAnnotation> forTag4 = FieldAnnotation.class;
        Class<FieldAnnotation> forTag5 = FieldAnnotation.class;
        Class<FieldAnnotation> forTag6 = FieldAnnotation.class;
        DescriptorBuilder.build(DescriptorBuilder.withAnnotation(FieldAnnotation.class,
                DescriptorBuilder.withTag(DescriptorBuilder.withAnnotation(forTag6,
                DescriptorBuilder.withTag(DescriptorBuilder.withAnnotation(forTag5,
                DescriptorBuilder.withTag(DescriptorBuilder.withAnnotation(forTag4,
                DescriptorBuilder.withTag(DescriptorBuilder.withAnnotation(forTag3,
                DescriptorBuilder.withTag(DescriptorBuilder.withAnnotation(forTag2,
                DescriptorBuilder.withTag(DescriptorBuilder.withAnnotation(forTag1, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    public ThrowingChecks() {
    }

    @Override // unnamed.ArgumentConsumer
    public final void accept(Object obj, Object other) {
        // accept declares no checked exceptions, so the thrown object must be unchecked; this
        // method never returns normally.
        throw StringFormat2.newError(obj);
    }
}
