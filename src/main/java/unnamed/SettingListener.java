package unnamed;

/**
 * Told when a setting changed, by the id of the setting (e.g. an activity that shows the setting
 * resumes anew with the new value).
 */
public interface SettingListener {

    void onSettingChanged(int settingId);
}
