package unnamed;

import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;
import android.os.Handler;

/**
 * Watches MIDI devices coming and going while the MIDI player is on: a device plugged in whose
 * name is the configured one is opened like at the start, and the open device is closed when it
 * is removed.
 */
public final class MidiDeviceWatcher extends MidiManager.DeviceCallback {

    public final int kind;
    public final MidiSenderState sender;

    public MidiDeviceWatcher(int kind, MidiSenderState sender) {
        this.kind = kind;
        this.sender = sender;
    }

    @Override
    public void onDeviceAdded(MidiDeviceInfo info) {
        String selected = AppModels.getSetList().midiSendName;
        if (sender.device == null && TextCompare.equal(selected, MidiDeviceNames.nameOf(info))) {
            ((MidiManager) sender.midiManager).openDevice(info, new MidiDeviceOpenListener(sender, info),
                    (Handler) sender.mainHandler);
        }
    }

    @Override
    public void onDeviceRemoved(MidiDeviceInfo info) {
        // only the active device, matched by id, is closed (TaskRunner3 kind 15)
        ((Handler) sender.ioHandler).post(new TaskRunner3(15, this, info));
    }
}
