package unnamed;

import android.media.midi.MidiDevice;
import android.media.midi.MidiInputPort;
import android.os.Handler;

import java.io.IOException;

/**
 * The connection of the MIDI player to an external MIDI device: the MidiManager, the device
 * opened by name (MidiDeviceOpenListener, MidiPortOpenTask) and its input port, the device
 * watcher, and the I/O thread that does all sending, so that the UI thread never blocks on the
 * device. Fields are typed Object as the callers cast them.
 */
public final class MidiSenderState {

    public Object midiManager;
    public Object mainHandler;
    public Object ioThread;
    public Object ioHandler;
    public Object deviceCallback;
    public Object device;
    public Object inputPort;

    /**
     * Sends a channel message (status 0x80..0xE0 without channel, channel 0..15, two data bytes)
     * on the I/O thread. Program change and channel pressure have one data byte, so data2 is left
     * out for them. Without an open port the message is dropped.
     */
    public void send(int status, int channel, int data1, int data2) {
        byte[] message = encode(status, channel, data1, data2);
        Handler handler = (Handler) ioHandler;
        if (handler != null) {
            handler.post(new TaskRunner3(14, this, message));
        }
    }

    /** The bytes of a channel message; status and channel are masked to 4 bits, data to 7 bits. */
    public static byte[] encode(int status, int channel, int data1, int data2) {
        byte statusByte = (byte) ((status & 0xF0) | (channel & 0x0F));
        int kind = status & 0xF0;
        if (kind == 0xC0 || kind == 0xD0) {
            return new byte[] { statusByte, (byte) (data1 & 0x7F) };
        }
        return new byte[] { statusByte, (byte) (data1 & 0x7F), (byte) (data2 & 0x7F) };
    }

    /** Hands what the port buffers to the device. */
    public void flush() {
        MidiInputPort port = (MidiInputPort) inputPort;
        if (port != null) {
            try {
                port.flush();
            } catch (IOException e) {
                App.logger.error("flush failed", e);
            }
        }
    }

    /** Closes port and device (when the device goes away or the player stops). */
    public void close() {
        MidiInputPort port = (MidiInputPort) inputPort;
        inputPort = null;
        if (port != null) {
            try {
                port.close();
            } catch (IOException e) {
                App.logger.error("close port failed", e);
            }
        }
        MidiDevice midiDevice = (MidiDevice) device;
        device = null;
        if (midiDevice != null) {
            try {
                midiDevice.close();
            } catch (IOException e) {
                App.logger.error("close device failed", e);
            }
        }
    }
}
