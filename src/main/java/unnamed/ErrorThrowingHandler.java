/*
 * A shared ArgumentConsumer whose accept throws the exception built by StringFormat2.unexpected
 * for the value it gets. Loading the class also registers a nested StringFormat mapping for
 * FieldConfig.
 */
package unnamed;

//-[ ERROR THROWING HANDLER ]-----------------------------------------------------------
public final class ErrorThrowingHandler implements ArgumentConsumer {
	
	//-[ CLASS FIELDS ]-----------------------------------------------------------------
	public static final ErrorThrowingHandler INSTANCE;
	
	
	//-[ STATIC INITIALIZER ]-----------------------------------------------------------
	static {
		ErrorThrowingHandler instance = new ErrorThrowingHandler();
		INSTANCE = instance;
		StringFormat.register(StringFormat.mapping(FieldConfig.class, StringFormat.withIndex(StringFormat.mapping(FieldConfig.class, StringFormat.withIndex(StringFormat.mapping(FieldConfig.class, new CodecStep(1)), 2)), 3)));
	}
	
	
	//-[ METHODS ]----------------------------------------------------------------------
	@Override
	public final void accept(Object value, Object extra) {
		// The extra argument is ignored, and there is no path that returns normally.
		throw StringFormat2.unexpected(value);
	}
	
} //Class end
