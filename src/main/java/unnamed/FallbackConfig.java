package unnamed;

/**
 * Both constructors just pass through to the base element.
 */
public final class FallbackConfig extends VectorElement {

	public FallbackConfig() {
		super();
	}

	/**
	 * @param node the node
	 */
	public FallbackConfig(VectorElement node) {
		super(node);
	}

}
