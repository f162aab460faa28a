package unnamed;

/**
 * Marks the models' holder (AppModels) as the handler a button asks for its state when it
 * refreshes (ButtonCC.setOnUpdateUIListener).
 */
public interface AppLifecycle {
}
