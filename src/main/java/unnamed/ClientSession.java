/*
 * Client side of a network session. write sends through executeSend only while a client connection
 * exists and otherwise logs a warning. start first tears down any earlier connection and then
 * connects on a new thread. stop closes the connection, clears the field and finishes the old one
 * on a separate thread.
 */
package unnamed;

import de.ralribex.model.Message;

import java.io.IOException;
import java.util.Map;

public final class ClientSession extends ChordSheetController {

  public KryoUpdateConnection client;

  @Override
  public final void write(Message message) {
    if (client != null) {
      executeSend(
          new ActionRunnable2(8, this, message),
          message);
    } else {
      AppLog.getInstance()
          .warn("No client. Message undeliverable: " + message);
    }
  }

  @Override
  public final void start(Map remote) throws IOException {
    // Drops any earlier connection, logging the serverAddress from the current properties.
    stop(properties);
    super.start(remote);
    // create the client connection
    new ClientConnectThread(this, remote).start();
  }

  @Override
  public final void stop(Map attr) {
    if (client != null) {
      AppLog.getInstance().info(
          Strings2.join(
              "Disconnect client from: ",
              attr != null ? (String) attr.get("serverAddress") : null));
      try {
        com.esotericsoftware.kryonet.Client connection = client;
        // stop() runs only once; it closes the connection and wakes the update loop so it ends.
        connection.stop();
        KryoUpdateConnection old = client;
        // The field is cleared before the helper thread starts, so later write calls no longer
        // reach the old connection.
        client = null;
        Thread t = new Thread(new TaskDispatcher(24, old));
        t.start();
      } catch (Exception e) {
        AppLog.getInstance().logError(e, "Error stop Client");
      }
    }
    super.stop(attr);
  }
}
