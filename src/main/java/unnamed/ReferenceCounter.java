package unnamed;

/**
 * Kind 0 starts its target event and stops listening; kind 1 counts items down against an nf,
 * whose target field is set elsewhere.
 */
public final class ReferenceCounter extends EventDispatchBase
{
	public Event target;
	public final int kind;

	public ReferenceCounter( Event target )
	{
		super();
		this.kind = 0;
		this.target = target;
	}

	public ReferenceCounter()
	{
		super();
		this.kind = 1;
	}

	@Override
	public void onItemRemoved( Event appointment )
	{
		switch( this.kind )
		{
			case 1 :
				nf transitionSet = (nf)this.target;
				// The J flag makes G() run only once until a count to zero clears it.
				if( ! transitionSet.J )
				{
					transitionSet.G();
					transitionSet.J = true;
				}
			break;

			default :
			break;
		}
	}

	@Override
	public final void onItemSelected( Event appointment )
	{
		switch( this.kind )
		{
			case 0 :
				this.target.start();
				appointment.removeListener( this );
			break;

			default :
				nf transitionSet = (nf)this.target;
				// When the counter reaches zero the flag is cleared before m() runs.
				if( 0 == --transitionSet.I )
				{
					transitionSet.J = false;
					transitionSet.m();
				}
				appointment.removeListener( this );
			break;
		}
	}
}
