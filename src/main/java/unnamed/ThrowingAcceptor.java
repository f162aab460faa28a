package unnamed;

/**
 * A BinaryVisitor which always throws when it is invoked.
 *
 * @see BinaryVisitor
 */
public final class ThrowingAcceptor implements BinaryVisitor
{
	public static final ThrowingAcceptor INSTANCE = new ThrowingAcceptor();

	static {
		Class<TypeElement> innerClass = TypeElement.class;
		Class<TypeElement> middleClass = TypeElement.class;
		// Runs once when the class loads. It registers TypeElement wrapped three times, depths 3,
		// 2, 1 from the outside in.
		TypeDescriptors.register(TypeDescriptors.wrap(TypeElement.class, TypeDescriptors.withDepth(TypeDescriptors.wrap(middleClass, TypeDescriptors.withDepth(TypeDescriptors.wrap(innerClass, new TypeLeaf(1)), 2)), 3)));
	}

	/**
	 * Always throws an exception without any execution.
	 *
	 * @param obj the first argument
	 * @param other the second argument
	 */
	@Override
	public final void accept(Object obj, Object other)
	{
		// Never returns normally, whatever the arguments; other is not used.
		throw StringFormat2.unexpected(obj);
	}
}
