package unnamed;

import com.esotericsoftware.kryonet.b;
import com.esotericsoftware.kryonet.c;
import de.ralribex.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;

/**
 * Behaviour depends on kind: kind 0 fans events out to the child listeners of a c owner, any other
 * kind logs events and dispatches Message payloads for a ChordSheetController owner.
 */
public final class ConnectionListener
{
	static public ServiceFactory2 registry;

	public final Object owner;
	public final int kind;

	public ConnectionListener( int kind, Object owner )
	{
		this.owner = owner;
		this.kind = kind;
	}

	private final void onCleanup( b connection )
	{
	}

	/**
	 * Synchronized so the shared registry is created at most once, lazily on first lookup.
	 */
	static public synchronized CacheEntry lookup( LoggingOptions options )
	{
		if( null == registry )
			registry = new ServiceFactory2( 0 );

		return (CacheEntry)registry.getOrCreate( options );
	}

	public final void onConnected( b connection )
	{
		switch( this.kind )
		{
			case 0 :
				c target = (c)this.owner;
				ConnectionListener[] children = target.o;
				int childCount = children.length;
				for( int i = 0; i < childCount; i++ )
				{
					ConnectionListener child = children[ i ];
					child.onConnected( connection );
				}
			break;

			default :
				// Sets 30000 on the connection before logging; kind 0 leaves this to its children.
				connection.i.d = 30000;

				Logging logger = Log2.getInstance();
				logger.info( StringFormat.format( connection.g_2, "connected: " ) );
			break;
		}
	}

	public final void onDisconnected( b connection )
	{
		switch( this.kind )
		{
			case 0 :
				c target = (c)this.owner;

				// The connection array is rebuilt without this connection rather than edited in
				// place; remove() drops only the first equal entry.
				ArrayList<b> connections = new ArrayList<b>( Arrays.asList( target.m ) );
				connections.remove( connection );
				target.m = connections.toArray( new b[ connections.size() ] );

				// Removes the connection's id from the id map
				IntKeyMap idMap = target.n;
				int id = connection.g_2;
				// Id 0 doubles as the empty-slot marker in keys, so its value is held apart in
				// zeroValue and hasZeroValue.
				if( id == 0 )
				{
					if( idMap.hasZeroValue )
					{
						idMap.zeroValue = null;
						idMap.hasZeroValue = false;
						idMap.size--;
					}
				}
				else
				{
					// A key may sit in one of three hashed slots or in the stash; each is checked
					// in turn, and the first match is cleared and size decremented once.
					int index = idMap.mask & id;
					int[] keys = idMap.keys;
					if( keys[ index ] == id )
					{
						keys[ index ] = 0;
						idMap.values[ index ] = null;
						idMap.size--;
					}
					else
					{
						index = idMap.secondIndex( id );
						// Keys are re-read after each index call, matching the read after the
						// first probe.
						keys = idMap.keys;
						if( keys[ index ] == id )
						{
							keys[ index ] = 0;
							idMap.values[ index ] = null;
							idMap.size--;
						}
						else
						{
							index = idMap.thirdIndex( id );
							keys = idMap.keys;
							if( keys[ index ] != id )
							{
								// Not in the main table: search the stash
								int stashEnd = idMap.capacity + idMap.stashSize;
								for( int slot = idMap.capacity; slot < stashEnd; slot++ )
								{
									if( keys[ slot ] == id )
									{
										Object[] values = idMap.values;
										// Shrinks the stash by one and moves its last entry into
										// the freed slot, keeping stash entries contiguous from
										// capacity onward.
										int lastSlot = idMap.capacity + --idMap.stashSize;
										if( slot < lastSlot )
										{
											idMap.keys[ slot ] = idMap.keys[ lastSlot ];
											values[ slot ] = values[ lastSlot ];
											values[ lastSlot ] = null;
										}
										else
											values[ slot ] = null;
										idMap.size--;
										break;
									}
								}
							}
							else
							{
								keys[ index ] = 0;
								idMap.values[ index ] = null;
								idMap.size--;
							}
						}
					}
				}

				// Children are notified only after the connection is gone from the array and id
				// map.
				ConnectionListener[] children = target.o;
				int childCount = children.length;
				for( int i = 0; i < childCount; i++ )
				{
					ConnectionListener child = children[ i ];
					child.onDisconnected( connection );
				}
			break;

			default :
				Logging logger = Log2.getInstance();
				logger.info( StringFormat.format( connection.g_2, "disconnected: " ) );
			break;
		}
	}

	public final void onIdle( b connection )
	{
		switch( this.kind )
		{
			case 0 :
				c target = (c)this.owner;

				ConnectionListener[] children = target.o;
				for( ConnectionListener child: children )
				{
					child.onIdle( connection );
				}
			break;

			default :
			break;
		}
	}

	public final void onReceived( b connection, Object message )
	{
		switch( this.kind )
		{
			case 0 :
				c target = (c)this.owner;

				ConnectionListener[] children = target.o;
				int childCount = children.length;
				for( int i = 0; i < childCount; i++ )
				{
					ConnectionListener child = children[ i ];
					child.onReceived( connection, message );
				}
			break;

			default :
				Logging logger = Log2.getInstance();
				logger.debug( "received: " + message );

				if( message instanceof Message )
				{
					ChordSheetController that = (ChordSheetController)this.owner;
					Message rawMessage = (Message)message;

					// A null executor means not started; the message is logged and dropped instead
					// of queued.
					Executor connectionService = that.g;
					if( null == connectionService )
						Log2.getInstance().warn( "Message received while not started, dropped: " + rawMessage );
					else
					{
						try
						{
							DispatchTask dispatchParameters = new DispatchTask( that, connection, rawMessage, 8 );
							connectionService.execute( dispatchParameters );
						}
						catch( Exception e )
						{
							Log2.getInstance().warn( "Message dropped on shutdown: " + rawMessage );
						}
					}
				}
			break;
		}
	}
}
