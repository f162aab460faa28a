/*
 * Looks up values, and the suppliers behind them, by class or by class pair.
 */
package unnamed;

import java.util.Set;

public interface ValueResolver {
  Set getAllFor(ClassPair supplierKey);

  Object get(Class cls);

  ValueSupplier getSupplier(Class cls);

  ValueSupplier getSupplierFor(ClassPair supplierKey);

  Object getFor(ClassPair supplierKey);
}
