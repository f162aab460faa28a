package unnamed;

/**
 * A mutable holder whose only field is a SetListKeyMapper result.
 */
public final class HandleEntry {
	public SetListKeyMapper result;
}
