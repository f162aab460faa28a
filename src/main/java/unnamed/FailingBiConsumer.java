/*
 * Provides a single shared visitor whose visit always throws the error that StringFormat2.failure
 * builds from the first argument; the second argument is ignored. Loading the class also runs a
 * chain of StringFormat calls over FieldAnnotation with tags 1 to 4.
 */
package unnamed;

public final class FailingBiConsumer implements BinaryVisitor
{

	public static final FailingBiConsumer INSTANCE;

	static {
			INSTANCE = new FailingBiConsumer();
			// builds the field descriptor chain; the result is not kept
			StringFormat.finish(StringFormat.bind(FieldAnnotation.class, StringFormat.withIndex(StringFormat.bind(FieldAnnotation.class,
					StringFormat.withIndex(StringFormat.bind(FieldAnnotation.class, StringFormat.withIndex(StringFormat.bind(FieldAnnotation.class,
					new FieldTag(1)), 2)), 3)), 4)));
	}

	public FailingBiConsumer() {
	}

	@Override
	public final void visit(Object arg0, Object arg1) {
		throw StringFormat2.failure(arg0);
	}
	
}
