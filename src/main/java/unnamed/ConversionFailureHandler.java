/*
 * An ArgumentConsumer whose handle always throws the exception built by EncodingErrors.forValue
 * from its first argument and ignores the second; a DescriptorHelper chain runs once when the
 * class loads.
 */
package unnamed;

public final class ConversionFailureHandler implements ArgumentConsumer {
    public static final ConversionFailureHandler INSTANCE = new ConversionFailureHandler();

    static {
        Class<FieldAnnotation> annotationType = FieldAnnotation.class;
        DescriptorHelper.finish(DescriptorHelper.annotate(FieldAnnotation.class,
                DescriptorHelper.nest(DescriptorHelper.annotate(annotationType, new FieldMarker(1)), 2)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw EncodingErrors.forValue(obj);
    }

    public ConversionFailureHandler() {
    }
}
