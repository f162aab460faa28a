/*
 * Holds a singleton whose static block registers, through StringFormat.registerAll, a FieldConfig
 * entry around CodecStep(1) wrapped outward in entries ordered 2 to 5. accept always throws the
 * exception built by StringFormat2.unsupported.
 */
package unnamed;

public final class TypeRegistry4 implements ArgumentConsumer {

	public static final TypeRegistry4 INSTANCE = new TypeRegistry4();

	static {
		StringFormat.registerAll(StringFormat.entry(FieldConfig.class, StringFormat.withOrder(StringFormat.entry(FieldConfig.class, StringFormat.withOrder(StringFormat.entry(FieldConfig.class, StringFormat.withOrder(StringFormat.entry(FieldConfig.class, StringFormat.withOrder(StringFormat.entry(FieldConfig.class, new CodecStep(1)), 2)), 3)), 4)), 5)));
	}

	@Override
	public final void accept(Object value, Object factory) {
		throw StringFormat2.unsupported(value);
	}
}
