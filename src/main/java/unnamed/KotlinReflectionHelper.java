/*
 * Chooses a reflection factory once, at class load, preferring Kotlin's internal implementation
 * loaded by name and falling back to a plain KotlinReflectionFactory if loading or casting fails.
 * getOrCreateKotlinClass doesn't use the factory: each call wraps the class in a new ValueType.
 */
package unnamed;

public abstract class KotlinReflectionHelper {

    public static final KotlinReflectionFactory factory;

    static {
        KotlinReflectionFactory instance = null;

        try {
            instance = (KotlinReflectionFactory) Class
                .forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl")
                .newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignoreInPrintStackTrace) {
            // ignore
        }
        if (instance == null) {
            instance = new KotlinReflectionFactory();
        }

        factory = instance;
    }

    public static ValueType getOrCreateKotlinClass(Class jClass) {
        return new ValueType(jClass);
    }
}
