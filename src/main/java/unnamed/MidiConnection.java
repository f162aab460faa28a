/*
 * Closing releases the open device and clears its stored id. Matching tests a device info first
 * against the open device's info and then against the stored id string from
 * MidiDeviceNames.getDeviceId; subclasses supply the receiver and the reaction to an added device.
 */
package unnamed;

import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiReceiver;

import java.io.IOException;

/**
 * A connection to one MIDI device: handle holds the open MidiDevice, state the device name it
 * was opened for.
 */
public abstract class MidiConnection {
    public Object handle;
    public Object state;

    public abstract MidiReceiver getReceiver();

    public abstract void onDeviceAdded(MidiDeviceInfo info);

    /**
     * If close throws IOException, the warning is logged before state and handle are cleared, so
     * both keep their values.
     */
    public void close2() {
        try {
            MidiDevice device = (MidiDevice) this.handle;

            if (device != null) {
                device.close();
            }

            this.state = null;

            this.handle = null;
        } catch (IOException e) {
            App.logger.warn("cleanup failed" + e.getMessage());
        }
    }

    public boolean matches(MidiDeviceInfo info) {
        MidiDevice device = (MidiDevice) this.handle;

        boolean cond = device != null && device.getInfo().equals(info);

        // With no open device, or a different one, an equal stored id still counts as a match.
        if (!cond) {
            String deviceId = MidiDeviceNames.getDeviceId(info);

            String stored = (String) this.state;
            boolean cond2 = stored != null && stored.equals(deviceId);

            if (!cond2) {
                return false;
            }
        }

        return true;
    }
}
