/*
 * Holds one ValueSupplier, fixed at construction in a final field.
 */
package unnamed;

public final class ServiceHolder2 {
   public final ValueSupplier service;

   public ServiceHolder2(ValueSupplier service) {
      this.service = service;
   }
}
