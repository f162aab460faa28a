/*
 * Receives the result of MidiManager.openDevice and takes input port 0 of the opened device. It
 * then posts a MidiPortOpenTask with sender, device, port and info to the sender's I/O handler, so
 * further port work runs on that thread. A null device or a null port is logged and the device is
 * not handed on.
 */
package unnamed;

import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiManager;
import android.os.Handler;

import java.io.IOException;

/**
 * Opens the first input port of a freshly opened MIDI device and hands
 * device and port to the sender's I/O thread.
 */
public final class MidiDeviceOpenListener implements MidiManager.OnDeviceOpenedListener {
    public final MidiDeviceInfo deviceInfo;
    public final MidiSenderState sender;

    public MidiDeviceOpenListener(final MidiSenderState midiSenderState, final MidiDeviceInfo d) {
            sender = midiSenderState;
            deviceInfo= d;
    }

        @Override
        public final void onDeviceOpened(final MidiDevice opened) {
            if (opened == null) {
                App.logger.warn("openDevice returned null for: ".concat(MidiDeviceNames.nameOf(deviceInfo)));

                return;
            }
            MidiInputPort port = opened.openInputPort(0);
            if (port == null) {
                App.logger.warn("openInputPort(0) returned null for: ".concat(MidiDeviceNames.nameOf(deviceInfo)));

                // With no usable port, no task takes over the opened device, so it is closed here;
                // a failed close is only logged.
                try {
                    opened.close();
                } catch (IOException e) {
                    App.logger.warn("close failed", e);
                }
            } else {
                MidiSenderState ms = sender;
                ((Handler)sender.ioHandler).post(new MidiPortOpenTask(ms,opened,port,deviceInfo,1));
            }
            return;
        }
}
