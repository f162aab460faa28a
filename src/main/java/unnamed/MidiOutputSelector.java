package unnamed;

import android.media.midi.MidiDevice;
import android.media.midi.MidiManager;
import android.media.midi.MidiOutputPort;
import android.media.midi.MidiSender;

import de.bravitro.droid.R;
import de.bravitro.droid.midi.log.MidiTestActivity;

import java.io.IOException;

/**
 * The MIDI monitor's choice of a port to listen to: the chosen device's output port is connected
 * to a fan-out receiver (inputPort), and whatever listens (the log) connects to the fan-out
 * through sender.port.
 */
public final class MidiOutputSelector extends MidiDeviceSelector {

    /** Gives access to the fan-out's sender, which receivers connect to. */
    public static final class FanOutSender {
        public final MidiSender port;

        public FanOutSender(MidiFanOut fanOut) {
            this.port = fanOut.sender;
        }
    }

    public final MidiFanOut inputPort;
    public final FanOutSender sender;
    public MidiDevice openDevice;
    public MidiOutputPort outputPort;

    public MidiOutputSelector(MidiTestActivity activity, MidiManager midiManager, MidiTestActivity midiTestActivity) {
        super(midiManager, midiTestActivity, R.id.midiOutputSpinner, 2);
        this.inputPort = new MidiFanOut();
        this.sender = new FanOutSender(inputPort);
    }

    @Override
    public void connectSelected(MidiPortItem item) {
        closeDevices();
        if (item != null && item.deviceInfo != null) {
            midiManager.openDevice(item.deviceInfo, new MidiDeviceOpenedHandler(this, item.deviceInfo, item, 1), null);
            midiActivity.appendLog("Midi sender selected: " + MidiDeviceNames.describe(item.deviceInfo));
        }
    }

    /** Disconnects and closes the port, then its device. */
    public void closeDevices() {
        try {
            if (outputPort != null) {
                outputPort.disconnect(inputPort);
                outputPort.close();
            }
            outputPort = null;
            if (openDevice != null) {
                openDevice.close();
            }
            openDevice = null;
        } catch (IOException e) {
            App.logger.error(e, "cleanup failed");
        }
    }
}
