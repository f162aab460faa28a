package unnamed;

/**
 * The instrument section's switch for playing left-handed (the app settings' leftHanded flag).
 * init() reads the stored state; defaultValue is the state counted as unchanged (off when null).
 */
public final class SwitchItem extends ToggleSetting {

    /** the default state; null for off */
    public Boolean defaultValue;

    public SwitchItem(BaseActivity activity, int settingId, int titleRes, int summaryRes) {
        super(activity, settingId, titleRes, summaryRes);
    }

    /** Shows the stored state. */
    public void init() {
        storedValue = AppModels.appModel.leftHanded;
    }

    @Override
    public boolean getDefaultChecked() {
        return defaultValue != null && defaultValue;
    }

    @Override
    public void onToggled(boolean checked) {
        SettingsStore settings = AppModels.appModel;
        settings.leftHanded = checked;
        settings.save(null);
    }
}
