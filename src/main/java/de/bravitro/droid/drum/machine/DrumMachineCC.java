/*
 * Compact drum machine panel that inflates its own children and shows a name or a
 * beat-highlighting mini view, plus a tempo label and play button. It drives a DrumMachinePlayback
 * that is created lazily on first use. Clicks on any child pass through onClick to accepts, which
 * opens the tempo property editor, toggles playback or forwards the id to the activity. The player
 * reports back through TrackListener: each tick marks the current beat, and a stop event stops the
 * panel. updateView picks the visible children from previewMode and the running state; it runs
 * after stop, after a successful start and after each setStoreItem.
 */
package de.bravitro.droid.drum.machine;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.droid.widget.ImageButton;

import unnamed.ActionAcceptor;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.ChordLyricsAdapter;
import unnamed.ContentComponent;
import unnamed.DrumMachinePlayback;
import unnamed.DrumMachineItem;
import unnamed.ScreenLifecycleListener;
import unnamed.TickEvent;
import unnamed.TrackListener;
import unnamed.PropertyEditor;
import unnamed.PropertySource;
import unnamed.Refreshable;
import unnamed.StoreItem;
import unnamed.ViewUtils;

public class DrumMachineCC extends LinearLayout implements Refreshable, ActionAcceptor, View.OnClickListener,
        TrackListener, ContentComponent, ScreenLifecycleListener {

    /**
     * Built lazily by getDrumMachinePlayer; onPause and onDestroy test it for null so they never
     * create a player just to stop it.
     */
    public DrumMachinePlayback drumMachinePlayer;

    /**
     * The constructor casts the context to BaseActivity, so inflating this view in any other
     * context throws ClassCastException.
     */
    public final BaseActivity activity;

    public View addButton;

    public TextView nameView;

    public TextView tempoView;

    public ImageButton playButton;

    public DrumMachineViewMini miniView;

    /**
     * Set only through setPreviewMode, which does not refresh; the change shows on the next
     * updateView.
     */
    public boolean previewMode;

    public PropertySource propertySource;

    public DrumMachineCC(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity) context;
    }

    private DrumMachinePlayback getDrumMachinePlayer() {
        // Created once; registering this view with the player's settings happens only at creation,
        // so it is never repeated.
        if (drumMachinePlayer == null) {
            drumMachinePlayer = new DrumMachinePlayback(activity);
            drumMachinePlayer.settings.register(this);
        }
        return drumMachinePlayer;
    }

    @Override
    public final boolean accepts(final int id) {

        if (id == 2131297027) {
            // Tempo
            PropertySource source = getPropertySource();
            PropertyEditor.edit(activity, source.getProperty("TEMPO"), source);
        } else if (id == 2131297030 || id == 2131297032) {
            activity.accepts(2131297033);
        } else if (id == 2131297036 || id == 2131297039) {
            // The play button and the mini view toggle playback; without a drum machine they
            // forward the same id as the add button.
            if (getDrumMachinePlayer().drumMachine != null) {
                if (!isPlaying()) {
                    start();
                } else {
                    stop();
                }
            } else {
                activity.accepts(2131297033);
            }
        } else {
            // Unknown ids return whatever the activity answers, while every id handled here
            // returns true.
            return activity.accepts(id);
        }
        return true;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Inflate
        final Activity activity = (Activity) getContext();
        // Inflates into this layout; every child found below comes from it and is wired to
        // onClick.
        activity.getLayoutInflater().inflate(2131492968, this);

        // Components
        miniView = findViewById(2131297039);
        miniView.setOnClickListener(this);
        addButton = findViewById(2131297030);
        addButton.setOnClickListener(this);

        // Name
        nameView = findViewById(2131297032);
        nameView.setClickable(true);
        nameView.setOnClickListener(this);

        // Tempo
        tempoView = findViewById(2131297027);
        tempoView.setClickable(true);
        tempoView.setOnClickListener(this);

        // Play
        playButton = findViewById(2131297036);
        playButton.setOnClickListener(this);
        ViewUtils.setFeedbackEnabled(playButton, false);
    }

    @Override
    public void onClick(View v) {
        // Every child click is routed by its view id, so the ids here must match the branches in
        // accepts.
        accepts(v.getId());
    }

    @Override
    public final void onStart(TickEvent event) {

        // Nothing to do
    }

    @Override
    public final void onTick(TickEvent event) {
        // Highlights the tick's beatIndex in the mini view.
        miniView.setBeatActive(event.beatIndex);
    }

    @Override
    public final void onStop(TickEvent event) {
        // A stop reported by the player releases it and refreshes the panel through stop().
        stop();
    }

    @Override
    public void onPause() {
        // Only an existing player is paused and stopped; if none was ever created there is nothing
        // to release.
        if (drumMachinePlayer != null) {
            drumMachinePlayer.onPause();
            stop();
        }
    }

    @Override
    public void onDestroy() {
        if (drumMachinePlayer != null) {
            drumMachinePlayer.onDestroy();
            stop();
        }
    }

    @Override
    public final void onPause(TickEvent event) {
        // Nothing to do
    }

    @Override
    public final void onReset(TickEvent event) {
    }

    public void setDarkBackground(boolean darkBackground) {
        miniView.setDarkBackground(darkBackground);
    }

    public DrumMachine getDrumMachine() {
        return getDrumMachinePlayer().drumMachine;
    }

    public void setDrumMachine(DrumMachine drumMachine) {

        // Proceeds when there is no player or machine yet, or when the instance differs by
        // reference. Example: with machine A loaded, passing A again does nothing, while passing B
        // switches the mini view and player to B.
        if (drumMachinePlayer == null || drumMachinePlayer.drumMachine == null || getDrumMachine() != drumMachine) {

            // Update mini view
            miniView.setDrumMachine(drumMachine);

            // Stop any playing
            DrumMachinePlayback localPlayer = getDrumMachinePlayer();
            // The running state is captured before release, so a machine that was playing restarts
            // with the new one and a stopped one stays stopped.
            boolean wasPlaying = localPlayer.settings.isRunning();
            if (wasPlaying) {
                localPlayer.release();
            }

            // Set the new drum Machine
            localPlayer.setDrumMachine(drumMachine);

            // Restart automatically
            if (wasPlaying) {
                // Starts the player directly rather than through start(), so no view refresh
                // happens here; setStoreItem refreshes afterwards.
                localPlayer.start();
            }

        }
    }

    public boolean isPlaying() {
    	return getDrumMachinePlayer().settings.isRunning();
    }

    public void start() {
        // With no drum machine set this does nothing, not even a view refresh.
        if (getDrumMachinePlayer().drumMachine != null) {
        	getDrumMachinePlayer().start();
            updateView();
        }
    }

    public void stop() {
    	// Release runs even when nothing is playing; the mini view layout is recomputed before the
    	// panel is refreshed.
    	getDrumMachinePlayer().release();
        miniView.updateLayout();
        updateView();
    }

    @Override
    public void updateView() {

        // Three layouts result. Not previewing and stopped shows the add button, name, tempo and
        // play button. Not previewing and playing shows only the mini view. Previewing shows the
        // mini view with tempo and play in either state.
        boolean playing = isPlaying();
        boolean hasDrum = getDrumMachinePlayer().drumMachine != null;
        boolean showNameView = !previewMode && !playing;
        boolean showPlayer = previewMode || !playing;

        // Name View
        addButton.setVisibility(showNameView ? VISIBLE : GONE);
        if (showNameView) {
            // Uses empty text when no machine is set.
            nameView.setText(hasDrum ? getDrumMachinePlayer().drumMachine.getName() : "");
            nameView.setVisibility(VISIBLE);
        } else {
            nameView.setVisibility(GONE);
        }

        // Mini View
        if (!showNameView) {
            miniView.setVisibility(VISIBLE);
            miniView.invalidate();
        } else {
            miniView.setVisibility(GONE);
        }

        // Player View
        if (showPlayer) {

            // Tempo
            String tempoText = getDrumMachinePlayer().drumMachine != null ? String
                    .valueOf(getDrumMachinePlayer().drumMachine.getTimingModel().getBpm()) : "";
            // The tempo text is the timing model's bpm passed through String.valueOf, or empty
            // when no machine is set.
            tempoView.setText(tempoText);
            tempoView.setVisibility(VISIBLE);

            // Button
            playButton.setImageDrawable(App.settingsStore
                    .getDrawable(playing ? 2131231336 : 2131231274));
            // The icon swaps between two drawables by playing state; in preview mode the button
            // stays visible while playing.
            playButton.setVisibility(VISIBLE);
        } else {
            tempoView.setVisibility(GONE);
            playButton.setVisibility(GONE);
        }
    }

    public PropertySource getPropertySource() {
        if (propertySource == null) {
            // Default source created lazily; setPropertySource can replace it, and the tempo
            // editor uses whichever source is current.
            propertySource = new ChordLyricsAdapter(19, this);
        }
        return propertySource;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public void setPropertySource(PropertySource propertySource) {
        this.propertySource = propertySource;

    }

    public void setStoreItem(StoreItem storeItem) {

        // A null item stops playback but leaves the current machine in the player, and a non-drum
        // item only logs an error; all three paths still refresh the view.
        if (storeItem == null) {
            stop();
        } else if (storeItem instanceof DrumMachineItem) {
            DrumMachineItem drumMachineStoreItem = (DrumMachineItem) storeItem;
            setDrumMachine(drumMachineStoreItem.getDrumMachine());
        } else {
            App.logger.error("Error setStoreItem: StoreItemDrumMachine expected");
        }
        updateView();
    }

    @Override
    public void refresh() {
        // nothing to do
    }

}
