/*
 * Builder for a ConfigMessage. Each setter or clear first calls ensureMutable and only then passes
 * this.message to the matching static ConfigMessage mutator, so the change lands on a message the
 * builder may modify. A wrapped message of any other type fails the cast with ClassCastException.
 */
package unnamed;

public final class ProtoBuilder extends PreferenceBase {

    public void setNumber(final int n) {
        this.ensureMutable();
        ConfigMessage.setNumber((ConfigMessage) this.message,
                                n);
    }

    public void setFlags(final int n) {
        this.ensureMutable();
        ConfigMessage.setFlags((ConfigMessage) this.message,
                               n);
    }

    public void setTimestamp(final long n) {
        this.ensureMutable();
        ConfigMessage.setTimestamp((ConfigMessage) this.message,
                                   n);
    }

    public void clearName() {
        this.ensureMutable();
        ConfigMessage.clearName((ConfigMessage) this.message);
    }

    public void setName(final String s) {
        this.ensureMutable();
        ConfigMessage.setName((ConfigMessage) this.message, s);
    }

    public void clearValue() {
        this.ensureMutable();
        ConfigMessage.clearValue((ConfigMessage) this.message);
    }

    /**
     * Starts from the given default instance, which is passed straight to PreferenceBase.
     */
    public ProtoBuilder(final ProtoMessage4 defaultInstance) {
        super(defaultInstance);
    }
}
