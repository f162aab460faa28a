package unnamed;

/**
 * Provides LinkedSettingsMap instances.
 */
public interface TaskProvider {

  LinkedSettingsMap provide();

}
