/*
 * Consumer whose accept always throws StringFormat2.unexpected(first argument); a static block
 * runs a StringFormat build when the class loads.
 */
package unnamed;

public final class ErrorThrower implements ArgumentConsumer {
	public static final ErrorThrower INSTANCE = new ErrorThrower();

	static {
		StringFormat.build(
				StringFormat.bind(
						FieldConfig.class,
						new CodecStep(1)));
	}

	@Override
	public void accept(
			final Object object0,
			final Object object1) {
		throw StringFormat2.unexpected(object0);
	}
}
