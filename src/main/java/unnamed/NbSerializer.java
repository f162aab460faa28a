/*
 * A stateless encoder singleton that rejects every value by throwing the error built by
 * StringFormat2.unexpected.
 */
package unnamed;

public final class NbSerializer implements ArgumentConsumer {
    public static final NbSerializer INSTANCE = new NbSerializer();

    static {
        // Builds a format from nested FieldConfig annotation steps: the innermost is a
        // CodecStep(1), and the outer ones are tagged 2, 3 and 4.
        StringFormat.build(StringFormat.annotation(FieldConfig.class, StringFormat.withTag(StringFormat.annotation(FieldConfig.class, StringFormat.withTag(StringFormat.annotation(FieldConfig.class, StringFormat.withTag(StringFormat.annotation(FieldConfig.class, new CodecStep(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw StringFormat2.unexpected(value);
    }
}
