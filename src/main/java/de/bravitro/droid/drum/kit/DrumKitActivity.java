/*
 * Runs the drum kit editing screen around a DrumKitEditor and a DrumPlayback that onPrepareWindow
 * links to each other and registers as lifecycle listeners. A kit arrives either in an intent
 * extra, handled at start and on each new intent, or from the drum kit settings model, and
 * onAfterResume hands it to the editor. onPause clears the held kit, so the next resume reloads
 * from the model unless a new intent supplies one. Menu and button ids go to the editor first and
 * reach the base class only when the editor declines.
 */
package de.bravitro.droid.drum.kit;

import android.content.Intent;
import android.media.AudioManager;
import de.bravitro.droid.R;

import de.ralribex.chords.drum.model.DrumKit;

import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;

import unnamed.ItemActionHandler;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DrumPlayback;
import unnamed.ResourceConfig;
import unnamed.DrumKitEditor;
import unnamed.EditHistory;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.ActionPlacement;
import unnamed.EditorItemActionHandler;
import unnamed.TaggedValue;
import unnamed.StoreGroup;
import unnamed.ActivityHelper;
import unnamed.MenuBuilder2;
import unnamed.ToggleFactoryAlt;
import unnamed.App;

public class DrumKitActivity
        extends BaseActivity {

    /**
     * Kit waiting to be handed to the editor on resume; set from an intent or the model and
     * cleared on pause.
     */
    public DrumKit drumKit;

    public DrumKitEditor drumController;

    @Override
    public final int getHelpId() {
        return 53200;
    }

    @Override
    public final int getTitleResId() {
        return 2131821215;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return 2131297022;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.DRUM_KIT;
    }

    @Override
    public final ItemActionHandler getContentDelegate() {
        // Built on first use and reused afterwards, with sharing enabled.
        if (contentDelegate == null) {
            EditorItemActionHandler handler = new EditorItemActionHandler(this,
                    this,
                    1);
            contentDelegate = handler;
            handler.showShare = true;
        }
        return contentDelegate;
    }

    @Override
    public final void updateUI() {
        drumController.onSetup();
        super.updateUI();
    }

    @Override
    public final int getIconResId() {
        return 2131231180;
    }

    @Override
    public final boolean accepts(int itemId) {
        if (drumController.accepts(itemId)) {
            return true;
        }
        return super.accepts(itemId);
    }

    @Override
    public final boolean closeDrawerIfOpen() {
        // While the editor panel is expanded, and it was not opened through an intent, back
        // collapses the panel instead of closing the drawer.
        if (drumController.openOnResume ||
                !drumController.expanded) {
            return super.closeDrawerIfOpen();
        }
        drumController.toggleExpanded();
        return true;
    }

    @Override
    public final void initContent() {
        setContentView(2131492965);
        // the panel's add, remove and edit-mode toggle (DrumKitEditor); the selected pad's previous/next sound (DrumPlayback)
        setupButton(R.id.add);
        setupButton(R.id.remove);
        setupButton(R.id.toggle);
        setupButton(R.id.drumInstrumentPrevious);
        setupButton(R.id.drumInstrumentNext);
        swipeEnabled = true;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Reads a kit passed when the activity was started; onNewIntent repeats this for later
        // intents.
        handleIntent(getIntent());
    }

    @Override
    public final void populateActionMenu(
            MenuBuilder2 menu) {

        ActivityHelper.addToolbarButtons(this, menu);

        menu.addItem(2131296953,
                null,
                2131231167,
                ActionPlacement.BOTTOM,
                Boolean.TRUE);

        menu.addItem(2131296353,
                null,
                2131231115,
                ActionPlacement.BOTTOM,
                Boolean.TRUE);

        menu.addItemWithHandler(2131297067,
                null,
                2131231183,
                ActionPlacement.BOTTOM,
                new ToggleFactoryAlt(drumController,
                        2));

        menu.addItem(2131297251,
                null,
                2131231205,
                ActionPlacement.BOTTOM,
                null);

        super.populateActionMenu(menu);
    }

    @Override
    public final void onPrepareWindow() {
        // Editor and playback hold references to each other, and both need lifecycle callbacks.
        DrumKitEditor activityUiProvider = new DrumKitEditor(this);
        activityUiProvider.activity = this;
        DrumPlayback playback =
                new DrumPlayback(this,
                        3);
        activityUiProvider.playback = playback;
        playback.editor = activityUiProvider;

        addLifecycleListener(playback);

        activityUiProvider.history = new EditHistory(6);
        // The editor's id counter starts at 1000.
        activityUiProvider.idCounter = 1000;
        drumController = activityUiProvider;
        addLifecycleListener(activityUiProvider);
    }

    @Override
    public final void onAfterResume() {
        // Loads from the model only when no intent supplied a kit.
        if (drumKit == null) {
            drumKit = AppModels.getDrumKit().getDrumKit();
        }
        drumController.setDrumKit(drumKit);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSettingChanged(TaggedValue e) {
        // Any setting change refreshes the editor before the base class handles the event.
        updateUI();
        super.onEventSettingChanged(e);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        handleIntent(intent);

        super.onNewIntent(intent);
    }

    @Override
    public final void onPause() {
        drumKit = null;
        super.onPause();
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig(2131821215,
                2131821217,
                53200,
                null);
    }

    public final void handleIntent(Intent intent) {
        try {
            // A kit from an intent also sets openOnResume, which changes how back behaves in
            // closeDrawerIfOpen.
            if (intent != null && intent.getExtras() != null) {
                if (intent.hasExtra("drumKit")) {
                    Serializable drumKitSerializable = intent.getExtras()
                            .getSerializable("drumKit");
                    drumKit = (DrumKit) drumKitSerializable;
                    drumController.openOnResume = true;
                    return;
                }
            }
        }
        catch (Exception e) {
            App.logger.error(e,
                    "Could not parse intent");
        }
    }

}
