package unnamed;

/**
 * A consumer that always throws for its first argument.
 */
public final class ThrowingPropertySetter implements ArgumentConsumer {

	public static final ThrowingPropertySetter INSTANCE = new ThrowingPropertySetter();

	static {
		StringFormat.install(StringFormat.bind(FieldConfig.class, new CodecStep(1)));
	}

	@Override
	public final void accept(Object target, Object value) {
		throw StringFormat2.unsupported(target);
	}
}
