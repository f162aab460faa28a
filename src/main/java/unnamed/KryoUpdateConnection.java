/*
 * Runs the kryonet client loop and turns the first exception that ends it into an error report.
 * The owning ClientSession first gets the error through handleError. If handleError does not claim
 * it, the session is stopped with the extras map and the shared AppUtils instance, created if
 * absent, is told the connection broke. Once errorReported is true, later exceptions are
 * swallowed.
 */
package unnamed;

import java.util.Map;

public final class KryoUpdateConnection extends com.esotericsoftware.kryonet.Client {

    public boolean errorReported;

    public final ClientConnectThread listener;

    public final Map extras;


    public KryoUpdateConnection(ClientConnectThread clientSession, int writeBufferSize, int objectBufferSize, KryoSerializer serialization, Map extras) {
        super(writeBufferSize, objectBufferSize, serialization);

        this.extras = extras;
        this.listener = clientSession;
    }


    @Override
    public final void run() {
        ClientSession clientSession = (ClientSession) listener.owner;
        try {
            super.run();
        } catch (Exception e) {
            if (!errorReported) {
                errorReported = clientSession.handleError(e, "Error kryonet update");
                if (!errorReported) {
                    errorReported = true;
                    clientSession.stop(extras);

                    if (AppUtils.current == null)
                        AppUtils.current = new AppUtils();
                    AppUtils.current.onConnectionBroken(MessageType.Info, "Connection broken", true);
                }
            }
        }
    }

}
