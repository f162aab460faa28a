/*
 * Background thread that connects a client session to a server. It reads the port and
 * "serverAddress" from the settings map and builds a new Kryo connection, stored in the session.
 * It then starts that connection, attaches the session's listener and connects with the session
 * timeout. On IOException the session reports the error and is stopped with the same map.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class ClientConnectThread extends Thread {

    public final int mode;

    public final Object payload;

    public final Object owner;

    /**
     * This is the only constructor, so mode is always 0 and the map is the source of both address
     * and port.
     */
    public ClientConnectThread(ClientSession session, Map map) {

        super("ClientSocketHandler");

        mode = 0;
        payload = map;
        owner = session;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {

        switch (mode) {

            case 0:

                int port;
                String serverAddress;

                try {

                    port = KryoServerHost.readPort((Map) payload);

                    Map map = (Map) payload;

                    // A null map gives a null address, which the description text then shows as
                    // "null".
                    if (map != null) {
                        serverAddress = (String) map.get("serverAddress");

                    } else {
                        serverAddress = null;
                    }

                    String serverDescription = serverAddress + ":" + port;

                    AppLog.get().info("Connecting client with: " + serverDescription);

                    ((ClientSession) owner).client = new KryoUpdateConnection(this,
                                                                             AppModels.getSetListLink().sizeLimit,
                                                                             AppModels.getSetListLink().sizeLimit,
                                                                             new KryoSerializer(),
                                                                             (Map) payload);

                    com.esotericsoftware.kryonet.Client client = ((ClientSession) owner).client;

                    // start() flags an earlier client thread to stop and joins it for up to 5 s
                    // before a new daemon thread starts.
                    client.start();

                    ClientSession session = (ClientSession)owner;

                    com.esotericsoftware.kryonet.Client connection = session.client;

                    // The session's listener is created on the first connect and then reused, so
                    // later reconnects attach the same object.
                    if (session.codec == null) {
                        session.codec = new ConnectionListener(1, session);

                    }

                    // The listener is added before connect, so it is already registered when the
                    // connection is made.
                    connection.addListener(session.codec);
                    ((ClientSession) owner).client.connect(((ClientSession) owner).timeout, serverAddress, port);

                    // This line runs only when connect returns without an IOException.
                    AppLog.get().info("Client connected with: " + serverDescription);

                } catch (IOException e) {

                    ((ClientSession) owner).handleError(e, "Cannot connect ClientSocketHandler");
                    ((ClientSession) owner).stop((Map) payload);
                }

                break;

        }
    }
}
