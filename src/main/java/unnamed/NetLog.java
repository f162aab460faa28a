/*
 * Holds one shared NetLogSink, stamped with the current time at class load, and sends exceptions
 * to it at WARN with "kryonet".
 */
package unnamed;

import android.util.Log;

import java.util.Date;

public abstract class NetLog
{

    public static final NetLogSink LOG;

    static
    {
        final NetLogSink sink = new NetLogSink( 1 );
        sink.startTime = new Date().getTime();
        LOG = sink;
    }

    public static void logException( final Exception exception,
                                     final String message )
    {
        NetLog.LOG.log( Log.WARN,
            "kryonet",
            message,
            exception );
    }
}
