/*
 * MIDI receiver that copies each message to every connected receiver. Receivers join and leave
 * through the sender's connect and disconnect callbacks. Those callbacks share one copy-on-write
 * list with the send and flush loops.
 */
package unnamed;

import android.media.midi.MidiReceiver;
import android.media.midi.MidiSender;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards received MIDI data to every registered receiver; a receiver
 * that fails while sending is removed.
 */
public final class MidiFanOut extends MidiReceiver {

    public final CopyOnWriteArrayList<MidiReceiver> receivers;

    public final MidiSender sender;

    public MidiFanOut() {
        receivers = new CopyOnWriteArrayList<>();
        // receivers connect to the fan-out through its sender
        sender = new MidiSender() {
            @Override
            public void onConnect(MidiReceiver receiver) {
                receivers.add(receiver);
            }

            @Override
            public void onDisconnect(MidiReceiver receiver) {
                receivers.remove(receiver);
            }
        };
    }

    @Override
    public void flush() throws IOException {
        // An IOException from one receiver ends the loop, so later receivers are left unflushed.
        for (MidiReceiver r : receivers) {
            r.flush();
        }
    }

    @Override
    public void onSend(byte[] data, int offset, int count, long timestamp) {
        CopyOnWriteArrayList<MidiReceiver> list = receivers;
        // The loop walks a snapshot of the copy-on-write list, so removing a failed receiver here
        // is allowed and the remaining receivers still get this message.
        for (MidiReceiver r : list) {
            try {
                r.send(data, offset, count, timestamp);
            } catch (IOException e) {
                list.remove(r);
            }
        }
    }

}
