/*
 * Each setter calls copyOnWrite first, then writes its int into the wrapped instance cast to
 * TimeStamp.
 */
package unnamed;

public final class MessageBuilder extends PreferenceBase {

  public MessageBuilder(ProtoMessage4 from) {
    super(from);
  }

  public final void setMode(int mode) {
    copyOnWrite();
    TimeStamp.setMode((TimeStamp) instance, mode);
  }

  public final void setLevel(int id) {
    copyOnWrite();
    TimeStamp.setLevel((TimeStamp) instance, id);
  }
}
