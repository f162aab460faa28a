package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Map;

public final class ClientConnectThread extends Thread {

    public final int mode;

    public final Object payload;

    public final Object owner;

    public ClientConnectThread(ClientSession session, Map map) {

        super("ClientSocketHandler");

        mode = 0;
        payload = map;
        owner = session;
    }

    /**
     * Daemon thread so it never keeps the process alive.
     */
    public ClientConnectThread(ReferenceQueue referenceQueue, Handler handler) {

        mode = 1;
        payload = referenceQueue;
        owner = handler;

        setDaemon(true);
        setName("Picasso-refQueue");
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {

        switch (mode) {

            case 0:

                // Mode 0 connects the client off the main thread; any IOException is passed to the
                // session and reported as a failed connect.
                int port;
                String serverAddress;

                try {

                    port = ConnectionParams.getPort((Map) payload);

                    Map map = (Map) payload;

                    // A null map yields a null address, and the log then shows "null:port".
                    if (map != null) {
                        serverAddress = (String) map.get("serverAddress");

                    } else {
                        serverAddress = null;
                    }

                    String serverDescription = serverAddress + ":" + port;

                    Log2.get().info("Connecting client with: " + serverDescription);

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

                    // Created once and reused, so reconnects do not create a second listener.
                    if (session.listener == null) {
                        session.listener = new ConnectionListener(1, session);

                    }

                    connection.addListener(session.listener);
                    ((ClientSession) owner).client.connect(((ClientSession) owner).timeout, serverAddress, port);

                    Log2.get().info("Client connected with: " + serverDescription);

                } catch (IOException e) {

                    ((ClientSession) owner).handleError(e, "Cannot connect ClientSocketHandler");
                    ((ClientSession) owner).stop((Map) payload);
                }

                break;

            default:
                final Handler handler = (Handler) owner;
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                try {
                    // Polls with a 1 s timeout; each collected ImageViewRef sends message 3 with
                    // its request, and the unused message is recycled.
                    while (true) {
                        final ImageViewRef poll = (ImageViewRef) ((ReferenceQueue) payload).remove(1000L);
                        final Message message = handler.obtainMessage();
                        if (poll != null) {
                            message.what = 3;
                            message.obj = poll.request;
                            handler.sendMessage(message);
                        }
                        else {
                            message.recycle();
                        }
                    }
                }
                catch (InterruptedException t) {}
                catch (Exception e) {
                    handler.post(new TaskRunner4(21, e));
                }
                break;
        }
    }
}
