package unnamed;

import android.media.AudioDeviceInfo;

/**
 * An audio output of the device (speaker, headphones, Bluetooth, USB ...).
 */
public final class AudioDevice {

    public final int id;
    public final int type;
    public final String name;

    public AudioDevice(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public AudioDevice(AudioDeviceInfo info) {
        this(info.getId(), info.getType(), String.valueOf(info.getProductName()));
    }

    @Override
    public String toString() {
        return name + " (" + type + ")";
    }
}
