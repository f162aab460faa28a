/*
 * Passes the given message unchanged to the PreferenceBase constructor and adds nothing else.
 */
package unnamed;

public final class ProtoMessageHolder extends PreferenceBase {
    public ProtoMessageHolder(ProtoMessage message) {
        super(message);
    }
}
