/*
 * Shows the practice screen: a fretboard and an optional tab view, driven by the practice model
 * stored in AppModels.getPractice(). onResume picks up that model, stops any playback and builds
 * or reuses a TabPlaybackListener controller that feeds both views. It hands that controller to
 * practiceController and registers this fragment and the controller's listener on the model and
 * its timing model; onPause stops playback and removes those registrations again. accepts handles
 * the toolbar buttons, and onSetup redraws button states from directionEnabled, practiceRunning
 * and whether practiceController is running.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.drawable.Drawable;
import android.view.View;

import de.ralribex.chords.practice.model.PracticeDirection;
import de.ralribex.chords.practice.model.PracticeModelType;
import de.ralribex.chords.practice.model.TimingModel;
import de.ralribex.droid.widget.Animator;
import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.tab.TabView;
import de.bravitro.droid.timing.TimingCC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public final class PracticeFragment extends FragmentBase implements PropertyChangeListener, PracticeListener {

    /**
     * Toggled by the mode button; true shows the direction and timing controls and expands the
     * toolbar, false shows the play button state instead.
     */
    public boolean                 directionEnabled;
    public FretboardView           fretboardView;
    public Drawable                forwardBackwardIcon;
    public Drawable                forwardIcon;
    public Drawable                backwardIcon;
    public ButtonCC                directionButton;
    /**
     * Set by propertyChange and cleared when onResume attaches a model.
     */
    public boolean                 modelChanged;
    public PracticeModel  practiceModel;
    public TabPlaybackListener     practiceModelController;
    public PreferenceStore         practiceController;
    /**
     * False while onResume swaps models and true once a model is attached; onSetup enables the
     * play button only when it is true.
     */
    public boolean                 practiceRunning;
    public ButtonCC                modeButton;
    public ButtonCC                playButton;
    public TimingCC                timingControl;
    public TabView                 tabView;
    public View                    tabContainer;

    public PracticeFragment(BaseActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public boolean accepts(int actionId) {
        // Returns true for each action id handled here and false otherwise, so unhandled ids go
        // back to the caller.
        BaseActivity host = this.host;
        PreferenceStore mu = this.practiceController;
        switch (actionId) {
            case 2131297067: // the direction button (directionButton)
                // The direction button cycles the practice direction: Backward becomes Forward,
                // ForwardBackward becomes Backward, and anything else becomes ForwardBackward. Tab
                // models only show a toast.
                if ((practiceModel instanceof PracticeTabModel)) {
                    App.dialogs.getClass();
                    AppNavigator.showToast(host, MessageType.Info, R.string.unsupportedPracticeTab);
                    break;
                }
                PracticeDirection direction = practiceModel.getPracticeDirection();
                if (direction == PracticeDirection.Backward) {
                    practiceModel.setPracticeDirection(PracticeDirection.Forward);
                }
                else if (practiceModel.getPracticeDirection() == PracticeDirection.ForwardBackward) {
                    practiceModel.setPracticeDirection(PracticeDirection.Backward);
                }
                else {
                    practiceModel.setPracticeDirection(PracticeDirection.ForwardBackward);
                }
                host.updateUI();
                break;
            case 2131296984: // the play button (playButton)
                // A running practice is stopped by clearing the timer's running flag, cancelling
                // its task and resetting the sequencer, and the task is only touched when the
                // timer is running. Otherwise playback starts.
                if (mu.isRunning()) {
                    PracticeTimer timer = mu.timer;
                    if (timer.running) {
                        timer.running = false;
                        timer.task.cancelled = true;
                    }
                    mu.sequencer.reset();
                } else {
                    mu.start();
                }
                break;
            case 2131296353: // the select-practice button (its bookmarks icon)
                String[] practiceNames = PracticeHelper.getPracticeNames();
                // A null or empty list of saved practices only shows a warning toast instead of an
                // empty picker.
                if (practiceNames == null || practiceNames.length <= 0) {
                    App.dialogs.getClass();
                    AppNavigator.showToast(host, MessageType.Warning, 
                        R.string.noEntryToSelect);
                } else {
                    Integer title =  R.string.selectPractice;
                    // PracticeSelectListener gets this fragment, so a chosen entry comes back
                    // here.
                    PracticeSelectListener selectListener = new PracticeSelectListener(this, 0);
                    ListPickerDialog dialog = new ListPickerDialog(host, 
                        StoreTexts.getGroupText(host, StoreGroup.PRACTICE), 
                        practiceNames, 
                        selectListener);
                    dialog.iconResId = R.drawable.ic_play_to_pause_24dp;
                    dialog.messageResId = title;
                    dialog.show();
                }
                break;
            case 2131298371: // the mode button (modeButton)
                // Turning direction mode on stops any running practice first; turning it off
                // leaves playback as it is. Both cases refresh the UI.
                directionEnabled = !directionEnabled;
                if (directionEnabled) {
                    PracticeTimer timer = mu.timer;
                    if (timer.running) {
                        timer.running = false;
                        timer.task.cancelled = true;
                    }
                    mu.sequencer.reset();
                }
                host.updateUI();
                break;
            case R.id.menu_pattern_editor:
                // The pattern editor opens only through runIfPurchased for the PATTERN_EDITOR
                // feature.
                App.dialogs.runIfPurchased(host, ProFeature.PATTERN_EDITOR, new DelayedRunnable(13, this));
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Reads current state only, so practiceModel, practiceController and the views must already be
     * set, which onResume does for the model and controller.
     */
    @Override
    public void onSetup() {
        fretboardView.refresh();
        ChordPadSettings practiceData = AppModels.getPractice();

        // update tabs
        if (practiceData.firstFlag) {
            // firstFlag of the practice settings decides whether the tab container is shown; when
            // hidden it is GONE, so it takes no space.
            this.tabContainer.setVisibility(View.VISIBLE);
            this.tabView.invalidate();
        } else {
            this.tabContainer.setVisibility(View.GONE);
        }

        // update play
        if (directionEnabled) {
            modeButton.setIcon(R.drawable.ic_back_forth_24dp);
        
            // Worked case: Backward shows backwardIcon, ForwardBackward shows forwardBackwardIcon,
            // and Forward or any other direction shows forwardIcon.
            if (practiceModel.getPracticeDirection() == PracticeDirection.Backward) {
                directionButton.setIconDrawable(backwardIcon);
            } else if (practiceModel.getPracticeDirection() == PracticeDirection.ForwardBackward) {
                directionButton.setIconDrawable(forwardBackwardIcon);
            } else {
                directionButton.setIconDrawable(forwardIcon);
            }

        } else {
            // The play button is enabled only when a model is attached and it has at least one
            // multi-note entry.
            playButton.setEnabled(practiceRunning && !practiceModel.multiNotes.isEmpty());
            modeButton.setIcon(R.drawable.ic_mode_24dp);
        }

        timingControl.setHideControls(!directionEnabled);
        host.toolbar.setExpanded(directionEnabled);
        // Timing text is shown while running only if the timing model reports ST active, and is
        // always hidden while stopped. Button text is set only with a collapsed toolbar, while the
        // icon is set in both cases.
        if (practiceController.isRunning()) {
            practiceModel.updateTimingModel();
            timingControl.setTextInvisible(!practiceModel.timingModel.isSTActive());

            if (!host.toolbar.isExpanded()) {
                playButton.setText(Integer.valueOf(R.string.pause));
            }
            playButton.setIcon(R.drawable.ic_pause_24dp);
        } else {
            timingControl.setTextInvisible(true);
            if (!host.toolbar.isExpanded()) {
                playButton.setText(Integer.valueOf(R.string.start));
            }
            playButton.setIcon(R.drawable.ic_play_24dp);
        }
        timingControl.updateUI();
    }
    
    @Override
    public void onResume() {
        // attach the listener of the current controller to its model
        if (this.practiceModelController != null) {
            // Re-registers the existing controller's animator listener on its model and timing
            // model, the same registrations that onPause removed.
            PracticeModel controllerModel = (PracticeModel) this.practiceModelController.songModel;
            if (controllerModel != null) {
                PracticeModelListener listener = (PracticeModelListener) this.practiceModelController.animator;
                controllerModel.listeners.add(listener);
                TimingModel timingModel = controllerModel.timingModel;
                if (timingModel != null) {
                    timingModel.addPropertyChangeListener(listener);
                }
            }
        }
        
        ChordPadSettings practiceSettings = AppModels.getPractice();
        // With no stored model, a MultiNote model is created and stored in the settings, so later
        // resumes pick up the same instance.
        if (practiceSettings.value == null) {
            practiceSettings.value = PracticeModelFactory.create(PracticeModelType.MultiNote);
        }
        PracticeModel newPracticeModel = (PracticeModel) practiceSettings.value;
        
        // detach old practice model
        if (this.practiceModel != null) {
            this.practiceModel.listeners.remove(this);
            TimingModel timingModel = this.practiceModel.timingModel;
            if (timingModel != null) {
                timingModel.removePropertyChangeListener(this);
            }
        }
        
        // Playback is stopped before the model is replaced, so the sequencer does not keep running
        // on the old model.
        PracticeTimer timer = practiceController.timer;
        if (timer.running) {
            timer.running = false;
            timer.task.cancelled = true;
        }
        practiceController.sequencer.reset();

        this.practiceModel = newPracticeModel;
        this.practiceRunning = false;

        // detach old controller
        if (this.practiceModelController != null) {
            // The old controller is removed from the sequencer's listeners before it gets a new
            // model or is replaced.
            this.practiceController.sequencer.listeners.remove(this.practiceModelController);
        }
        
        PracticeModelType newModelType = newPracticeModel.practiceModelType;
        // An existing controller is reused for a MultiNote model and only gets the new model; for
        // any other type it is torn down and rebuilt.
        if (this.practiceModelController != null && 
            newModelType ==  PracticeModelType.MultiNote) {
            
            this.practiceModelController.setModel(newPracticeModel);
        } else {
            if (this.practiceModelController != null) {
                PracticeModel controllerModel = (PracticeModel) this.practiceModelController.songModel;
                if (controllerModel != null) {
                    PracticeModelListener listener = (PracticeModelListener) this.practiceModelController.animator;
                    controllerModel.listeners.remove(listener);
                    TimingModel timingModel = controllerModel.timingModel;
                    if (timingModel != null) {
                        timingModel.removePropertyChangeListener(listener);
                    }
                }
                this.practiceModelController = null;
            }
            switch (newModelType) {
                // MultiNote and TabModel share one setup. An outer controller drives the fretboard
                // through a FretboardPracticeView that starts with fret range 1 to 1 and no
                // current beat (-1). An inner controller, set as its delegate, drives the tab view
                // without tuning and with centered items.
                case MultiNote:
                case TabModel:
                    TabPlaybackListener tabControllerMulti = new TabPlaybackListener(0);
                    tabControllerMulti.animator = new PracticeModelListener(tabControllerMulti);
                    this.practiceModelController = tabControllerMulti;
                    FretboardView fretboard = this.fretboardView;
                    tabControllerMulti.tabView = fretboard;
                    FretboardPracticeView controller = new FretboardPracticeView(fretboard);
                    Integer one = 1;
                    controller.showDiagram = true;
                    controller.showLabels = true;
                    controller.animator = new Animator(controller);
                    controller.firstFret = one;
                    controller.lastFret = one;
                    controller.currentBeat = -1;
                    tabControllerMulti.fretboardListener = controller;
                    
                    // set fretboard controller
                    fretboard.setFretboardViewPlug(controller);

                    TabView openedTabView = this.tabView;
                    TabPlaybackListener innerController = new TabPlaybackListener(1);
                    innerController.animator = new Animator(innerController);
                    this.practiceModelController.delegate = innerController;
                    innerController.tabView = openedTabView;
                    openedTabView.setShowTuning(false);
                    openedTabView.setCenterItems(true);
                    this.practiceModelController.setModel(newPracticeModel);
                    break;
                default:
                    // Any other model type only logs a warning and leaves practiceModelController
                    // null.
                    App.logger.warn("No PracticeModelController defined for PracticeModelType: " + newPracticeModel.practiceModelType);
                    break;
            }

            // attach new controller
            TabPlaybackListener newController = this.practiceModelController;
            PracticeModel controllerModel = (PracticeModel) newController.songModel;
            if (controllerModel != null) {
                // The controller's animator is the listener registered here and removed again in
                // onPause.
                PracticeModelListener listener = (PracticeModelListener) newController.animator;
                controllerModel.listeners.add(listener);
                TimingModel timingModel = controllerModel.timingModel;
                if (timingModel != null) {
                    timingModel.addPropertyChangeListener(listener);
                }
            }
        }
        
        // practiceController gets the controller even when it was reused, so it matches the
        // current model after every resume.
        this.practiceController.setController(this.practiceModelController);
        if (this.practiceModel == null) {
            this.practiceModel = PracticeModelFactory.create(PracticeModelType.MultiNote);
        }
        this.practiceModel.updateTimingModel();
        // The practice model's timing model is published in AppModels.timingModel after
        // updateTimingModel refreshes it.
        AppModels.timingModel = practiceModel.timingModel;
        this.practiceRunning = true;
        
        // attach practice model
        this.modelChanged = false;
        // modelChanged is reset just before this, so only changes after this registration mark the
        // model as changed.
        newPracticeModel.listeners.add(this);
        TimingModel newTimingModel = newPracticeModel.timingModel;
        if (newTimingModel != null) {
            newTimingModel.addPropertyChangeListener(this);
        }
    }

    @Override
    public void onPracticeFinish(PracticeEvent playbackEvent) {
        // Finish, pause and start refresh the host UI; stop and resume do nothing here.
        this.host.updateUI();
    }
    
    @Override
    public void onPracticePause(PracticeEvent playbackEvent) {
        this.host.updateUI();
    }
    
    @Override
    public void onPracticeStop(PracticeEvent playbackEvent) {}

    @Override
    public void onPracticeResume(PracticeEvent playbackEvent) {}
    
    @Override
    public void onPracticeStart(PracticeEvent playbackEvent) {
        this.host.updateUI();
    }
    
    @Override
    public void onPause() {
        // Stops playback, then removes both listener registrations made in onResume, so the models
        // keep no reference to this fragment.
        PracticeTimer timer = this.practiceController.timer;
        // Same stop sequence as in accepts and onResume: flag cleared and task cancelled only
        // while running, sequencer reset in every case.
        if (timer.running) {
            timer.running = false;
            timer.task.cancelled = true;
        }
        this.practiceController.sequencer.reset();

        // detach controller listener
        if (this.practiceModelController != null) {
            PracticeModel controllerModel = (PracticeModel) this.practiceModelController.songModel;
            if (controllerModel != null) {
                PracticeModelListener listener = (PracticeModelListener) this.practiceModelController.animator;
                controllerModel.listeners.remove(listener);
                TimingModel timingModel = controllerModel.timingModel;
                if (timingModel != null) {
                    timingModel.removePropertyChangeListener(listener);
                }
            }
        }
        
        // detach practice model
        if (this.practiceModel != null) {
            this.practiceModel.listeners.remove(this);
            TimingModel timingModel = this.practiceModel.timingModel;
            if (timingModel != null) {
                timingModel.removePropertyChangeListener(this);
            }
        }        
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any property change from a timing model this fragment is registered on marks the model
        // as changed, without inspecting the event.
        this.modelChanged = true;
    }

}
