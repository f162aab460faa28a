package unnamed;

import java.lang.reflect.Proxy;
import java.util.Objects;

/**
 * androidx.window's predicate adapter that builds java.util.function.Predicate proxies through
 * the extensions' class loader. It stood in ActionDispatcher2, where the compiler had merged it;
 * only the library's split-rule factory calls it. It needs the library's value types and
 * predicates, so this file stays out of the build (README).
 */
public final class PredicateProxyFactory {
    public final int kind;
    public Object target;

    public PredicateProxyFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Predicate is loaded through the target class loader, and the proxy is made with that same
     * loader, so the interface matches the one callers see.
     */
    public Object newPredicateProxy(ValueType valueType0, ValueType valueType1, BinaryFunction function) throws ClassNotFoundException {
        PairPredicate pairPredicate = new PairPredicate(valueType0, valueType1, function);
        ClassLoader rfxT = (ClassLoader) this.target;
        final Class<?> classWild = rfxT.loadClass("java.util.function.Predicate");
        Objects.requireNonNull(classWild);
        final ClassLoader lCl = rfxT;
        final Class<?>[] lIf = new Class<?>[]{classWild};
        Object proxy = Proxy.newProxyInstance(lCl, lIf, pairPredicate);
        Objects.requireNonNull(proxy);

        return proxy;
    }

    public Object newFilteredPredicateProxy(ValueType valueType, UnaryFunction function) throws ClassNotFoundException {
        ValuePredicate valuePredicate = new ValuePredicate(valueType, function);
        ClassLoader rfxT0 = (ClassLoader) this.target;
        final Class<?> classWild0 = rfxT0.loadClass("java.util.function.Predicate");
        Objects.requireNonNull(classWild0);
        final ClassLoader lCl = rfxT0;
        final Class<?>[] lIf = new Class<?>[]{classWild0};
        Object proxy = Proxy.newProxyInstance(lCl, lIf, valuePredicate);
        Objects.requireNonNull(proxy);

        return proxy;
    }
}
