/*
 * Builder that holds a mutable message created from the immutable default instance. buildPartial
 * freezes that message in place through its schema and returns it. clone asks the default instance
 * for a fresh builder, which then takes over the frozen message.
 */
package unnamed;

public final class ProtoMessageBuilder implements Cloneable
{
	public ProtoMessage message;
	public final DefaultProtoMessage defaultInstance;

	public ProtoMessageBuilder()
	{
		DefaultProtoMessage defaultMessage = DefaultProtoMessage.getDefaultInstance();
		this.defaultInstance = defaultMessage;
		if (defaultMessage.isMutable())
		{
			Check.throwIllegalState("Default instance must be immutable.");
			throw null;
		}
		ProtoMessage n = defaultMessage.newMutableInstance();
		this.message = n;
	}

	public final ProtoMessage buildPartial()
	{
		// A message that is already immutable is returned as is, so repeated calls return the same
		// object without freezing again.
		if (!this.message.isMutable())
		{
			return this.message;
		}

		ProtoMessage n = this.message;

		n.getClass();
		SchemaRegistry.INSTANCE.schemaFor(n.getClass()).makeImmutable(n);
		n.markImmutable();
		return this.message;
	}

	@Override
	public final Object clone()
	{
		ProtoMessageBuilder protoMessageBuilder = (ProtoMessageBuilder) defaultInstance.dynamicMethod(
				5);

		protoMessageBuilder.message = buildPartial();
		return protoMessageBuilder;
	}
}
