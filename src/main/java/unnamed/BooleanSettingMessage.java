/*
 * Protocol message holding one boolean setting. A static default instance is registered under this
 * class, setFlag stores the value and marks it present, and dispatch answers the message runtime's
 * numbered requests for initialization state, schema, a new instance, a builder and the default.
 */
package unnamed;

public final class BooleanSettingMessage extends ProtoMessage {
  private static final BooleanSettingMessage DEFAULT_INSTANCE = new BooleanSettingMessage();

  // the message schema looks these fields up by name
  private int zzd;
  private boolean zzg;
  private IndexedList2 zze = ProtoArrayList.EMPTY;
  private String zzf = "";

  static {
    ProtoMessage.registerDefault(BooleanSettingMessage.class, DEFAULT_INSTANCE);
  }

  public static BooleanSettingMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static void setFlag(BooleanSettingMessage message, boolean flag) {
    // Bit value 2 in zzd records that zzg has been set, so a stored false can be told apart from a
    // value never set.
    message.zzd |= 2;
    message.zzg = flag;
  }

  @Override
  public final Object dispatch(int methodToInvoke) {

    // Requests are numbered from 1, so case 0 is request 1; request 2 and anything outside 1 to 6
    // fall to the default and throw.
    switch (methodToInvoke - 1) {
      case 0: {
        return (byte) 1;
      }
    case 2: {
      Object[] objects = new Object[] {
          "",
          "",
          SettingItem.class,
          "",
          "",
      };
      return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
    }
      case 3:
        return new BooleanSettingMessage();
      case 4:
        return new BooleanSettingBuilder(DEFAULT_INSTANCE);
    case 5:
      return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
}
