/*
 * Holds one Payload reference that is fixed at construction.
 */
package unnamed;

public final class ValueHolder8 {
   public final Payload value;

   public ValueHolder8(Payload value) {
      this.value = value;
   }
}
