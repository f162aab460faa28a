package unnamed;

/**
 * Material's corner size wrapper that shifts a corner size by an offset. It stood in Adapter2,
 * where the compiler had merged it; nothing in the app calls it. It needs Material's corner size
 * classes, so this file stays out of the build (README).
 */
public final class CornerOffsetWrapper {
   public final int type;
   public Object target;

   public CornerOffsetWrapper(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   public Measurer wrapSubscriber(Measurer subscriber) {
      // Relative corner sizes pass through; others are shifted by the negated offset.
      return (!(subscriber instanceof RelativeCornerSize)) ? new OffsetMeasurer(-((CornerOffsetSource) target).getOffset(), subscriber) : subscriber;
   }
}
