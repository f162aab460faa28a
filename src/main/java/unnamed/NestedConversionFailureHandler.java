/*
 * An ArgumentConsumer like the single-level handler: handle always throws the exception
 * EncodingErrors.forValue builds from the first argument, and the second argument is ignored. The
 * static block builds a deeper DescriptorHelper chain once, when the class loads.
 */
package unnamed;

public final class NestedConversionFailureHandler implements ArgumentConsumer {
    public static final NestedConversionFailureHandler INSTANCE = new NestedConversionFailureHandler();

    static {
        Class<FieldAnnotation> level1 = FieldAnnotation.class;
        Class<FieldAnnotation> level2 = FieldAnnotation.class;
        Class<FieldAnnotation> level3 = FieldAnnotation.class;
        Class<FieldAnnotation> level4 = FieldAnnotation.class;
        Class<FieldAnnotation> level5 = FieldAnnotation.class;
        // The chain is built from the inside out: FieldMarker(1) goes through annotate and nest
        // five times, with the numbers 2 through 6, then one last annotate, and the result is
        // passed to finish.
        DescriptorHelper.finish(DescriptorHelper.annotate(FieldAnnotation.class,
                DescriptorHelper.nest(DescriptorHelper.annotate(level5,
                DescriptorHelper.nest(DescriptorHelper.annotate(level4, DescriptorHelper.nest(DescriptorHelper.annotate(level3, DescriptorHelper.nest(DescriptorHelper.annotate(level2, DescriptorHelper.nest(DescriptorHelper.annotate(level1, new FieldMarker(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw EncodingErrors.forValue(obj);
    }

    public NestedConversionFailureHandler() {
    }
}
