/*
 * Logs each incoming MIDI message as one text line: time since this receiver was created, the
 * bytes in hex and a decoded description. Each line goes to the app logger, to the Android log
 * and, on the UI thread, to the test activity's log view.
 */
package unnamed;

import android.media.midi.MidiReceiver;
import android.util.Log;

import de.bravitro.droid.midi.log.MidiTestActivity;

import java.util.Locale;

public final class MidiLogReceiver extends MidiReceiver {
    public final MidiTestActivity activity;
    public final long startTime;

    public MidiLogReceiver(MidiTestActivity midiTestActivity) {
        this.activity = midiTestActivity;
        this.startTime = System.nanoTime();
    }

    @Override // android.media.midi.MidiReceiver
    public final void onSend(byte[] data, int offset, int count, long timestamp) {
        try {
            StringBuilder sb = new StringBuilder();
            // A zero timestamp gets a fixed placeholder instead of an offset from startTime.
            if (timestamp == 0) {
                sb.append("-----0----: ");
            } else {
                // Nanoseconds to seconds: a timestamp 1,500,000,000 ns after startTime prints as "
                // 1.500: ".
                double seconds = (timestamp - this.startTime) / 1.0E9d;
                sb.append(String.format(Locale.US, "%10.3f: ", Double.valueOf(seconds)));
            }
            sb.append(MidiStatusNames.toHexString(data, offset, count));
            sb.append(": ");
            sb.append(MidiStatusNames.describe(offset, data));
            String line = sb.toString();
            App.logger.debug(line);
            Log.i("MidiReceiverLog", line);
            MidiTestActivity activity = this.activity;
            // appendLog must touch the activity's views, so it is posted through UiThread rather
            // than called on the MIDI callback thread.
            UiThread.run(activity, () -> activity.appendLog(line));
        } catch (Exception e) {
            App.logger.error(e, "Error onSend");
        }
    }
}
