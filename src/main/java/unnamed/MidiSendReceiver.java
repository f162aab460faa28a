/*
 * Turns each outgoing MIDI message into a short text made of the status name, the channel and the
 * first data byte. The text is logged and handed to every listener of the host. A listener that
 * throws is logged, and the remaining listeners still run.
 */
package unnamed;

import android.media.midi.MidiReceiver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class sends out the sent midi messages to the listeners.
 */
public final class MidiSendReceiver extends MidiReceiver {
	public final MidiReceivingConnector host;

	public MidiSendReceiver(MidiReceivingConnector _host) {
		super();
		
		host = _host;
	}

	@Override
	public void onSend(byte[] _data, int _offset, int _count, long _lTS) {
		// Iterating a CopyOnWriteArrayList walks a snapshot, so listeners may be added or removed
		// while messages are sent.
		CopyOnWriteArrayList<MidiEventListener> tmpListeners = host.listeners;
		if (NullSafeCollections.isNotEmpty(tmpListeners)) {
			StringBuilder sb = new StringBuilder();
			int index = _offset;
			// Masked to read the status byte as 0..255 rather than a signed byte.
			int val = _data[index++] & 0xff;
			sb.append(MidiStatusNames.nameOf(val)).append("(");
			int l = PracticeHelper.getNibbleValue((byte) val) - 1;
			// Channel messages (0x80..0xEF) show the low nibble plus one. Example: status 0x93
			// gives channel 4.
			if (val >= 0x80 && val < 0xf0) {
				sb.append((val & 15) + 1).append(", ");
			}
			// The first data byte is appended only when the count from getNibbleValue, minus one,
			// is positive; it prints as a signed byte.
			if (l > 0) {
				sb.append(_data[index]);
			}

			sb.append(")");
			String mess = sb.toString();
			App.logger.info("onSend: " + mess);

			for (MidiEventListener mrl : tmpListeners) {
				try {
					mrl.onMidiEvent(mess);
				}
				catch (Exception ei) {
					App.logger.error(ei, "Error MidiReceiverDispatcher.onSend"); //$NON-NLS-1$
				}
			}
		}
		else {
			App.logger.info("No midiEventListeners");
		}
	}
}
