package unnamed;

/**
 * Visitor applied to a node
 */
public abstract class Visitor {
	/**
	 * Process a node
	 *
	 * @param tree node to process
	 */
	public abstract void visit(VisitedNode tree);
}
