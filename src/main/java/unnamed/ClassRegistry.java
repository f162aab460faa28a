/*
 * Singleton whose throwError always throws the error StringFormat2.newError builds from its first
 * argument; loading the class also registers a nested binding chain for FieldConfig.
 */
package unnamed;

public final class ClassRegistry implements ArgumentConsumer {
	public static final ClassRegistry INSTANCE;

	@Override
	public void throwError(Object obj, Object obj1) {
		throw StringFormat2.newError(obj);
	}

	static {
		INSTANCE = new ClassRegistry();

		Class fieldConfigClass = FieldConfig.class;
		Registrations.registerClass(Registrations.bind(FieldConfig.class, Registrations.wrap(Registrations.bind(fieldConfigClass, Registrations.wrap(Registrations.bind(fieldConfigClass, new CodecStep(1)), 2)), 3)));
	}
}
