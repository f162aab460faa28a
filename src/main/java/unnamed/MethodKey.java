/*
 * Pairs an int id with a reflected Method and makes that method accessible when the key is built;
 * equality and hash use only the id and the method name.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {
    public final Method method;
    public final int id;

    public MethodKey(int id, Method method) {
        this.id = id;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public final boolean equals(Object obj) {
        // Overloads that share a name and an id count as equal keys, because parameter types are
        // not compared.
        return this == obj || ((obj instanceof MethodKey) && this.id == ((MethodKey) obj).id && this.method.getName().equals(((MethodKey) obj).method.getName()));
    }

    @Override
    public final int hashCode() {
        return (this.id * 31) + this.method.getName().hashCode();
    }
}
