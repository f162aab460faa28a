/*
 * MIDI device selector for the test activity. When a port item is chosen, it releases any port and
 * device held, asks MidiManager to open the chosen device, and hands the opened device to
 * MidiDeviceOpenedHandler. It then logs the choice to the activity. inputPort and openDevice are
 * the resources that closeDevices releases.
 */
package unnamed;

import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiManager;

import de.bravitro.droid.midi.log.MidiTestActivity;

import java.io.IOException;

public final class MidiInputSelector extends MidiDeviceSelector {
    public MidiInputPort inputPort;
    public MidiDevice openDevice;
    public final MidiTestActivity activity;

    public MidiInputSelector(MidiTestActivity activity, MidiManager midiManager, MidiTestActivity midiTestActivity) {
        super(midiManager, midiTestActivity, 2131298315, 1);
        this.activity = activity;
    }

    @Override
    public final void connectSelected(final MidiPortItem item) {
        App.logger.info("connectPortToSynth: " + item);
        // Releasing first keeps at most one device open here. An item without deviceInfo only
        // releases the old one and opens nothing.
        closeDevices();
        final MidiDeviceInfo midiDeviceInfo = item.deviceInfo;
        if (midiDeviceInfo != null) {
            midiManager.openDevice(midiDeviceInfo, new MidiDeviceOpenedHandler(this, midiDeviceInfo, item, 0), null);
        }
        final MidiDeviceInfo midiDeviceInfo2 = item.deviceInfo;
        if (midiDeviceInfo2 != null) {
            // The log line is written when the open is requested, not when the device has actually
            // opened.
            final String s = "Midi receiver selected: ".concat(MidiDeviceNames.describe(midiDeviceInfo2));
            final int unset = MidiTestActivity.unsetCode;
            activity.appendLog(s);
        }
    }

    /**
     * The port is closed before the device, and both fields are nulled, so a repeated call does
     * nothing. An IOException from either close is logged, not thrown, and skips the steps after
     * it.
     */
    public final void closeDevices() {
        try {
            if (inputPort != null) {
                App.logger.info("MidiInputDeviceSelector.onClose() - close port");
                inputPort.close();
            }
            inputPort = null;
            final MidiDevice openDevice = this.openDevice;
            if (openDevice != null) {
                openDevice.close();
            }
            this.openDevice = null;
        }
        catch (IOException ex) {
            App.logger.error(ex, "cleanup failed");
        }
    }
}
