/*
 * Process-wide singleton that builds one ServiceManager over a new ConstantsHolder.
 */
package unnamed;

public final class AppServices {
  public static final AppServices INSTANCE = new AppServices();

  public final ServiceManager manager;

  public AppServices() {
    final ConstantsHolder context = new ConstantsHolder();
    this.manager = new ServiceManager(context);
  }
}
