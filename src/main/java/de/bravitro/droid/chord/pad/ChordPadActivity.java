/*
 * Hosts the chord pad screen. onPrepareWindow builds a ChordPadFragment controller with a chord
 * player, drum playback and a chord chooser, and onBeforeResume hands it the pad from the app's
 * chord pad settings or a new empty pad. A pad can also arrive as a serialized intent extra, which
 * readIntent applies to the chord pad store. Actions reach the controller first, through accepts
 * and the handlers attached in populateActionMenu. onPause writes the chordPad field and its name
 * back into the settings and saves them.
 */
package de.bravitro.droid.chord.pad;

import android.content.Intent;
import android.media.AudioManager;

import de.ralribex.chords.model.ChordPad;
import de.bravitro.droid.R;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DrumPlayback;
import unnamed.EditorItemActionHandler;
import unnamed.ActionPlacement;
import unnamed.ActivityHelper;
import unnamed.App;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.ChordChooser;
import unnamed.ChordChooserListener;
import unnamed.ChordPadFragment;
import unnamed.ChordPadSettings;
import unnamed.ChordPadStoreItem;
import unnamed.ChordPlayer;
import unnamed.ItemActionHandler;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.NavigationController;
import unnamed.PadAction;
import unnamed.PadCallback;
import unnamed.TaskDispatcher;
import unnamed.ResourceConfig;
import unnamed.StoreGroup;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TaggedValue;
import unnamed.ToggleFactoryAlt;
import unnamed.ToggleOption;
import unnamed.DrawableCache;

public class ChordPadActivity extends BaseActivity {

    /**
     * Built in onPrepareWindow and dereferenced by onBeforeResume, updateUI, accepts and the menu,
     * so it must exist before any of them run.
     */
    public ChordPadFragment padController;

    /**
     * Pad loaded from the settings or the intent; onPause saves this field. It stays null when
     * none was stored, even though the controller then works on a new pad.
     */
    public ChordPad chordPad;

    @Override
    public final int getHelpId() {
        return 54100;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_chord_pad2;
    }

    public final int getNavigationItemId() {
        return R.id.chordPad;
    }

    @Override
    public final ItemActionHandler getContentDelegate() {
        // Created once, on first request, with sharing turned on.
        if (contentDelegate == null) {
            contentDelegate = new EditorItemActionHandler(this, this, 0);
            contentDelegate.showShare = true;
        }
        return contentDelegate;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.CHORD_PAD;
    }

    @Override
    public final void updateUI() {
        // The controller refreshes before the base class updates the rest of the screen.
        padController.onSetup();
        super.updateUI();
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.chordpad);

