/*
 * Argument consumer that never accepts: accept always throws the exception built by
 * StringFormat2.unexpected from its first argument. Loading the class registers a FieldConfig
 * format.
 */
package unnamed;

public final class ThrowingConsumer7 implements ArgumentConsumer {

	public static final ThrowingConsumer7 INSTANCE = new ThrowingConsumer7();

	static {
		StringFormat.register(
				StringFormat.create(FieldConfig.class,
						StringFormat.wrap(StringFormat.create(FieldConfig.class, new CodecStep(1)),
								2)));
	}

	@Override
	public final void accept(final Object argument0, final Object argument1) {
		throw StringFormat2.unexpected(argument0);
	}
}
