/*
 * Creates one shared DigestAlgorithm when the class first initializes.
 */
package unnamed;

public abstract class ConstantsHolder2 {
	public static final DigestAlgorithm defaultPool;

	static {
		defaultPool = new DigestAlgorithm(2);
	}

}
