/*
 * Runs the full-screen metronome. A MetronomeController drives the view and time text, and a
 * ButtonBinder ties the speed seek bar to the tempo. Start and stop requests from accepts go
 * through startOrCountIn, startMetronome and stopMetronome. Starting either plays in place, or,
 * when background play or dimming is set, hands playback to MetronomeService (and optionally
 * DimActivity) and finishes this activity. restartMetronome sets restartingFromTempo around a
 * stop-then-start cycle so that the sound notification and the original start time carry over.
 * Both resuming and pausing stop playback.
 */
package de.bravitro.droid.metro;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.ralribex.droid.dim.DimActivity;
import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.SeekBarCC;
import de.bravitro.droid.R;

import unnamed.ActionClickListener4;
import unnamed.EditorItemActionHandler;
import unnamed.ActionPlacement;
import unnamed.ActionSheet;
import unnamed.ActivityHelper;
import unnamed.ActivityLauncher;
import unnamed.App;
import unnamed.AppModels;
import unnamed.AppNavigator;
import unnamed.ArrayPool;
import unnamed.BackoffPolicy;
import unnamed.BarTypes;
import unnamed.BaseActivity;
import unnamed.ButtonBinder;
import unnamed.DelayedRunnable;
import unnamed.DisplayMode;
import unnamed.ExpandableSettingsGroup;
import unnamed.FinishActivityTask;
import unnamed.ItemActionHandler;
import unnamed.MenuBuilder2;
import unnamed.MetronomeController;
import unnamed.MetronomeControl;
import unnamed.MetronomeDialog;
import unnamed.MetronomeSettings;
import unnamed.MetronomeSoundHelper;
import unnamed.MetronomeToggle;
import unnamed.ReceiverInfo;
import unnamed.ResourceConfig;
import unnamed.StoreGroup;
import unnamed.SubMenuAction;
import unnamed.SwitchPreferenceItem;
import unnamed.TempoCalculator;
import unnamed.TimerNotifier;
import unnamed.ToggleListener;
import unnamed.ToggleSwitchListener;
import unnamed.Tracker;
import unnamed.VolumeListener;

/**
 * The Metronome
 */
public class MetronomeActivity extends BaseActivity {