        navigationEnabled = true;

        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // A pad passed in the intent is applied here, ahead of onBeforeResume, which reads the pad
        // from AppModels.getChordPad().
        readIntent(getIntent());
    }

    @Override
    public final void onPrepareWindow() {
        ChordPadFragment controller = new ChordPadFragment(this);
        controller.activity = this;
        controller.player = new ChordPlayer(this, new PadCallback(controller, 0));
        controller.instrumentSettings = new DrumPlayback(this, 3);
        // the chosen chords go to the pad (chooser listener mode 0)
        ChordChooser chooser = new ChordChooser(this, new ChordChooserListener(controller, 0));
        controller.keyHandler = chooser;
        registerActivityResultHandler(chooser);
        getResourceConfig().updateDelay = 200;
        controller.repeatDelay = 1000;
        padController = controller;
        addLifecycleListener(controller);
    }

    @Override
    public final void onBeforeResume() {
        ChordPad pad = AppModels.getChordPad().getChordPad();
        chordPad = pad;

        ChordPadFragment controller = padController;
        controller.chordPad = pad;
        if (pad == null) {
            controller.chordPad = new ChordPad();
        }
        // an empty pad starts in edit mode
        if (controller.chordPad.isEmpty()) {
            controller.playMode = true;
            controller.activity.runOnMainHandlerDelayed(new TaskDispatcher(17, controller), 50L);
        }

        controller.rebuildButtons();
        controller.onSetup();
    }

    @Override
    public final void onActionBarReady() {
        NavigationController navigationController = this.navigationController;
        navigationController.bottomItemCount = 10;
        navigationController.sideItemCount = 10;
    }

    /**
     * Acts only when a "chordPad" extra is present. A value that fails to deserialize or cast is
     * caught and logged, leaving chordPad as it was.
     */
    public final void readIntent(Intent intent) {
        try {
            if (intent != null && intent.getExtras() != null && intent.hasExtra("chordPad")) {
                ChordPad pad = chordPad = (ChordPad) intent.getExtras().getSerializable("chordPad");
                AppModels.applyStoreItem(StoreGroup.CHORD_PAD, new ChordPadStoreItem(pad));
            }
        } catch (Exception x) {
            App.logger.error(x, "Could not parse intent");
        }
    }


    @Override
    public final void onNewIntent(Intent intent) {
        // The pad is read before the superclass handles the intent.
        readIntent(intent);

        super.onNewIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        ChordPadSettings c = AppModels.getChordPad();
        c.value = chordPad;
        if (chordPad != null) {
            c.named = chordPad.getName();
        }
        c.save(null);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSettingChanged(TaggedValue setting) {
        updateUI();
        super.onEventSettingChanged(setting);
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://docs.example/docs/chord-pad/chord-pad-overview/", R.string.chordPad, 54100);
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_music_notes;
    }

    @Override
    public final int getTitleResId() {
        return R.string.chordPad;
    }

    @Override
    public final boolean closeDrawerIfOpen() {
        ChordPadFragment controller = padController;
        boolean beatVisible = controller.beatVisible;
        if (beatVisible) {
            // Toggled from true, so visible is always false here and the inner branch always runs.
            boolean visible = controller.beatVisible = !beatVisible;
            if (!visible) {
                controller.playMode = false;
            }
            controller.activity.navigationController.setBottomHidden(visible);
            controller.onSetup();
            return true;
        }
        return super.closeDrawerIfOpen();
    }

    @Override
    public final boolean accepts(int id) {
        // The controller gets the first chance at every action id; ids it does not handle go to
        // the superclass.
        if (padController.accepts(id)) {
            return true;
        }
        return super.accepts(id);
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        ActivityHelper.addToolbarButtons(this, menu);
        {
            // One long-click handler serves all three hidden toolbar items below.
            PadAction listener = new PadAction(padController, 0);

            // Resize
            MenuItemInfo rotate = menu.add(R.id.changeSize, R.string.baseSize, R.drawable.ic_expand, ActionPlacement.HIDDEN, null);
            rotate.setOnLongClick(listener);
            rotate.setToolbar();

            // Rotate
            MenuItemInfo rotateRow = menu.add(R.id.rotate, R.string.rotateRow, R.drawable.ic_rotate_right, ActionPlacement.HIDDEN,
                    null);
            rotateRow.setOnLongClick(listener);
            rotateRow.setToolbar();

            // Strumming Pattern Icon
            MenuItemInfo pattern = menu.add(R.id.autoStrum, R.string.autoStrum, R.drawable.ic_play_arrow, ActionPlacement.HIDDEN, null);
            pattern.setOnLongClick(listener);
            pattern.setToolbar();
        }

        // The drum kit and keyboard items toggle through ToggleOption modes 0 and 1 and are forced
        // visible; their long clicks map to pad actions 7 and 8.
        MenuItemInfo drumKit = menu.addItemWithHandler(R.id.showDrumKit, null, R.drawable.ic_drums, ActionPlacement.BOTTOM, new ToggleOption(padController, 0));
        drumKit.visible = Boolean.TRUE;
        drumKit.setOnLongClick(new PadAction(padController, 7));
        MenuItemInfo keyboard = menu.addItemWithHandler(R.id.showKeyboard, null, R.drawable.ic_keyboard, ActionPlacement.BOTTOM, new ToggleOption(padController, 1));
        keyboard.visible = Boolean.TRUE;
        keyboard.setOnLongClick(new PadAction(padController, 8));
        menu.add(R.id.beatOnOff, null, R.drawable.ic_beat, ActionPlacement.BOTTOM, null).setOnLongClick(new PadAction(padController, 9));

        // Each activator pairs two pad actions: the first enables the button, the second shows it.
        menu.add(R.id.startStop, null, R.drawable.ic_play_arrow, ActionPlacement.BOTTOM, true).setActivator(new DrawableCache(21, new PadAction(padController,
                10), new PadAction(padController, 11)));
        menu.add(R.id.volumeUp, null, R.drawable.ic_volume_up, ActionPlacement.BOTTOM, true).setActivator(new DrawableCache(21, new PadAction(
                padController, 12), new PadAction(padController, 1)));
        menu.add(R.id.clear, null, R.drawable.ic_clear, ActionPlacement.BOTTOM, true).setActivator(new DrawableCache(21, new PadAction(padController,
                2), new PadAction(padController, 3)));
        menu.add(R.id.volume, null, R.drawable.ic_volume, ActionPlacement.BOTTOM, true).setActivator(new DrawableCache(21, new PadAction(padController,
                4), new PadAction(padController, 5)));

        MenuItemInfo a = menu.addItemWithHandler(R.id.lockOrder, null, R.drawable.ic_lock_outline, ActionPlacement.BOTTOM, new ToggleFactoryAlt(
                padController, 1));
        a.setOnLongClick(new PadAction(padController, 6));

        super.populateActionMenu(menu);
    }

}
