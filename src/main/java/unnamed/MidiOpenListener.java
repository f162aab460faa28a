/*
 * A callback that finishes a device open started elsewhere. On success it records the device and
 * its display name on the owning connection, then finds the first port of the needed kind and
 * opens it. The input branch then flushes commands queued on the owner while the open was pending
 * and carries out a disconnect requested in the meantime. The output branch instead attaches the
 * connection's receiver holder so data from the device reaches it. Failures go to an error
 * reporter, either the owner's or the host's.
 */
package unnamed;

import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;

import java.util.ArrayList;

/**
 * Finishes opening a MIDI device. type 0 treats the owner as a MidiPortConnection and opens an
 * input port; any other type treats it as a MidiReceivingConnection and opens an output port.
 */
public final class MidiOpenListener implements MidiManager.OnDeviceOpenedListener {
    public final int type;
    /**
     * The port list is searched here, the display name comes from here, and it appears in the
     * failure messages.
     */
    public final MidiDeviceInfo deviceInfo;
    /**
     * onDeviceOpened casts this to the subclass that matches type; a mismatched owner throws
     * ClassCastException.
     */
    public final MidiConnection owner;

    public MidiOpenListener(MidiConnection midiDeviceSession, MidiDeviceInfo midiDeviceInfo, int type) {
        this.type = type;
        this.owner = midiDeviceSession;
        this.deviceInfo = midiDeviceInfo;
    }

    @Override // android.media.midi.MidiManager.OnDeviceOpenedListener
    public final void onDeviceOpened(MidiDevice midiDevice) {
        switch (this.type) {
            case 0:
                // The cast comes before the null check so that the failure path can reach the
                // owner's error reporter.
                MidiPortConnection midiPortConnection = (MidiPortConnection)owner;
                if (midiDevice != null) {
                    midiPortConnection.state = MidiDeviceNames.getDisplayName(deviceInfo);
                    App.logger.debug("onDeviceOpened " + (String)midiPortConnection.state);
                    midiPortConnection.handle = midiDevice;
                    MidiDeviceInfo.PortInfo portInfo = null;
                    // first port of type input (1)
                    for (int i = 0; i < deviceInfo.getPorts().length; i++) {
                        if (deviceInfo.getPorts()[i].getType() == 1) {
                            portInfo = deviceInfo.getPorts()[i];
                            break;
                        }
                    }
                    midiPortConnection.inputPort = midiDevice.openInputPort(portInfo.getPortNumber());
                    // A null port ends the open here, before the queue is touched, so queued
                    // commands stay pending.
                    if (midiPortConnection.inputPort == null) {
                        midiPortConnection.owner.reportError("Could not open input port for " + (String)midiPortConnection.state);
                        return;
                    }
                    App.logger.debug("Got input port" + (String)midiPortConnection.state);
                    App.logger.debug("MIDI device connected " + (String)midiPortConnection.state);
                    // Commands queued while the device was opening are sent now, as a copy taken
                    // under the queue's lock; the queue is cleared only after sending, still
                    // inside that lock.
                    if (!midiPortConnection.owner.pendingCommands.isEmpty()) {
                        synchronized (midiPortConnection.owner.pendingCommands) {
                            App.logger.info("onDeviceOpened: Send commands from queue");
                            ArrayList commands = new ArrayList(midiPortConnection.owner.pendingCommands);
                            midiPortConnection.owner.sendCommands(commands);
                            midiPortConnection.owner.pendingCommands.clear();
                        }
                    }
                    // A disconnect requested before the open finished is carried out now: the
                    // connection is marked connected and then close2 is called.
                    if (midiPortConnection.pendingDisconnect) {
                        midiPortConnection.connected = true;
                        midiPortConnection.close2();
                        return;
                    }
                    return;
                }
                // Reached when the device is null; the message uses the device info's string form.
                midiPortConnection.owner.reportError("Could not open " + this.deviceInfo);
                return;
            default:
                MidiDeviceInfo midiDeviceInfo = deviceInfo;
                MidiReceivingConnection receivingConnection = (MidiReceivingConnection)owner;
                // In this branch errors go to the connection's host, not to an owner field.
                MidiDeviceConnector midiDeviceConnector = receivingConnection.midiHost;
                if (midiDevice != null) {
                    receivingConnection.state = MidiDeviceNames.getDisplayName(midiDeviceInfo);
                    App.logger.debug("onDeviceOpened " + (String)receivingConnection.state);
                    receivingConnection.handle = midiDevice;
                    MidiDeviceInfo.PortInfo portInfo = null;
                    // first port of type output (2)
                    for (int i = 0; i < midiDeviceInfo.getPorts().length; i++) {
                        if (midiDeviceInfo.getPorts()[i].getType() == 2) {
                            portInfo = midiDeviceInfo.getPorts()[i];
                            break;
                        }
                    }
                    receivingConnection.outputPort = midiDevice.openOutputPort(portInfo.getPortNumber());
                    if (receivingConnection.outputPort == null) {
                        midiDeviceConnector.reportError("Could not open output port for " + (String)receivingConnection.state);
                        return;
                    }
                    App.logger.debug("Connect to OutputPort " + (String)receivingConnection.state);
                    // From here on, messages from the device's output port go to receiverHolder;
                    // unlike the input branch, no command queue is flushed.
                    receivingConnection.outputPort.connect(receivingConnection.receiverHolder);
                    App.logger.debug("MIDI device connected " + (String)receivingConnection.state);
                    return;
                }
                midiDeviceConnector.reportError("Could not open " + midiDeviceInfo);
                return;
        }
    }
}
