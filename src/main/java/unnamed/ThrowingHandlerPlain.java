/*
 * Shared argument consumer whose handle throws what Helpers.createException builds from its first
 * argument, ignoring the second; class loading registers two nested FieldRegistry entries with
 * index 2 between them.
 */
package unnamed;

public final class ThrowingHandlerPlain implements ArgumentConsumer {

  public static final ThrowingHandlerPlain INSTANCE = new ThrowingHandlerPlain();

  //<editor-fold defaultstate="collapsed" desc="construction">
  /**
   * Initializes static stuff.
   */
  static {
    FieldRegistry.register(FieldRegistry.field(FieldConfig.class,
        FieldRegistry.index(FieldRegistry.field(FieldConfig.class, new CodecStep(1)), 2)));
  }
  //</editor-fold>

  @Override
  public final void handle(Object l, Object r) { throw Helpers.createException(l); }

}
