package unnamed;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Server;

import de.ralribex.model.Message;

/**
 * Sends one message from the set-list link's server to its clients, on the connection's send
 * thread: to all of them, or to all but the one it came from when that connection is given.
 */
public final class DeliveryTask implements Runnable {
    public final KryoServerHost host;
    public final Message message;
    public final Connection except;
    public final int kind;

    public DeliveryTask(KryoServerHost host, Message message, Connection except, int kind) {
        this.host = host;
        this.message = message;
        this.except = except;
        this.kind = kind;
    }

    @Override
    public void run() {
        Server server = host.server;
        if (server == null) {
            // the server stopped meanwhile: the message is logged and dropped, not queued
            AppLog.getInstance().log("No server. Message undeliverable: ".concat(String.valueOf(message)));
        } else if (except != null) {
            server.sendToAllExceptTCP(except.getID(), message);
        } else {
            server.sendToAllTCP(message);
        }
    }
}
