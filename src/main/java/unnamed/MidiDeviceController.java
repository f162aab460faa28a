/*
 * Opens a named MIDI device through a lazily created MidiPortConnection and sends text commands to
 * it as parsed byte messages. openDevice disconnects the previous device and releases its
 * connection before recording the new name and handing the found device to the connection.
 * sendCommands sends only when the last opened device is connected and the connection has a
 * receiver. Otherwise it replaces the pending queue with the given commands.
 */
package unnamed;

import de.bravitro.droid.R;

import android.app.Activity;
import android.media.midi.MidiDeviceInfo;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class MidiDeviceController extends MidiDeviceConnector
{
  /**
   * Commands held back while no device is connected; each unsent call replaces the whole queue
   * rather than appending to it.
   */
  public final ConcurrentLinkedQueue<Object> pendingCommands = new ConcurrentLinkedQueue<>();

  public MidiDeviceController(Activity activity)
  {
    super(activity);
  }

  @Override
  public void openDevice(final String name)
  {
    if (this.isConnectedTo(name))
    {
      App.logger.info(Strings2.join("Already connected: ", name));
      return;
    }

    // The old device is torn down before the name is stored, so lastDeviceName holds the requested
    // device even when the lookup below finds nothing.
    disconnectDevice(this.lastDeviceName);
    releaseConnection();
    this.lastDeviceName = name;
    MidiDeviceInfo deviceInfo = this.findDevice(name);
    if (deviceInfo == null)
    {
      App.logger.error(activity.getString(R.string.error_no_device) + ": " + name);
    }
    else
    {
      if (this.connection == null)
      {
        this.connection = createConnection();
      }

      this.connection.onDeviceAdded(deviceInfo);
    }
  }

  @Override
  public MidiConnection createConnection()
  {
    return new MidiPortConnection(this);
  }

  public void sendCommands(List<String> driverCommands)
  {
    if (this.isConnectedTo(this.lastDeviceName))
    {
      if (this.connection == null)
      {
        this.connection = createConnection();
      }

      if (this.connection.getReceiver() != null)
      {
        if (NullSafeCollections.hasItems(driverCommands))
        {
          for (String command : driverCommands)
          {
            try
            {
              // A null parse result skips that command silently. A thrown exception is reported
              // for that command only, and the loop goes on with the next one.
              byte[] cmd = MidiCommandParser.parseMidiCommand(command);
              if (cmd != null)
              {
                LogSink logger = App.logger;
                logger.error("Send command: " + MidiStatusNames.formatBytes(cmd, 0, cmd.length) + ": " + MidiStatusNames.describe(0, cmd));
                if (this.connection == null)
                {
                  this.connection = createConnection();
                }

                this.connection.getReceiver().send(cmd, 0, cmd.length);
              }
            }
            catch (Exception e)
            {
              String message = App.getStringWithPlaceholders(R.string.midiError, e.getMessage(), "https://music-app.example/help/#midi-control");
              reportError("MIDI: " + HtmlEscape.escape(message));
            }
          }
        }
        // This returns even when the list was null or empty, so a connected device never touches
        // the pending queue.
        return;
      }
    }

    // not connected yet: keep the commands until the device is available
    synchronized (this.pendingCommands)
    {
      // Clearing first keeps only the most recent batch instead of collecting every unsent call.
      this.pendingCommands.clear();
      this.pendingCommands.addAll(driverCommands);
    }

    LogSink logger = App.logger;
    String info = "sendMidiCommands: Device not connected (%s). Put commands in queue";
    Object[] args = new Object[1];
    String device = this.lastDeviceName == null ? "midiDevice?" : this.lastDeviceName;
    args[0] = device;
    logger.info(info, args);
  }


}
