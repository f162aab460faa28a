package unnamed;

import java.util.List;

/**
 * A setting that holds child settings by their ids. It listens to its children and passes each
 * change on to its own listeners, as the screen listens only to its top settings.
 */
public interface SettingsContainer extends SettingListener {

    /** the ids of the children in display order */
    List getChildren();

    BaseSettingView getChild(int settingId);

    void notifyListeners();

    @Override
    default void onSettingChanged(int settingId) {
        notifyListeners();
    }
}
