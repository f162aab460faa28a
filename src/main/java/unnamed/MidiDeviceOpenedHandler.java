/*
 * Completion callback for opening a MIDI device; it stores the device and the opened port on the
 * selector that asked for them. Mode 0 treats the owner as an input selector and opens an input
 * port. Any other mode treats it as an output selector, opens an output port and connects it to
 * that selector's inputPort. When the device or port cannot be opened, it shows an error dialog,
 * logs the message and resets the list to its first entry.
 */
package unnamed;

import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;
import android.media.midi.MidiOutputPort;
import android.widget.AdapterView;

import de.bravitro.droid.midi.log.MidiTestActivity;

public final class MidiDeviceOpenedHandler implements MidiManager.OnDeviceOpenedListener {
    /**
     * Selects the owner type in onDeviceOpened, so it must match the class of owner or the cast
     * there throws ClassCastException.
     */
    public final int mode;
    public final MidiDeviceSelector owner;
    public final MidiDeviceInfo deviceInfo;
    /**
     * Only its portNumber is read, as the index of the port to open.
     */
    public final MidiPortItem portConfig;

    public MidiDeviceOpenedHandler(MidiDeviceSelector owner, MidiDeviceInfo deviceInfo, MidiPortItem portConfig, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.deviceInfo = deviceInfo;
        this.portConfig = portConfig;
    }

    @Override
    public final void onDeviceOpened(MidiDevice device) {
        switch (this.mode) {
            case 0: {
                MidiInputSelector inputSelector = (MidiInputSelector) this.owner;
                AdapterView adapterView = inputSelector.deviceList;
                MidiTestActivity activity = inputSelector.midiActivity;
                // MidiManager reports a failed open with a null device.
                if (device == null) {
                    String message = "Could not open " + this.deviceInfo;
                    DialogUtil.show(activity, message, false, MessageType.Error);
                    App.logger.error("Error onDeviceOpened: " + message);
                    adapterView.setSelection(0);
                } else {
                    // The device is stored even if its port then fails to open.
                    inputSelector.openDevice = device;
                    if ((inputSelector.inputPort = device.openInputPort(this.portConfig.portNumber)) == null) {
                        String message2 = "Could not open output port for " + this.deviceInfo;
                        DialogUtil.show(activity, message2, false, MessageType.Error);
                        App.logger.error("Error onDeviceOpened: " + message2);
                        adapterView.setSelection(0);
                    }
                }
                return;
            }
            default: {
                MidiOutputSelector outputSelector = (MidiOutputSelector) this.owner;
                AdapterView adapterView = outputSelector.deviceList;
                MidiTestActivity activity = outputSelector.midiActivity;
                if (device == null) {
                    String message3 = "Could not open " + this.deviceInfo;
                    DialogUtil.show(activity, message3, false, MessageType.Error);
                    App.logger.error("Error onDeviceOpened: " + message3);
                    adapterView.setSelection(0);
                } else {
                    outputSelector.openDevice = device;
                    // The port is stored before the null check, so a failed open leaves outputPort
                    // null.
                    MidiOutputPort port = device.openOutputPort(this.portConfig.portNumber);
                    outputSelector.outputPort = port;
                    if (port == null) {
                        String message4 = "Could not open output port for " + this.deviceInfo;
                        DialogUtil.show(activity, message4, false, MessageType.Error);
                        App.logger.error("Error onDeviceOpened: " + message4);
                        adapterView.setSelection(0);
                    } else {
                        // From here, data arriving on the device's output port is forwarded to the
                        // selector's inputPort receiver.
                        port.connect(outputSelector.inputPort);
                    }
                }
                return;
            }
        }
    }
}
