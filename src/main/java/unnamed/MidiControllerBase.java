/*
 * Bridges MIDI devices and set-list key actions to the current activity. openControllers opens the
 * output and input devices named in the set-list settings and registers this object for incoming
 * messages. closeControllers disconnects both and drops them, so a later open builds them afresh.
 * Incoming messages are moved onto the UI thread: song-select messages in a TaskRunner3, all
 * others in a MidiInputRunnable. Set-list actions either forward remote-control commands to the
 * activity, when it implements RemoteControlTarget, or scroll the song navigator.
 */
package unnamed;

import de.ralribex.chords.setlist.model.SetListAction;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.droid.widget.Animator;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MidiControllerBase implements MidiEventListener, SetListActionListener {

    public final BaseActivity activity;

    /**
     * openControllers, getInputController and non-song messages fall back to activity when this is
     * null.
     */
    public BaseActivity currentActivity;

    /**
     * Set only when the initial activity implements RemoteControlTarget; set-list actions 6 to 9
     * do nothing without it.
     */
    public RemoteControlTarget midiSender;

    public MidiReceivingConnector outputController;

    public MidiDeviceController inputController;

    public final SetListKeyMapper eventDispatcher;

    public final ShowcaseAdapterHolder songNavigator;

    public MidiControllerBase(BaseActivity initialActivity) {
	this.activity = initialActivity;
	this.currentActivity = initialActivity;
	eventDispatcher = new SetListKeyMapper(initialActivity);
	eventDispatcher.fallbackHandler = this;
	ShowcaseAdapterHolder navigator = new ShowcaseAdapterHolder(2, false);
	navigator.secondary = new Animator(new ActionDispatcher3(10, navigator));
	songNavigator = navigator;
	if (initialActivity instanceof RemoteControlTarget) {
	    this.midiSender = (RemoteControlTarget) initialActivity;
	}
    }

    @Override
    public final void onMidiEvent(String midiMessage) {
	// Only messages shaped like "SongSel(...)" count as song selection, and only when the
	// extracted text is an integer; other song-select payloads are dropped.
	if (midiMessage.startsWith("SongSel(") && midiMessage.endsWith(")")) {
	    String songNumberString = Utils.trimRange(midiMessage, 1, 8);
	    App.logger.debug("handleMidiEvent: songNumberString: " + songNumberString);
	    if (NumberUtils.isInteger(songNumberString)) {
		ActivityHelper.runOnUiThreadSafely(currentActivity, new TaskRunner3(22, this, songNumberString));
	    }
	} else {
	    BaseActivity uiActivity = currentActivity != null ? currentActivity : activity;
	    ActivityHelper.runOnUiThreadSafely(uiActivity,
		    new MidiInputRunnable(this, uiActivity, midiMessage, 7));
	}
    }

    @Override
    public boolean onSetListAction(SetListAction action) {
	App.logger.debug("onSetListAction: " + action);
	// cases are the ordinals of SetListAction
	switch (action.ordinal()) {

	// Ordinals 6 to 9 send remote-control command 3 with arguments 1 to 4; each returns true only
	// if midiSender exists and otherwise falls through to false.
	case 6:
	    if (midiSender != null) {
		midiSender.onRemoteControl(3, 1);
		return true;
	    }
	    break;
	case 7:
	    if (midiSender != null) {
		midiSender.onRemoteControl(3, 2);
		return true;
	    }
	    break;
	case 8:
	    if (midiSender != null) {
		midiSender.onRemoteControl(3, 3);
		return true;
	    }
	    break;
	case 9:
	    if (midiSender != null) {
		midiSender.onRemoteControl(3, 4);
		return true;
	    }
	    break;
	case 3:
	    if (songNavigator.primary != null) {
		// Scrolls by one visible page, negated for ordinal 3: a visible height of 800 gives an
		// offset of -800, while ordinal 2 uses +800.
		int pageSize = songNavigator.primary != null? (int) ((ViewScroller) songNavigator.primary).getVisibleHeight(): 0;
		pageSize *= -1;
		songNavigator.scrollByOffset(pageSize);
		return true;
	    }
	    break;
	case 2:
	    if (songNavigator.primary != null) {
		int pageSize = songNavigator.primary != null? (int) ((ViewScroller) songNavigator.primary).getVisibleHeight(): 0;
		songNavigator.scrollByOffset(pageSize);
		return true;
	    }
	    break;
	case 5:
	    if (songNavigator.primary != null) {
		// Ordinals 5 and 4 scroll by a fixed dimension converted to pixels, negative for 5.
		songNavigator.scrollByOffset(App.settingsStore.dimenToPx(2131165275) * -1);
		return true;
	    }
	    break;
	case 4:
	    if (songNavigator.primary != null) {
		songNavigator.scrollByOffset(App.settingsStore.dimenToPx(2131165275));
		return true;
	    }
	    break;
	default:
	    break;
	}
	// Unhandled actions, and handled ones with no target, return false, reporting the action as
	// not handled.
	return false;
    }

    public final void openControllers() {
	// Nothing opens unless MIDI access is enabled in the set list and the device supports MIDI; a
	// device name of null or "-" leaves that direction closed.
	if (AppModels.getSetList().midiAccess
		&& MidiDeviceNames.isSupported(currentActivity != null ? currentActivity : activity)) {
	    String selectedDevice = AppModels.getSetList().midiSendName;
	    if (selectedDevice != null && !selectedDevice.equals("-")) {
		if (outputController == null) {
		    BaseActivity usedActivity = currentActivity != null ? currentActivity : activity;
		    outputController = new MidiReceivingConnector(usedActivity);
		}
		// The contains check keeps this listener from being added twice when reopening, since the
		// list lives on the reused controller.
		if (!outputController.isConnectedTo(outputController.lastDeviceName)) {
		    CopyOnWriteArrayList<MidiEventListener> list = outputController.listeners;
		    if (!list.contains(this)) {
			list.add(this);
		    }
		    outputController.openDevice(AppModels.getSetList().midiSendName);
		}
	    }
	    selectedDevice = AppModels.getSetList().midiReceiveName;
	    if (selectedDevice != null && !selectedDevice.equals("-")) {
		// Input uses the lazily created controller and reopens only when it is not connected to
		// its last device.
		inputController = getInputController();
		if (!inputController.isConnectedTo(inputController.lastDeviceName)) {
		    inputController.openDevice(AppModels.getSetList().midiReceiveName);
		}
	    }
	}
    }

    public void onSongSelect(String songNumberString) {
	App.logger.debug("onSongSelect: songNumber: " + songNumberString);
    }

    public SetListEntry getCurrentEntry() {
	App.logger.error("Error getCurrentEntry: shouldn\'t be called");
	return null;
    }

    public String getTitle() {
	return currentActivity.getString(currentActivity.getTitleResId());
    }

    public final void closeControllers() {

	// Each controller is disconnected, unregistered and set to null, so openControllers builds new
	// ones next time; the output side also removes this listener first.
	if (inputController != null) {
	    App.logger.debug("MidiControllerBase.close");
	    inputController.disconnectDevice(inputController.lastDeviceName);
	    inputController.unregisterCallback();
	    inputController = null;
	}

	if (outputController != null) {
	    outputController.listeners.remove(this);
	    App.logger.debug("MidiControllerBase.close");
	    outputController.disconnectDevice(outputController.lastDeviceName);
	    outputController.unregisterCallback();
	    outputController = null;
	}
    }

    public void onAttachActivity(BaseActivity baseActivity) {
    }

    public abstract void setActivity(BaseActivity activity);

    public final MidiDeviceController getInputController() {
	if (inputController == null) {
	    BaseActivity usedActivity = currentActivity != null ? currentActivity : activity;
	    inputController = new MidiDeviceController(usedActivity);
	}
	return inputController;
    }
}
