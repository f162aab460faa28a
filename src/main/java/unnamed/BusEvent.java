package unnamed;

/**
 * An event handed to {@link SettingsItem#onEvent}, which takes no action on it; nothing reads
 * members of it.
 */
public final class BusEvent {
}
