package unnamed;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Server;

import de.ralribex.model.Message;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.channels.SelectionKey;
import java.util.HashMap;
import java.util.Map;

/**
 * Network host running a Kryonet server; optionally relays received messages to the other clients.
 */
public final class KryoServerHost extends ChordSheetController {

	public Server server;

	public boolean running;

	@Override
	public void onMessage(final Connection fromClient, final Message message) {
		if (this.running && this.server != null) {
			try {
				final int fromID = fromClient.getID();
				for (final Connection c :
						this.server.getConnections()) {
					if (c.getID() != fromID) {
						c.sendTCP(message);
					}
				}
			} catch (Exception e) {
				handleError(e, "relay");
			}
		}
		super.onMessage(fromClient, message);
	}

	@Override
	public void write(final Message message) {
		if (this.server != null) {
			executeSend(new DeliveryTask(this, message, null, 6), message);
		} else {
			AppLog.getInstance().warn("No server. Message undeliverable: " + message);
		}
	}

	@Override
	public void start(final Map settings) throws IOException {
		stop(this.properties);

		int port = 0;
		if (readPort(settings) > 0) {
			port = readPort(settings);
		} else {
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			} catch (IOException e) {
				AppLog.getInstance().warn(Strings2.join("Problems to get free port", e.getMessage()));
				port = 0;
			}
			if (settings != null) {
				// remember the free port that was found
				((HashMap) settings).put("port", String.valueOf(port));
			}
		}

		super.start(settings);

		AppLog.getInstance().info("Starting server on port: " + port);
		this.server = new Server(AppModels.getSetListLink().sizeLimit, AppModels.getSetListLink().sizeLimit,
				new KryoSerializer());
		final Thread serverRun = new Thread(this.server, "Server");
		serverRun.start();
		Server s = this.server;

		final InetSocketAddress localAddress = new InetSocketAddress(port);
		// closes what was open, then opens the TCP server socket on the port (no UDP)
		s.bind(localAddress, null);

		s = this.server;
		if (this.codec == null) {
			this.codec = new ConnectionListener(1, this);
		}
		s.addListener(this.codec);

		AppLog.getInstance().info("Server started on port: " + port);
	}

	@Override
	public void stop(final Map map) {
		if (this.server != null) {
			AppLog.getInstance().info("Stop server on port: " + readPort(this.properties));

			try {
				// stop() closes the server and ends its update loop, which clears the stop flag when it
				// begins: a stop before then leaves it running on the selector that the dispose below
				// closes (ClosedSelectorException), so the loop is given up to 1 s to begin.
				for (int i = 0; i < 100 && this.server.getUpdateThread() == null; i++) {
					Thread.sleep(10L);
				}
				this.server.stop();

				Server server = this.server;
				this.server = null;
				TaskRunner3 task = new TaskRunner3(20, this, server);
				Thread thread = new Thread(task);
				thread.start();
			} catch (final Exception e) {
				handleError(e, "Error stop Server");
			}
		}
		super.stop(map);
	}

	/** The "port" setting as a number; 0 when it is missing or no number. */
	public static int readPort(final Map settings) {
		Object port = settings != null ? settings.get("port") : null;
		if (port != null) {
			try {
				return Integer.parseInt(port.toString().trim());
			} catch (NumberFormatException e) {
				// no port given
			}
		}
		return 0;
	}
}
