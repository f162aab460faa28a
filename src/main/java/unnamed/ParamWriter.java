package unnamed;

/**
 * Builder-style writer; each setter first makes the wrapped message mutable.
 */
public final class ParamWriter
  extends PreferenceBase
{

  public ParamWriter(ProtoMessage builder)
  {
    super(builder);
  }

  /**
   * @param payload the command payload to set
   */
  public final void setCommandPayload(CommandPayloadBuilder payload)
  {
    ensureMutable();
    // The payload builder is built at call time; later changes to it are not carried over.
    ParamMessage.setCommandPayload((ParamMessage)instance, (CommandPayload)payload.build());
  }

  /**
   * @param payload the status payload to set
   */
  public final void setStatusPayload(TuningLockController payload)
  {
    ensureMutable();
    ParamMessage.setStatusPayload((ParamMessage)instance, (StatusPayload)payload.build());
  }

  /**
   * @param value the value to set
   */
  public final void setStatusCode(int value)
  {
    ensureMutable();
    ParamMessage.setStatusCode((ParamMessage)instance, value);
  }

}
