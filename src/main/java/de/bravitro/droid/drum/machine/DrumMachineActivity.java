/*
 * Hosts the drum machine screen. onPrepareWindow builds a DrumMachineFragment controller and wires
 * a DrumMachinePlayback player and a DrumPlayback menu handler into it, registering all three as
 * lifecycle listeners. onAfterResume then fetches the current DrumMachine from AppModels and
 * pushes that one instance into this activity, the controller, its view and its player; it
 * dereferences the controller, so it relies on onPrepareWindow having run. Action ids go to the
 * controller first and fall back to BaseActivity. Most menu entries get an activator built from
 * the controller and an index.
 */
package de.bravitro.droid.drum.machine;

import android.media.AudioManager;
import de.bravitro.droid.R;

import de.ralribex.chords.drum.model.DrumMachine;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EditorItemActionHandler;
import unnamed.ActionPlacement;
import unnamed.ActivityHelper;
import unnamed.ActivityLauncher;
import unnamed.DrumPlayback;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.DrumMachinePlayback;
import unnamed.DrumMachineFragment;
import unnamed.DrumMachinePredicate;
import unnamed.ItemActionHandler;
import unnamed.MenuBuilder2;
import unnamed.MenuCallback;
import unnamed.MenuItemInfo;
import unnamed.ResourceConfig;
import unnamed.StoreGroup;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TaggedValue;
import unnamed.Tracker;
import unnamed.ViewDelegate2;

public class DrumMachineActivity extends BaseActivity {

    /**
     * Created in onPrepareWindow; updateUI, accepts and populateActionMenu dereference it without
     * a null check, so they rely on that having run first.
     */
    public DrumMachineFragment drumMachineController;

    /**
     * Replaced on every resume with the model's current instance, the same object the controller,
     * its view and player receive.
     */
    public DrumMachine drumMachine;

    @Override
    public int getCurrentMenuItemId() {
        return 2131297025;
    }

    public int getNavigationItemId() {
        return 2131297025;
    }

    @Override
    public int getHelpId() {
        return 53210;
    }

    @Override
    public int getTitleResId() {
        return 2131821219;
    }

    @Override
    public ItemActionHandler getContentDelegate() {
        // Created once and cached in the inherited contentDelegate field; sharing is switched on
        // only at that first creation, and later calls return the same handler.
        if (contentDelegate == null) {
            EditorItemActionHandler handler = new EditorItemActionHandler(this, this, 2);
            contentDelegate = handler;
            handler.showShare = true;
        }
        return contentDelegate;
    }

    @Override
    public int getIconResId() {
        return 2131231181;
    }

    @Override
    public StoreGroup getStoreGroup() {
        return StoreGroup.DRUM_MACHINE;
    }

    @Override
    public void updateUI() {
        // Runs the controller's setup before the inherited UI update; onEventSettingChanged
        // reaches this on every setting change.
        drumMachineController.onSetup();
        super.updateUI();
    }

    @Override
    public boolean accepts(final int id) {
        // The controller gets the first chance at an action id; only ids it rejects reach
        // BaseActivity.
        if (drumMachineController.accepts(id)) {
            return true;
        }
        return super.accepts(id);
    }

