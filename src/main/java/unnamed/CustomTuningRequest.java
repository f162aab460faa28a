package unnamed;

import android.app.Activity;
import android.content.Intent;

import de.bravitro.droid.tuning.CustomTuningActivity;

/**
 * Edits the current instrument's tuning in the custom tuning screen, launched by
 * {@link BaseActivity#launchForResult(ActivityLaunch)}: the screen starts from the current tuning,
 * and the tuning it returns ("return") becomes the instrument's tuning.
 */
public final class CustomTuningRequest implements ActivityLaunch {

    public final BaseActivity activity;

    public CustomTuningRequest(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(activity, CustomTuningActivity.class);
        intent.putExtra("tuning", AppContext.getInstrumentSettings().getTuning());
        return intent;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled screen or one without a tuning leaves the instrument as it is.
        if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("return") instanceof Tuning) {
            AppContext.getInstrumentSettings().setTuning((Tuning) data.getSerializableExtra("return"));
            activity.onSettingChanged(50218);
            activity.updateUI();
        }
        return true;
    }

    @Override
    public int getRequestCode() {
        return 1300;
    }
}
