/*
 * A screen for scale names that hands its content, lifecycle callbacks, extra menu items and
 * commands to an ActivityController. onPrepareWindow creates the controller and its
 * ScaleIdentifier context; initContent, accepts, populateActionMenu and updateUI all dereference
 * it, so they rely on onPrepareWindow having run first. The launching intent, and any later one,
 * is stored on the controller.
 */
package de.bravitro.droid.scale;

import android.content.Intent;
import android.os.Bundle;

import de.bravitro.droid.R;

import unnamed.ScaleIdentifier;
import unnamed.ActivityController;
import unnamed.BaseActivity;
import unnamed.MenuBuilder2;
import unnamed.MenuHelper;
import unnamed.ResourceConfig;
import unnamed.ScaleMenuBuilder;

public class ScaleNameActivity extends BaseActivity {

    public ActivityController controller;

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_scale_name2;
    }

    public final int getNavigationItemId() {
        return R.id.menu_scale_name;
    }

    @Override
    public final int getHelpId() {
        return 50780;
    }

    @Override
    public final int getIconResId() {
        return 2131231303;
    }

    @Override
    public final int getTitleResId() {
        return 2131822600;
    }

    @Override
    public final boolean accepts(int id) {
        // The controller gets first chance at each id; the base activity only sees ids it
        // declines.
        return controller.accepts(id) || super.accepts(id);
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://help.example/docs/scales/scale-name/", 2131822600, 50780);
    }

    @Override
    public final void initContent() {
        setContentView(2131493161);

        // Views are initialised before the controller is registered for lifecycle callbacks.
        controller.initViews();
        addLifecycleListener(controller);

        Intent intent;
        intent = getIntent();
        // The controller reads the launch intent from this field.
        controller.intent = intent;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent replaces the stored one, so the controller works from the newest request.
        controller.intent = intent;
    }

    @Override
    public final void onPrepareWindow() {
        this.controller = new ActivityController(this);
        // Gives the controller a ScaleIdentifier as its parent context.
        controller.parentContext = new ScaleIdentifier();
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menuActions) {
        ScaleMenuBuilder.addNavigationItems(menuActions);
        MenuHelper.addDefaultItems(menuActions, null);
        MenuHelper.addSettingsItems(menuActions);
        controller.addMenuItems(menuActions);
        super.populateActionMenu(menuActions);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        // The controller's setup runs after the base update.
        controller.onSetup();
    }
}
