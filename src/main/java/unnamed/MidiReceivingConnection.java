/*
 * MIDI input connection. When a device is added that matches() returns false for, it closes any
 * earlier device, records the new device's name in state and opens the device asynchronously.
 * close2 later disconnects the output port from the fan-out and closes it. Incoming data goes from
 * the port into receiverHolder, whose sender feeds the receiver kept on the host.
 */
package unnamed;

import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiOutputPort;
import android.media.midi.MidiReceiver;

import java.io.IOException;

public final class MidiReceivingConnection extends MidiConnection
{
    public MidiOutputPort outputPort;
    public final MidiReceivingConnector midiHost;
    public final MidiFanOut receiverHolder;

    public MidiReceivingConnection(final MidiReceivingConnector midiHost)
    {
        this.midiHost = midiHost;
        this.receiverHolder = new MidiFanOut();
        // Wired once here, so everything the fan-out receives reaches the shared receiver.
        this.receiverHolder.sender.connect(this.getReceiver());
    }

    @Override
    public final void onDeviceAdded(final MidiDeviceInfo midiDeviceInfo)
    {
        if (!this.matches(midiDeviceInfo))
        {
            if (!this.matches(midiDeviceInfo))
            {
                if (this.state != null)
                {
                    this.close2();
                }
                this.state = MidiDeviceNames.getName(midiDeviceInfo);
            }
            this.midiHost.getMidiManager().openDevice(midiDeviceInfo, new MidiOpenListener(this, midiDeviceInfo, 1), null);
        }
    }

    @Override
    public final void close2()
    {
        try
        {
            if (this.outputPort != null)
            {
                App.logger.info("Disconnect from OutputPort " + this.state);
                this.outputPort.disconnect(this.receiverHolder);
                this.outputPort.close();
            }
        }
        catch (IOException ex)
        {
            App.logger.error(ex, "disconnect failed");
        }
        finally
        {
            this.outputPort = null;
            // Runs even after a failed disconnect, so the port reference is always dropped and the
            // base cleanup always runs.
            super.close2();
        }
    }

    @Override
    public final MidiReceiver getReceiver()
    {
        // Created on first use and then kept on the host, so every caller gets the same receiver.
        if (this.midiHost.receiver == null)
        {
            this.midiHost.receiver = new MidiReceiverWrapper(new MidiSendReceiver(this.midiHost));
        }
        return this.midiHost.receiver;
    }
}
