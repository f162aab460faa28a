package unnamed;

/**
 * Describes a pending future by the tag of its completer, as long as the completer is still reachable.
 */
public final class CompleterTagDescriber extends AbstractResolvableFuture {
    public final CompleterHolder completerHolder;

    public CompleterTagDescriber(CompleterHolder completerHolder) {
        this.completerHolder = completerHolder;
    }

    @Override
    public final String pendingToString() {
        // The completer is held only through a reference that may be cleared, so a null tag means
        // it was collected.
        CompleterTag tag = (CompleterTag) completerHolder.reference.get();
        if (tag == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return Strings2.joinParts("tag=[", String.valueOf(tag.tag), "]");
    }
}
