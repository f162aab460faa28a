/*
 * Stateless two-argument consumer that turns its first argument into an error and throws it,
 * ignoring the second argument.
 */
package unnamed;

public final class ErrorAcceptor implements ArgumentConsumer {
	public static final ErrorAcceptor INSTANCE = new ErrorAcceptor();

	@Override
	public final void accept(Object first, Object second) {
		throw StringFormat2.newError(first);
	}

	static {
		// Runs once at class load and registers a binding nested three levels deep over
		// FieldConfig.
		StringFormat.register(
			StringFormat.bindClass(FieldConfig.class,
				StringFormat.bindIndex(StringFormat.bindClass(FieldConfig.class,
						StringFormat.bindIndex(StringFormat.bindClass(FieldConfig.class, new CodecStep(1)),
						2)),
				3
			))
		);
	}
}
