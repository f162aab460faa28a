/*
 * Logs each connection's connect and disconnect by ID and logs every received object, then hands
 * any Message to the owner's readExecutor, which runs ChordSheetController.onMessage with that
 * connection. The kind field is stored, but every switch has only a default branch, so all kinds
 * behave alike.
 */
package unnamed;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import de.ralribex.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;

/**
 * KryoNet listener: logs connection events and dispatches Message payloads for a
 * ChordSheetController owner. (The server's own fan-out to its listeners, once a kind 0 here, is
 * KryoNet's.)
 */
public final class ConnectionListener extends Listener
{
	/**
	 * Cast to ChordSheetController when a Message arrives, so any other owner type fails there
	 * with a ClassCastException.
	 */
	public final Object owner;
	public final int kind;

	public ConnectionListener( int kind, Object owner )
	{
		this.owner = owner;
		this.kind = kind;
	}

	private final void onCleanup( Connection connection )
	{
	}

	public final void connected( Connection connection )
	{
		switch( this.kind )
		{
			default :
				// Sets a 30000 ms timeout on the connection before logging.
				connection.setTimeout(30000);

				AndroidLogger logger = AppLog.getInstance();
				logger.info( "connected: " + connection.getID() );
			break;
		}
	}

	public final void disconnected( Connection connection )
	{
		switch( this.kind )
		{
			default :
				AndroidLogger logger = AppLog.getInstance();
				logger.info( "disconnected: " + connection.getID() );
			break;
		}
	}

	public final void idle( Connection connection )
	{
		switch( this.kind )
		{
			default :
			break;
		}
	}

	public final void received( Connection connection, Object message )
	{
		switch( this.kind )
		{
			default :
				AndroidLogger logger = AppLog.getInstance();
				logger.debug( "received: " + message );

				if( message instanceof Message )
				{
					ChordSheetController that = (ChordSheetController)this.owner;
					Message rawMessage = (Message)message;

					Executor connectionService = that.readExecutor;
					// A null readExecutor means the owner is not started; the message is logged
					// and dropped, not queued.
					if( null == connectionService )
						AppLog.getInstance().warn( "Message received while not started, dropped: " + rawMessage );
					else
					{
						try
						{
							connectionService.execute( () -> that.onMessage( connection, rawMessage ) );
						}
						catch( Exception e )
						{
							AppLog.getInstance().warn( "Message dropped on shutdown: " + rawMessage );
						}
					}
				}
			break;
		}
	}
}
