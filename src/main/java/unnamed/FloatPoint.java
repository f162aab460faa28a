/*
 * Mutable pair of float coordinates. Both constructors leave x and y at zero.
 */
package unnamed;

public final class FloatPoint {
   public float x;
   public float y;

   public FloatPoint() {
   }

   public FloatPoint(int ignored) {
   }
}
