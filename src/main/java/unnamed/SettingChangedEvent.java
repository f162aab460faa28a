package unnamed;

/**
 * Sent when a setting changed; settingId says which.
 */
public final class SettingChangedEvent {

    public final int settingId;

    public SettingChangedEvent(int settingId) {
        this.settingId = settingId;
    }
}
