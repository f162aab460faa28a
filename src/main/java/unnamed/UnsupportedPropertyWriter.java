/*
 * Singleton visitor that rejects every value by throwing the exception from
 * StringFormat2.unexpectedValue. Its static initializer registers a descriptor built from
 * PropertyTag with tag value 1 and index 2.
 */
package unnamed;

public final class UnsupportedPropertyWriter implements BinaryVisitor {
    public static final UnsupportedPropertyWriter INSTANCE = new UnsupportedPropertyWriter();

    static {
        // The built descriptor is not kept.
        Class<PropertyTag> tagType = PropertyTag.class;
        DescriptorUtil.register(DescriptorUtil.wrap(PropertyTag.class, DescriptorUtil.withIndex(DescriptorUtil.wrap(tagType, new TagValue(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object context) {
        throw StringFormat2.unexpectedValue(value);
    }

}