    public static final int DEFAULT_ID = 0;
    /**
     * Enabled in initContent and kept on in onPrepareWindow; it is switched to dim or plain mode
     * when playback starts and reset on every stop.
     */
    public final Tracker tracker = new Tracker(12, "braviTroMetro");
    public ButtonCC tempoButton;
    public ButtonCC startStopButton;
    public MetronomeView metronomeView;
    public MetronomeController metronomeController;
    public SeekBarCC speedSeekBar;
    public ButtonBinder seekBarHandler;
    public FinishActivityTask menuHandler;
    public View rootView;
    /**
     * Created on the first count-in request and never cleared in this class; while it is set,
     * count-in requests do nothing.
     */
    public MetronomeDialog countInDialog;
    public MetronomeSoundHelper metronomeSound;
    /**
     * True from the service handoff until the next stop. While it is true, stopMetronome leaves
     * MetronomeService running, which lets the onPause that follows finishSelf keep the service
     * alive.
     */
    public boolean serviceStarted = false;
    /**
     * True only inside restartMetronome; it stops a stop-then-start cycle from cancelling the
     * notification, re-preparing the sound or losing the start time.
     */
    public boolean restartingFromTempo = false;
    public View panelTop;
    public View panelSecond;
    public View panelThird;
    public View panelFourth;
    public View panelFifth;
    public View panelSixth;
    /**
     * Taken from the view with the nav_settings id; in narrow layouts it is shown in place of the
     * six panels.
     */
    public View simpleLayoutPanel;

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_metronome;
    }

    @Override
    public final int getForcedOrientation() {
        return R.id.menu_metronome;
    }

    @Override
    public final int getHelpId() {
        return 50500;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_metro;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.METRONOME;
    }

    @Override
    public final int getTitleResId() {
        return R.string.metronome;
    }

    @Override
    public final ItemActionHandler getContentDelegate() {
        if (contentDelegate == null) {
            contentDelegate = new EditorItemActionHandler(this, this, 4);
        }
        return contentDelegate;
    }

    @Override
    public final ReceiverInfo getReceiverInfo() {
        if (menuHandler == null) {
            menuHandler = new FinishActivityTask(this);
        }
        return menuHandler;
    }

    /**
     * Sets the start/stop button's label and icon: stop/ic_stop while playing, start/ic_play after
     * a stop.
     */
    private void handleMenuClick(int textId, int iconId) {
        startStopButton.setText(Integer.valueOf(textId));
        startStopButton.setIcon(iconId);
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        // 0 and 8 are VISIBLE and GONE. The root view is shown only when the screen is taller than
        // 500dp, so a 480dp height hides it.
        rootView.setVisibility(App.sensorHelper.getScreenHeightDp() > 500 ? 0 : 8);
        metronomeController.loadSettings();
        metronomeController.updateVisibility();
        // The bar type is read from backlightBrightness and looked up by value in BarTypes. If
        // nothing matches, barName stays empty and so does the button text.
        int barType = AppModels.getMetronome().backlightBrightness;
        String barName = "";
        for (int i = 0; i < BarTypes.barValues.length; i++) {
            if (BarTypes.barValues[i] == barType) {
                barName = BarTypes.getBarNames()[i];
                break;
            }
        }
        int index = barName.indexOf(" ");
        // Only the text before the first space is shown. A name with no space, or one starting
        // with a space (index 0), is shown whole.
        tempoButton.setText((index > 0 ? barName.substring(0, index) : barName));
        // The seek bar helper may not exist yet, so it is refreshed only when present.
        if (seekBarHandler.SM != null) {
            seekBarHandler.SM.refresh();
        }
        boolean horizontal = App.sensorHelper.getScreenWidthDp() > 480;
        // Wider than 480dp shows all six panels and hides the simple panel; anything narrower does
        // the reverse.
        if (horizontal) {
            panelTop.setVisibility(View.VISIBLE);
            panelSecond.setVisibility(View.VISIBLE);
            panelThird.setVisibility(View.VISIBLE);
            panelFourth.setVisibility(View.VISIBLE);
            panelFifth.setVisibility(View.VISIBLE);
            panelSixth.setVisibility(View.VISIBLE);
            simpleLayoutPanel.setVisibility(View.GONE);
            return;
        }
        panelTop.setVisibility(View.GONE);
        panelSecond.setVisibility(View.GONE);
        panelThird.setVisibility(View.GONE);
        panelFourth.setVisibility(View.GONE);
        panelFifth.setVisibility(View.GONE);
        panelSixth.setVisibility(View.GONE);
        simpleLayoutPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean accepts(int id) {
        switch (id) {
            case R.id.action_metro:
                // The start/stop button toggles playback depending on whether the controller is
                // running.
                if (metronomeController.running) {
                    stopMetronome();
                } else {
                    startOrCountIn();
                }
                return true;
            case R.id.action_start:
                startOrCountIn();
                return true;
            case R.id.action_stop:
                stopMetronome();
                return true;
            case R.id.action_toggleViews:
                MetronomeSettings settings = AppModels.getMetronome();
                // Turning panels on also clears hidePanel. The setting is saved before
                // restartMetronome, so updateUI reads the new values and a running metronome
                // restarts with them.
                boolean visible = !AppModels.getMetronome().panelVisible;
                settings.panelVisible = visible;
                if (visible) {
                    settings.hidePanel = false;
                }
                settings.save(null);
                restartMetronome();
                return true;
            case R.id.action_speedDown:
                // Each button moves the seek bar by 5 or 10 steps from its current progress.
                seekBarHandler.SM.setProgress(seekBarHandler.SM.getProgress() - 5);
                return true;
            case R.id.action_speedDown10:
                seekBarHandler.SM.setProgress(seekBarHandler.SM.getProgress() - 10);
                return true;
            case R.id.action_speedUp:
                seekBarHandler.SM.setProgress(seekBarHandler.SM.getProgress() + 5);
                return true;
            case R.id.action_speedUp10:
                seekBarHandler.SM.setProgress(seekBarHandler.SM.getProgress() + 10);
                return true;
            case R.id.nav_settings:
                // Playback stops before the settings sheet opens; the sheet is filled with its
                // switches and submenu and then shown as a dialog.
                stopMetronome();
                ExpandableSettingsGroup sb = new ActionSheet(
                        this,
                        50530,
                        R.string.metronome,
                        R.string.settings,
                        R.drawable.ic_metro);

                sb.addChild(new SwitchPreferenceItem(this, 11), false);
                sb.addChild(new SwitchPreferenceItem(this,
                        50528,
                        R.string.countIn,
                        R.string.countInDescription,
                        12), false);
                sb.addChild(new SwitchPreferenceItem(this, 13), false);
                sb.addChild(new SwitchPreferenceItem(this, 14), false);
                sb.addChild(new SwitchPreferenceItem(this, 16), false);
                sb.addChild(new SwitchPreferenceItem(this, 18), false);
                sb.addChild(new SubMenuAction(this, 1), false);

                AppNavigator.showInstanceDialog(this, sb);
                return true;
            default:
                return super.accepts(id);
        }
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.metronome);
        tracker.setEnabled(true);
        setGestureFlags(true, false, true, false);
        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        metronomeSound = new MetronomeSoundHelper(this, new BackoffPolicy(12), "metro", R.string.metronome, R.drawable.ic_metro);
        metronomeView = (MetronomeView) findViewById(R.id.metronome);
        metronomeView.setClickable(true);
        metronomeView.setOnClickListener(new ActionClickListener4(9, this));
        speedSeekBar = (SeekBarCC) findViewById(R.id.speedSeekBar);
        TextView timeView = (TextView) findViewById(R.id.timeView);

        // No update frame is passed here, unlike the embedded panel. The controller is registered
        // for lifecycle callbacks right after it is set up.
        metronomeController = new MetronomeController(this, metronomeView, timeView, null);
        metronomeController.barTextView = (TextView) findViewById(R.id.barTextView);
        metronomeController.timeTextView = (TextView) findViewById(R.id.timeTextView);
        addLifecycleListener(metronomeController);
        ArrayPool propertyModel = new ArrayPool(12);
        seekBarHandler = new ButtonBinder(this, speedSeekBar, findViewById(R.id.bpmView), propertyModel,
                new MetronomeControl(this),
                new ToggleListener(this));
        rootView = findViewById(R.id.root);
        panelTop = findViewById(R.id.panelTop);
        panelSecond = findViewById(R.id.panelSecond);
        panelThird = findViewById(R.id.panelThird);
        panelFourth = findViewById(R.id.panelFourth);
        panelFifth = findViewById(R.id.panelFifth);
        panelSixth = findViewById(R.id.panelSixth);
        simpleLayoutPanel = findViewById(R.id.nav_settings);
        tempoButton = (ButtonCC) findViewById(R.id.action_tempo);
        startStopButton = (ButtonCC) findViewById(R.id.action_metro);
        setupButton(R.id.action_speedDown10);
        setupButton(R.id.action_speedDown);
        setupButton(R.id.action_speedUp);
        setupButton(R.id.action_speedUp10);

        // Intent extras are handled last, once every view and helper above exists.
        handleIntentExtras(getIntent());
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menuBuilder) {
        ActivityHelper.addToolbarButtons(this, menuBuilder);
        menuBuilder.ignoreCase = true;

        menuBuilder.addItem(R.id.nav_settings, null, R.drawable.ic_more_vert, ActionPlacement.BOTTOM, null);
        menuBuilder.addItem(R.id.panelTop, 2131820775, null, ActionPlacement.BOTTOM, new ToggleSwitchListener(this, 1));
        menuBuilder.addItem(R.id.panelSecond, R.string.countIn, null, ActionPlacement.BOTTOM, new MetronomeToggle(this, 1));
        menuBuilder.addItem(R.id.panelThird, R.string.volume, null, ActionPlacement.BOTTOM, new VolumeListener(this, 1));
        menuBuilder.addItem(R.id.panelFifth, R.string.bpm, null, ActionPlacement.BOTTOM, new MetronomeControl(this));
        menuBuilder.addItem(R.id.panelFourth, R.string.lightenBackground, null, ActionPlacement.BOTTOM, new ToggleListener(this));
        menuBuilder.addItem(R.id.panelSixth, R.string.dimScreen, null, ActionPlacement.BOTTOM, new ToggleSwitchListener(this, 0));
        menuBuilder.addItem(R.id.action_vibrate, R.string.vibrate, null, ActionPlacement.BOTTOM, new MetronomeToggle(this, 0));
        menuBuilder.addItem(R.id.action_toggleViews, R.string.hide, null, ActionPlacement.BOTTOM, new VolumeListener(this, 0));

        menuBuilder.addItem(R.id.action_tempo, R.string.tempo, null, ActionPlacement.BOTTOM2, null);
        menuBuilder.addItem(R.id.bpmView, R.string.beatsPerBar, R.drawable.ic_metro_options, ActionPlacement.BOTTOM2, null);
        menuBuilder.addItem(R.id.action_metro, R.string.start, R.drawable.ic_play, ActionPlacement.BOTTOM2, null);
        super.populateActionMenu(menuBuilder);
    }

    @Override
    public final void onPrepareWindow() {
        tracker.keepOn = true;
    }

    @Override
    public final void onAfterResume() {
        // serviceStarted is cleared first, so the stopMetronome below also stops MetronomeService.
        // The broadcast closes any dim screen. Coming back from a handoff therefore always lands
        // in a stopped state.
        ActivityLauncher.finishOthers(this);
        serviceStarted = false;
        sendBroadcast(new Intent("finishDimActivity"));
        stopMetronome();
        seekBarHandler.onResume();
    }

    @Override
    public final void onPause() {
        try {
            stopMetronome();
            // Any exception from stopping or pausing is logged instead of being rethrown.
            seekBarHandler.onPause();
            super.onPause();
        } catch (Exception e) {
            App.logger.error(e);
        }
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://app.example/docs/metronome/metronome-overview/", R.string.metronome, 50500);
    }

    @SuppressWarnings("deprecation")
    public final void startMetronome() {
        // Handoff path: taken when either background play or dimming is enabled.
        if (AppModels.getMetronome().backgroundFlag || AppModels.getMetronome().dimEnabled) {
            serviceStarted = true;
            TimerNotifier.showToast(this, R.string.metronome);
            // The sound helper's state is captured before any earlier service is stopped and
            // passed to the new service as redirectBundle.
            Bundle state = metronomeSound.getState();
            try {
                stopService(new Intent(this, MetronomeService.class));
            } catch (Exception e) {
                App.logger.error(e);
            }
            try {
                Intent iService = new Intent(this, MetronomeService.class);
                iService.putExtra("redirectActivitiy", "metro");
                iService.putExtra("redirectBundle", state);
                TimerNotifier.startServiceCompat(this, iService);
            } catch (Exception e2) {
                App.logger.error(e2);
            }
            if (AppModels.getMetronome().dimEnabled) {
                Intent dimIntent = new Intent(this, DimActivity.class);
                dimIntent.putExtra("redirectActivitiy", "metro");
                dimIntent.putExtra("redirectBundle", (String) null);
                // NO_HISTORY keeps the dim screen out of the back stack once the user leaves it.
                dimIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(dimIntent);
            }
            // The onPause that follows calls stopMetronome with serviceStarted still true, so the
            // new service keeps running.
            finishSelf();
            return;
        }
        handleMenuClick(R.string.stop, R.drawable.ic_stop);
        DisplayMode displayMode = AppModels.getMetronome().wakeLockMode;
        // A missing mode falls back to Dim. Ordinal 0 applies dim level 6, ordinal 1 applies plain
        // mode, and any other mode changes nothing.
        if (displayMode == null) {
            displayMode = DisplayMode.Dim;
        }
        switch (displayMode.ordinal()) {
            case 0:
                tracker.applyDim(this, 6);
                break;
            case 1:
                tracker.applyPlain(this);
                break;
        }
        if (!restartingFromTempo) {
            // On a restart the helper stayed active through the stop, so it is not prepared again.
            metronomeSound.prepare();
        }
        // A restart keeps the original start time of the running metronome
        long startTime = metronomeController.startTime;
        // The value is read before start() and written back after it, so on a restart whatever
        // start() assigns is replaced.
        metronomeController.start();
        if (restartingFromTempo) {
            metronomeController.startTime = startTime;
        }
        updateVisibility();
    }

    public final void stopMetronome() {
        metronomeController.stop();
        // The service is stopped here unless playback was just handed to it; the flag is cleared
        // either way.
        if (!serviceStarted) {
            try {
                stopService(new Intent(this, MetronomeService.class));
            } catch (Exception e) {
                App.logger.error(e);
            }
        }
        serviceStarted = false;
        // The notification is cancelled only on a real stop, not during a restart.
        if (!restartingFromTempo) {
            MetronomeSoundHelper sound = metronomeSound;
            if (sound.active) {
                sound.active = false;
                TimerNotifier.cancelNotification(sound.context);
            }
        }
        handleMenuClick(R.string.start, R.drawable.ic_play);
        tracker.reset();
        updateVisibility();
    }

    public final void updateVisibility() {
        // The seek bar is hidden only when hidePanel is set and the metronome is running.
        if (AppModels.getMetronome().hidePanel && metronomeController.running) {
            speedSeekBar.setVisibility(View.GONE);
        } else {
            speedSeekBar.setVisibility(View.VISIBLE);
        }
    }

    public final void restartMetronome() {
        // When running, it stops, rebuilds the UI and starts again with restartingFromTempo set;
        // when idle, it only rebuilds the UI.
        if (metronomeController.running) {
            restartingFromTempo = true;
            stopMetronome();
            updateUI();
            startMetronome();
            restartingFromTempo = false;
            return;
        }
        updateUI();
    }

    public final void startOrCountIn() {
        // Running this starts playback, either at once or when the count-in dialog completes.
        DelayedRunnable startRunnable = new DelayedRunnable(2, this);
        if (AppModels.getMetronome().countInEnabled) {
            if (countInDialog == null) {
                int barType = AppModels.getMetronome().backlightBrightness;
                TempoCalculator countInTempoCalculator = new TempoCalculator();
                countInTempoCalculator.setBarType(barType);
                int countInBeats = countInTempoCalculator.beats;
                // The beat length in ms gives the BPM, e.g. 500 ms → 60000/500 = 120 and 700 ms →
                // 85 after truncation. A value of 0 gives Infinity, which the cast turns into
                // Integer.MAX_VALUE.
                int countInBpm = (int) (60000.0F / AppModels.getMetronome().backlightTimeout);
                countInDialog = new MetronomeDialog(this, this, countInBeats, countInBpm, startRunnable);
                countInDialog.show();
                return;
            }
            // A dialog already exists, so the request is dropped without starting.
            return;
        }
        // Without count-in, playback starts at once.
        startRunnable.run();
    }
}
