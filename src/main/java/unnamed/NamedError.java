package unnamed;

/**
 * Error that keeps its source.
 */
public final class NamedError 
	extends BaseError {
	
	/**
	 * Value the error refers to.
	 */
	public final TypedValue2 source;
	
	public NamedError(String message, TypedValue2 source) {
		super(message);
		this.source = source;
	}
	
}
