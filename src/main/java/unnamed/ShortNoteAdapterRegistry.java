/*
 * Singleton consumer like NoteAdapterRegistry, but its class-load tag chain nests FieldTagImpl(1)
 * only at levels 2 and 3; accept always throws the error built from the first argument.
 */
package unnamed;

public final class ShortNoteAdapterRegistry implements ArgumentConsumer {
	public static final ShortNoteAdapterRegistry INSTANCE = new ShortNoteAdapterRegistry();

	// Builds the nested tag chain when the class is loaded
	static {
		FieldTags.build(FieldTags.of(FieldTag.class,
				FieldTags.nest(FieldTags.of(FieldTag.class,
				FieldTags.nest(FieldTags.of(FieldTag.class, new FieldTagImpl(1)), 2)), 3)));
	}

	@Override
	public final void accept(Object paramObject1, Object paramObject2) {
		throw StringFormat2.newError(paramObject1);
	}
}
