package unnamed;

import de.bravitro.droid.R;

import android.app.Activity;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiReceiver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Midi device connector.
 */
public final class MidiReceivingConnector extends MidiDeviceConnector {

    public MidiEventListener eventHandler;

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    /**
     * The receiver every device session forwards its data to; made by the first session that
     * asks for it.
     */
    public MidiReceiver receiver;

    /**
     * Create a new midi device connector.
     */
    public MidiReceivingConnector(Activity activity) {
        super(activity);
    }

    @Override
    public final MidiConnection createConnection() {
        return new MidiReceivingConnection(this);
    }

    /**
     * Connect the given midi device.
     *
     * @param deviceName The name of the midi device.
     */
    @Override
    public final void openDevice(String deviceName) {
        if (isConnectedTo(deviceName)) {
            App.logger.info(Strings2.concat("Already connected: ", deviceName));
            return;
        }

        App.logger.info(Strings2.concat("connectMidiDevice: ", deviceName));

        // disconnect the last device
        disconnectDevice(lastDeviceName);
        registerCallback();
        lastDeviceName = deviceName;

        // connect the new one if possible
        MidiDeviceInfo midiDeviceInfo = findDevice(deviceName);
        if (midiDeviceInfo == null) {
            String info = activity.getString(R.string.midi) + ": "
                    + deviceName;
            App.logger.error(info);
        } else {
            if (connection == null) {
                connection = createConnection();
            }
            connection.onDeviceAdded(midiDeviceInfo);
        }
    }

}
