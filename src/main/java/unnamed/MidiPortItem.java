package unnamed;

import android.media.midi.MidiDeviceInfo;

/**
 * An entry of a MIDI port list: a device and one of its ports, or "none" (no device).
 */
public final class MidiPortItem {

    public final MidiDeviceInfo deviceInfo;
    public final int portNumber;
    public final String label;

    public MidiPortItem(MidiDeviceInfo deviceInfo, int portNumber, String label) {
        this.deviceInfo = deviceInfo;
        this.portNumber = portNumber;
        this.label = label;
    }

    /** Same device and port. */
    public boolean matches(MidiDeviceInfo info, int port) {
        return deviceInfo != null && info != null && deviceInfo.getId() == info.getId() && portNumber == port;
    }

    @Override
    public String toString() {
        return label;
    }
}