    @Override
    public void initContent() {
        setContentView(2131492966);
        // the instrument panel's previous/next sound (DrumPlayback)
        setupButton(R.id.drumInstrumentPrevious);
        setupButton(R.id.drumInstrumentNext);

        // attach function keys volume
        getResourceConfig().volumeControl = true;
        // Makes the device volume keys adjust STREAM_MUSIC while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void populateActionMenu(MenuBuilder2 builder) {
        ActivityHelper.addToolbarButtons(this, builder);
        DrumMachineFragment controller = drumMachineController;
        Integer firstIcon = 2131231115;
        Integer secondIcon = 2131231167;

        // Hidden items
        MenuItemInfo item = builder.addItem(2131296356, 2131820631, firstIcon, ActionPlacement.HIDDEN, null);
        // Each activator wraps a DrumMachinePredicate built from the controller and an index;
        // indices 0 to 5 are each used once across the hidden and bottom items.
        item.setActivator(new ViewDelegate2(1, new DrumMachinePredicate(controller, 0)));
        item.setToolbar();
        builder.addItem(2131296444, 2131820648, firstIcon, ActionPlacement.HIDDEN, null)
                .setActivator(new ViewDelegate2(1, new DrumMachinePredicate(controller, 1)));
        MenuItemInfo secondItem = builder.addItem(2131296956, 2131821159, secondIcon, ActionPlacement.HIDDEN, null);
        secondItem.setActivator(new ViewDelegate2(1, new DrumMachinePredicate(controller, 2)));
        secondItem.setToolbar();
        builder.addItem(2131296962, 2131821164, secondIcon, ActionPlacement.HIDDEN, null)
                .setActivator(new ViewDelegate2(1, new DrumMachinePredicate(controller, 3)));
        // The last hidden item has no activator and is only marked for the toolbar.
        builder.addItem(2131298531, 2131823082, 2131231329, ActionPlacement.HIDDEN, null).setToolbar();

        // Bottom items
        MenuItemInfo bottomItem = builder.addItem(2131296953, null, secondIcon, ActionPlacement.BOTTOM, null);
        bottomItem.setActivator(new ViewDelegate2(1, new DrumMachinePredicate(controller, 4)));
        // Icon-only like the other bottom items, shown as a square button.
        bottomItem.visible = Boolean.TRUE;
        MenuItemInfo otherBottomItem = builder.addItem(2131296353, null, firstIcon, ActionPlacement.BOTTOM, null);
        otherBottomItem.setActivator(new ViewDelegate2(1, new DrumMachinePredicate(controller, 5)));
        otherBottomItem.visible = Boolean.TRUE;
        // Passes Boolean.TRUE as the last argument, where the other items pass null or a
        // MenuCallback.
        builder.addItem(2131297023, null, 2131231180, ActionPlacement.BOTTOM, Boolean.TRUE);
        // The only bottom item with a label and a MenuCallback bound to the controller; it has no
        // icon.
        builder.addItem(2131296562, 2131820775, null, ActionPlacement.BOTTOM, new MenuCallback(15, controller));
        builder.addItem(2131298371, null, 2131231274, ActionPlacement.BOTTOM, null);
        // The base class adds its entries after all of these drum machine items.
        super.populateActionMenu(builder);
    }

    @Override
    public void onPrepareWindow() {

        // Init handler
        drumMachineController = new DrumMachineFragment(this);
        // The transport Tracker gets its own tag, separate from the one the service creates.
        drumMachineController.transport = new Tracker(12, "smartDrumMachine");
        // Both the constructor argument and the activity field point at this activity.
        drumMachineController.activity = this;

        // Init Player
        drumMachineController.controller = new DrumMachinePlayback(this);
        // Registered so the player receives this activity's lifecycle callbacks.
        addLifecycleListener(drumMachineController.controller);

        // Init MenuHandler
        DrumPlayback menuHandler = new DrumPlayback(this, 3);
        drumMachineController.menuHandler = menuHandler;
        // Handler and controller reference each other: the controller reaches menu handling
        // through menuHandler, and the handler targets the controller.
        menuHandler.target = drumMachineController;
        addLifecycleListener(menuHandler);

        // Lifecycle
        addLifecycleListener(drumMachineController);
    }

    @Override
    public void onAfterResume() {
        ActivityLauncher.finishOthers(this);

        // restore drums
        drumMachine = AppModels.getDrumMachine().getDrumMachine();
        // The model is fetched again on each resume, so the controller, its view and its player
        // always share one instance after resuming.
        drumMachineController.drumMachine = drumMachine;
        drumMachineController.view.setDrumMachine(drumMachine);
        drumMachineController.controller.setDrumMachine(drumMachine);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSettingChanged(TaggedValue taggedValue) {
        // Refreshes this screen, which re-runs controller setup, before the base handler sees the
        // change; EventBus delivers the event on the main thread, as the annotation requests.
        updateUI();
        super.onEventSettingChanged(taggedValue);
    }

    @Override
    public ResourceConfig createActivityInfo() {
        // Bundles a help page address with the title resource and the value of getHelpId.
        return new ResourceConfig("https://help.example/docs/drum-machine/drum-machine-overview/", 2131821219, getHelpId());
    }

}
