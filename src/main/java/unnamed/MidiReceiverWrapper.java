package unnamed;

import android.media.midi.MidiReceiver;

import java.io.IOException;

/**
 * Passes MIDI data on to another receiver; a failure of that receiver is logged and does not reach
 * the sending port.
 */
public final class MidiReceiverWrapper extends MidiReceiver {

    public final MidiReceiver target;

    public MidiReceiverWrapper(MidiReceiver target) {
        this.target = target;
    }

    @Override
    public void onSend(byte[] data, int offset, int count, long timestamp) throws IOException {
        try {
            target.send(data, offset, count, timestamp);
        } catch (Exception e) {
            App.logger.error(e, "Error MidiReceiverWrapper.onSend");
        }
    }
}
