/*
 * Routes a message class to the first delegate in factories whose supports accepts it.
 */
package unnamed;

public final class FactoryChain implements MessageFactory
{
	public MessageFactory[] factories;

	@Override
	public final MessageBuilder getFactory( Class< ? > messageClass )
	{
		// Array order sets priority: if two delegates support a class, the earlier one's builder
		// is returned.
		for( MessageFactory delegate : this.factories )
		{
			if( delegate.supports( messageClass ) )
				return delegate.getFactory( messageClass );
		}

		SwitchDelegate.throwUnsupported( "No factory is available for message type: " + messageClass.getName() );
		return null;
	}

	@Override
	public final boolean supports( Class< ? > messageType )
	{
		for( MessageFactory delegate : this.factories )
		{
			if( delegate.supports( messageType ) )
				return true;
		}

		return false;
	}
}
