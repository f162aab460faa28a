/*
 * MIDI connection that opens a device through the owner's MidiManager when a device is added that
 * does not match, and serves the opened input port as its receiver. state holds the name of the
 * tracked device. close2 tears the connection down, or only sets pendingDisconnect when a name is
 * stored but nothing is connected or open.
 */
package unnamed;

import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiReceiver;

import java.io.IOException;

public final class MidiPortConnection extends MidiConnection {
  public final MidiDeviceController owner;
  public MidiInputPort inputPort;
  public boolean connected;
  public boolean pendingDisconnect;

  public MidiPortConnection(MidiDeviceController owner) {
    this.owner = owner;
  }

  @Override
  public final void onDeviceAdded(MidiDeviceInfo info) {
    if (!matches(info)) {
      if (!matches(info)) {
        // A stored name means an earlier device is still tracked, so it is closed before the new
        // name replaces it.
        String nameServer = (String) state;
        if (nameServer != null) {
          close2();
        }

        state = MidiDeviceNames.getDeviceName(info);
      }

      // The device opens asynchronously through the listener, and a null handler makes the
      // callback run on the main thread.
      this.owner.getMidiManager().openDevice(info,
              new MidiOpenListener(this, info, 0), null);
    }
  }

  @Override
  public final void close2() {
    if (connected || state == null || inputPort != null || handle != null) {
      try {
        // Drops the owner's queued commands under the lock on that queue, logging first if any
        // were still pending.
        synchronized (owner.pendingCommands) {
          if (!owner.pendingCommands.isEmpty()) {
            App.logger.info("disconnect: but midiCommandQueue not empty");
          }

          owner.pendingCommands.clear();
        }
        if (inputPort != null) {
          inputPort.close();
        }
      } catch (IOException ioe) {
        App.logger.logException(ioe, "cleanup failed");
      } finally {
        pendingDisconnect = false;
        connected = false;
        inputPort = null;
        super.close2();
      }
    } else {
      pendingDisconnect = true;
    }

  }

  @Override
  public final MidiReceiver getReceiver() {
    return this.inputPort;
  }
}
