package unnamed;

import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import de.bravitro.droid.midi.log.MidiTestActivity;

/**
 * A spinner of the MIDI monitor listing the ports of one kind (input ports to send to, output
 * ports to listen to) of all attached devices, kept up to date as devices come and go. Choosing an
 * entry connects it (connectSelected); the first entry is "none".
 */
public abstract class MidiDeviceSelector extends MidiManager.DeviceCallback implements AdapterView.OnItemSelectedListener {

    public final MidiManager midiManager;
    public final MidiTestActivity midiActivity;
    /** MidiDeviceInfo.PortInfo.TYPE_INPUT (1) or TYPE_OUTPUT (2) */
    public final int portType;
    public final Spinner deviceList;
    public final ArrayAdapter<MidiPortItem> adapter;

    public MidiDeviceSelector(MidiManager midiManager, MidiTestActivity activity, int spinnerId, int portType) {
        this.midiManager = midiManager;
        this.midiActivity = activity;
        this.portType = portType;
        this.deviceList = (Spinner) activity.findViewById(spinnerId);
        this.adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add(new MidiPortItem(null, -1, "- - - - - -"));
        if (midiManager != null) {
            for (MidiDeviceInfo info : midiManager.getDevices()) {
                onDeviceAdded(info);
            }
            midiManager.registerDeviceCallback(this, new Handler(Looper.getMainLooper()));
        }
        if (deviceList != null) {
            deviceList.setAdapter(adapter);
            deviceList.setOnItemSelectedListener(this);
        }
    }

    /** Connects the chosen port; the "none" entry has no device. */
    public abstract void connectSelected(MidiPortItem item);

    @Override
    public void onDeviceAdded(MidiDeviceInfo info) {
        for (MidiDeviceInfo.PortInfo port : info.getPorts()) {
            if (port.getType() == portType) {
                String name = MidiDeviceNames.describe(info);
                adapter.add(new MidiPortItem(info, port.getPortNumber(), name + " [" + port.getPortNumber() + "]"));
            }
        }
    }

    @Override
    public void onDeviceRemoved(MidiDeviceInfo info) {
        for (int i = adapter.getCount() - 1; i > 0; i--) {
            MidiPortItem item = adapter.getItem(i);
            if (item.deviceInfo != null && item.deviceInfo.getId() == info.getId()) {
                adapter.remove(item);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        connectSelected(adapter.getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** Stops watching the devices. */
    public void release() {
        if (midiManager != null) {
            midiManager.unregisterDeviceCallback(this);
        }
    }
}
