/*
 * Creates a new instance of the stored class on every create() call, through its accessible
 * no-argument constructor.
 */
package unnamed;

public final class ClassFactory2 implements ObjectFactory2 {
    public final Class type;

    public ClassFactory2(Class clazz) {
        this.type = clazz;
    }

    @Override
    public final Object create() throws IllegalAccessException, InstantiationException {
        return type.newInstance();
    }
}
