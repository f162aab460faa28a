package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.ArrayList;

/**
 * The audio outputs the app can play on, and the one picked for playing.
 */
public final class AudioHelper {

    public Context context;
    public final ArrayList<AudioDevice> devices = new ArrayList<>();
    /** The output picked for playing; null plays on the system's choice. */
    public AudioDevice selected;

    public AudioHelper(Context context) {
        this.context = context;
        refresh();
    }

    /** Reads the outputs again from the audio manager. */
    public void refresh() {
        devices.clear();
        AudioManager audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            devices.add(new AudioDevice(info));
        }
    }

    /** True when there are outputs besides the built-in ones to choose from. */
    public boolean isAvailable() {
        refresh();
        for (AudioDevice device : devices) {
            if (isUsable(device)) {
                return true;
            }
        }
        return false;
    }

    /** Outputs a listener plugs in or pairs: headphones, headsets, Bluetooth, USB, HDMI. */
    public static boolean isUsable(AudioDevice device) {
        switch (device.type) {
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
            case AudioDeviceInfo.TYPE_USB_DEVICE:
            case AudioDeviceInfo.TYPE_USB_HEADSET:
            case AudioDeviceInfo.TYPE_HDMI:
                return true;
            default:
                return false;
        }
    }

    public void select(AudioDevice device) {
        selected = device;
        App.logger.info("Audio output: " + device);
    }

    /** Plays on the system's choice again. */
    public void reset() {
        selected = null;
    }
}
