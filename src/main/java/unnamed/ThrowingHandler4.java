/*
 * Argument consumer, shared as INSTANCE, whose handle throws whatever Helpers.createException
 * builds from its first argument, ignoring the second. Loading the class registers three nested
 * FieldRegistry entries indexed 2 and 3.
 */
package unnamed;

public final class ThrowingHandler4 implements ArgumentConsumer {

  public static final ThrowingHandler4 INSTANCE = new ThrowingHandler4();

  //<editor-fold defaultstate="collapsed" desc="construction">
  /**
   * Initializes static stuff.
   */
  static {
    FieldRegistry.register(FieldRegistry.field(FieldConfig.class,
        FieldRegistry.index(FieldRegistry.field(FieldConfig.class,
            FieldRegistry.index(FieldRegistry.field(FieldConfig.class, new CodecStep(1)), 2)), 3)));
  }
  //</editor-fold>

  @Override
  public final void handle(Object l, Object r) { throw Helpers.createException(l); }

}
