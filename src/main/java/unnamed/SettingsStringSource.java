package unnamed;

/**
 * The stored settings text of a settings group.
 */
public interface SettingsStringSource {
    String getSettingsString(String groupName);
}
