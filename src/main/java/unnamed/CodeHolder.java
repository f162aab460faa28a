package unnamed;

/**
 * Base class holding an integer code.
 */
public abstract class CodeHolder {

	/**
	 * Set once at construction and never changed afterwards.
	 */
	public final int code;

	public CodeHolder(int code) {
		this.code = code;
	}
}
