/*
 * Singleton consumer whose accept always throws the error StringFormat2.newError builds from the
 * first argument; the second argument is ignored.
 */
package unnamed;

public final class NoteAdapterRegistry implements ArgumentConsumer
{
	public static final NoteAdapterRegistry INSTANCE = new NoteAdapterRegistry();

	// Builds the nested tag chain when the class is loaded
	static {
		// Wraps FieldTagImpl(1) in nest levels 2 through 6; it runs after INSTANCE is assigned,
		// since static initializers run in source order.
		FieldTags.build(FieldTags.of(FieldTag.class,
				FieldTags.nest(FieldTags.of(FieldTag.class,
				FieldTags.nest(FieldTags.of(FieldTag.class,
				FieldTags.nest(FieldTags.of(FieldTag.class,
				FieldTags.nest(FieldTags.of(FieldTag.class,
				FieldTags.nest(FieldTags.of(FieldTag.class, new FieldTagImpl(1)), 2)), 3)), 4)), 5)), 6)));
	}

	@Override
	public final void accept(Object paramObject1, Object paramObject2)
	{
		throw StringFormat2.newError(paramObject1);
	}
}
