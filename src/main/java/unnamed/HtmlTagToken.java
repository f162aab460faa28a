/*
 * Describes a tag token by its name, its public and system ids and a bit set of flags. The query
 * methods read these flags to tell whether the tag is void or self-closing, or whether it switches
 * text parsing to Rcdata or Rawtext.
 */
package unnamed;

import java.util.Objects;

public final class HtmlTagToken implements Cloneable {
    public String name;
    public final String systemId;
    public final String publicId;
    public int flags = 0;

    public HtmlTagToken(String name, String systemId, String publicId) {
        this.name = name;
        this.systemId = systemId;
        this.publicId = publicId;
    }

    @Override
    public final HtmlTagToken clone() {
        // super.clone makes a shallow field copy; the catch can't be reached because the class
        // implements Cloneable.
        try {
            return (HtmlTagToken) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    public final void setFlag(final int mask) {
        // Every call also sets bit 0, so any token that has had a flag set has odd flags.
        flags = flags | mask | 0b1;
    }

    public final boolean hasFlag(final int mask) {
        return (flags & mask) != 0;
    }

    public final boolean isVoidFlagged() {
        return (flags & 0b10000) != 0 || isSelfClosing();
    }

    public final boolean isSelfClosing() {
        return (flags & 0b10) != 0;
    }

    /**
     * The text parse state selected by the flags
     */
    public final TextState getTextState() {
        // Bit 7 takes priority over bit 8 when both are set; if neither is set the result is null.
        if (hasFlag(0b10000000))
            return TextState.Rcdata;
        if (hasFlag(0b100000000))
            return TextState.Rawtext;
        return null;
    }

    @Override
    public final String toString() {
        return name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof HtmlTagToken))
            return false;
        HtmlTagToken that = (HtmlTagToken) o;
        return Objects.equals(name, that.name)
                && Objects.equals(publicId, that.publicId)
                && Objects.equals(systemId, that.systemId)
                && flags == that.flags;
    }

    @Override
    public final int hashCode() {
        // Hashes only name and publicId, which equal tokens always share.
        return Objects.hash(name, publicId);
    }
}
