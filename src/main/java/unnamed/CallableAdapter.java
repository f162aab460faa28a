/*
 * An abstract CallableBase with two constructors: the shorter passes Receiver.NO_RECEIVER as the
 * receiver, and the longer forwards all six arguments unchanged to the superclass.
 */
package unnamed;

public abstract class CallableAdapter extends CallableBase {
	public CallableAdapter(final int arity, final Class actualType, final String name, final String typeDescriptor, final int argCount)
		{
		this(arity, Receiver.NO_RECEIVER, actualType, name, typeDescriptor, argCount);
		}

	public CallableAdapter(final int arity, final Object receiver, final Class actualType, final String name, final String typeDescriptor, final int argCount)
		{
		super(arity, receiver, actualType, name, typeDescriptor, argCount);
		}
	}
