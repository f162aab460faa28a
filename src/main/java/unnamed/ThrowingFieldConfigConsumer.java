/*
 * Argument consumer whose accept always throws an exception built from its first argument; loading
 * the class also registers a FieldConfig format configuration with StringFormat.
 */
package unnamed;

public final class ThrowingFieldConfigConsumer implements ArgumentConsumer {
	public static final ThrowingFieldConfigConsumer INSTANCE = new ThrowingFieldConfigConsumer();

	@Override
	public final void accept(Object a, Object b) {
		throw Strings2.createException(a);
	}

	static {

		StringFormat.register(
		StringFormat.configure(FieldConfig.class, StringFormat.withOption(StringFormat.configure(FieldConfig.class, new CodecStep(1)), 2)));
	}

}
