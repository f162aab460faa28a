/*
 * Callback that receives module events and a separate notice when the operation is cancelled.
 */
package unnamed;

public interface ModuleCallback {
  void onEvent(ModuleEvent event);

  void onCancel();
}
