/*
 * Confirmation screen for tips. The checkbox starts checked, and moving on with it unchecked turns
 * tips off in the app model. Title, HTML body and subtitle come from string resources.
 */
package unnamed;

import de.bravitro.droid.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TipsFragment extends ConfirmationFragment {
    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.createContentView(inflater, container, savedInstanceState);
        this.checkBox.setChecked(true);
        return rootView;
    }

    @Override
    public final boolean canMoveFurther() {
        // Always allows moving on; it logs the checkbox state and title before acting on them.
        App.logger.log("canMoveFurther: " + this.checkBox.isChecked());
        App.logger.log(getTitle());
        if (!this.checkBox.isChecked()) {
            App.logger.log("Disable tips");
            final SettingsStore appModel = AppModels.appModel;
            appModel.setShowTips(false);
        }

        return true;
    }

    @Override
    public final String getTitle() {
        // requireContext throws IllegalStateException if the fragment is not attached, so these
        // getters need an attached fragment.
        return this.requireContext().getResources().getString(R.string.tips_screen_title1);
    }

    @Override
    public final String getHtmlText() {
        return this.requireContext().getResources().getString(R.string.tips_screen_text_html);
    }

    @Override
    public final String getSubtitle() {
        return this.requireContext().getResources().getString(R.string.screen_confirmation_cb_subscribe);
    }
}
