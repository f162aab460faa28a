/*
 * Runs a NetworkMonitor's listeners as a NullaryFunction: kind 0 calls run on each ListenerItem in
 * list order, while any other kind only walks the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListenerDispatcher implements NullaryFunction
{
    public final int kind;
    public final NetworkMonitor source;

    public ListenerDispatcher(NetworkMonitor monitor, int i)
    {
        kind = i;
        source = monitor;
    }

    @Override
    public final Object invoke()
    {
        int kind = this.kind;
        NetworkMonitor monitor = source;
        Unit result = Unit.INSTANCE;

        switch (kind) {
            case 0:
                // Changing the list from inside run makes the ArrayList iterator throw
                // ConcurrentModificationException.
                for (Iterator i = ((ArrayList) monitor.listeners).iterator(); i.hasNext(); ((ListenerItem)i.next()).run());
                break;

            default:
                for (Iterator i = ((ArrayList) monitor.listeners).iterator(); i.hasNext(); i.next());
                break;
        }
        return result;
    }
}
