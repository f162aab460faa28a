package unnamed;

import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiInputPort;

/**
 * Runs on the MIDI sender's I/O thread once a device and its input port are open: a device that
 * was open before is closed, then the new one is used for sending.
 */
public final class MidiPortOpenTask implements Runnable {

    public final MidiSenderState sender;
    public final MidiDevice device;
    public final MidiInputPort port;
    public final MidiDeviceInfo info;
    public final int kind;

    public MidiPortOpenTask(MidiSenderState sender, MidiDevice device, MidiInputPort port, MidiDeviceInfo info, int kind) {
        this.sender = sender;
        this.device = device;
        this.port = port;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (sender.device != null && sender.device != device) {
            sender.close();
        }
        sender.device = device;
        sender.inputPort = port;
        App.logger.info("MIDI output opened: " + MidiDeviceNames.nameOf(info));
    }
}
