package unnamed;

/**
 * Only holds the shared instance; it is created once when the class loads.
 */
public abstract class Shared {
	/** singleton instance */
	public static final SharedObject instance = new SharedObject();
} // class
