/*
 * IOException for CBOR decode failures: wraps a cause with a fixed message, or takes a message.
 */
package unnamed;

import java.io.IOException;

public final class CborDecodeException extends IOException
{
	public CborDecodeException( Exception cause )
	{
		super( "Error in decoding CborValue from bytes", cause);
	}

	public CborDecodeException( String message ) 
	{
			super( message );
	}
}
