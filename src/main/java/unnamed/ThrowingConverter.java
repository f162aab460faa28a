/*
 * Visitor whose accept always throws the exception that StringFormat2.unsupported builds for its
 * first argument; a single shared INSTANCE is provided. Its static initializer runs
 * StringFormat.build over nested annotate and withTag calls, tagged 1 to 5, when the class loads.
 */
package unnamed;

public final class ThrowingConverter implements BinaryVisitor {
	@Override
	public void accept(Object c, Object mark) {
		throw StringFormat2.unsupported(c);
	}

	public static final ThrowingConverter INSTANCE = new ThrowingConverter();

	static {
		StringFormat.build(
				StringFormat.annotate(FieldConfig.class,
						StringFormat.withTag(
								StringFormat.annotate(FieldConfig.class,
										StringFormat.withTag(
												StringFormat.annotate(FieldConfig.class,
														StringFormat.withTag(
																StringFormat.annotate(FieldConfig.class,
																		StringFormat.withTag(
																				StringFormat.annotate(FieldConfig.class,
																						new IntTag(1)),
																				2)),
																3)),
												4)),
								5)));
	}
}
