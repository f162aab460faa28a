/*
 * Describes one registrable component: a name, the class keys it is offered under, the keys it
 * depends on, two integer settings and a factory. All three sets are wrapped read-only on
 * construction. ofInstance builds a component that serves a fixed object under a class plus extra
 * interfaces. builder starts a ComponentBuilder for a class.
 */
package unnamed;

import java.util.Collections;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class DependencyComponent {
    public final String name;
    public final Set interfaces;
    public final Set dependencies;
    public final int type;
    public final int flags;
    public final ComponentFactory factory;
    public final Set publishedTypes;

    public DependencyComponent(String str, Set set, Set set2,
                                int i, int j, ComponentFactory componentFactory, Set set3) {
        name = str;
        interfaces = Collections.unmodifiableSet(set);
        dependencies = Collections.unmodifiableSet(set2);
        // The fourth argument goes to flags and the fifth to type, the reverse of the field
        // declaration order.
        flags = i;
        type = j;
        factory = componentFactory;
        publishedTypes = Collections.unmodifiableSet(set3);
    }

    public static ComponentBuilder builder(Class cls) {
        return new ComponentBuilder(cls, new Class[0]);
    }

    public static DependencyComponent ofInstance(Object obj, Class cls, Class... clsArr) {
        Set hashSet = new HashSet();
        Set hashSet2 = new HashSet();
        Set hashSet3 = new HashSet();
        hashSet.add(ClassPair.of(cls));
        // Each extra interface is passed to Preconditions2.checkNotNull before it is added;
        // duplicates collapse in the set. The result has no dependencies and 0 for both integer
        // settings.
        for (Class iface : clsArr) {
            Preconditions2.checkNotNull(iface, "Null interface");
            hashSet.add(ClassPair.of(iface));
        }
        return new DependencyComponent(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 0,
                new ConstantSource(0, obj), hashSet3);
    }

    @Override
    public final String toString() {
        Object[] array = interfaces.toArray();
        return "Component<" + Arrays.toString(array)
                + ">{" + flags + ", type=" + type + ", deps="
                + Arrays.toString(dependencies.toArray()) + "}";

    }
}
