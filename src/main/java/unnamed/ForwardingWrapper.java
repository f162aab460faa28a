/*
 * Final PreferenceBase subclass that only passes a ProtoMessage4 to its parent.
 */
package unnamed;

public final class ForwardingWrapper extends PreferenceBase {

  public ForwardingWrapper(ProtoMessage4 message) {
    super(message);
  }

}
