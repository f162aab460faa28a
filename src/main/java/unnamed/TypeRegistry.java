/*
 * Offers a singleton argument consumer whose fail builds an error from the previous value through
 * StringFormat2.unexpected and throws it, ignoring the current value. Loading the class also runs
 * a static block that builds a nested descriptor chain and completes it without keeping the
 * result.
 */
package unnamed;

/**
 * Builds a chain of descriptors once when the class is loaded; the result is not kept
 */
public final class TypeRegistry implements ArgumentConsumer {
	public static final TypeRegistry INSTANCE = new TypeRegistry();

	static {
		Class<MarkerType> first = MarkerType.class;
		Class<MarkerType> second = MarkerType.class;
		Class<MarkerType> third = MarkerType.class;
		Class<MarkerType> fourth = MarkerType.class;
		Class<MarkerType> fifth = MarkerType.class;
		Class<MarkerType> sixth = MarkerType.class;
		Class<MarkerType> seventh = MarkerType.class;
		Class<MarkerType> eighth = MarkerType.class;
		Class<MarkerType> ninth = MarkerType.class;
		Class<MarkerType> tenth = MarkerType.class;
		// Read from the innermost call out: a seed of 1, then ten rounds of attaching MarkerType
		// followed by an index from 2 up to 11, and a last attach of MarkerType before complete.
		ChainBuilder.complete(ChainBuilder.attach(MarkerType.class,
				ChainBuilder.index(ChainBuilder.attach(tenth,
				ChainBuilder.index(ChainBuilder.attach(ninth,
				ChainBuilder.index(ChainBuilder.attach(eighth,
				ChainBuilder.index(ChainBuilder.attach(seventh,
				ChainBuilder.index(ChainBuilder.attach(sixth,
				ChainBuilder.index(ChainBuilder.attach(fifth,
				ChainBuilder.index(ChainBuilder.attach(fourth,
				ChainBuilder.index(ChainBuilder.attach(third,
				ChainBuilder.index(ChainBuilder.attach(second,
				ChainBuilder.index(ChainBuilder.attach(first, new ChainSeed(1)), 2)), 3)), 4)), 5)), 6)), 7)),
				8)), 9)), 10)), 11)));
	}    // static

	@Override
	public final void fail(Object previous, Object current) {
		throw StringFormat2.unexpected(previous);
	}
} // class
