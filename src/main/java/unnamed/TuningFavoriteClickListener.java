/*
 * A click's effect is fixed by the constructor: the BaseActivity-only one sets mode 0, which calls
 * accepts on the host with a resource id; the other sets mode 1, which copies the player service's
 * plugin-store value into the instrument if the plugin is launchable, then starts
 * TuningFavoriteActivity.
 */
package unnamed;

import android.view.View;

import de.bravitro.droid.tuning.TuningFavoriteActivity;

public final class TuningFavoriteClickListener implements View.OnClickListener {

    public final int mode;
    public final BaseActivity host;

    public TuningFavoriteClickListener(AppNavigator appNavigator, BaseActivity baseActivity) {
        this.mode = 1;
        this.host = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        BaseActivity host = this.host;
        switch (mode) {
            case 0:
                host.accepts(2131298158);
                return;
            default:
                if (App.playerService.isPluginLaunchable()) {
                    AppModels.setInstrument((String) App.playerService.pluginStore.value);
                }
                AppNavigator.startActivitySafely(host, TuningFavoriteActivity.class, null);
                return;
        }
    }

    public TuningFavoriteClickListener(BaseActivity state) {
        this.mode = 0;
        this.host = state;
    }
}
