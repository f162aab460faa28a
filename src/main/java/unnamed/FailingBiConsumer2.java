package unnamed;

/**
 * A consumer that always throws.
 */
public final class FailingBiConsumer2 implements ArgumentConsumer
{
	/**
	 * Shared instance; the class holds no state.
	 */
	public static final FailingBiConsumer2 INSTANCE = new FailingBiConsumer2();

	// Static setup chaining the tags 3, 4 and 5 onto the annotation type.
	static
	{
		StringFormat.register(StringFormat.pair(FieldAnnotation.class, StringFormat.tagged(StringFormat.pair(FieldAnnotation.class, StringFormat.tagged(StringFormat.pair(FieldAnnotation.class, new FieldTag(3)), 4)), 5)));
	}

	@Override
	public void accept(Object x, Object y)
	{
		// Every call throws the exception built from the first argument; the second is ignored.
		throw StringFormat2.newException(x);
	}
}
