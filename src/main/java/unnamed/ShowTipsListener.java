package unnamed;

import android.widget.CompoundButton;

/**
 * The tip dialog's "show tips" box: its state becomes the stored show-tips setting.
 */
public final class ShowTipsListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore settings = AppModels.appModel;
        settings.setShowTips(isChecked);
        settings.save(null);
    }
}
