package unnamed;

/**
 * Takes a menu or toolbar action by its id (the drum machine panel handles its own actions);
 * true when the action was handled.
 */
public interface ActionAcceptor {

    boolean accepts(int id);
}
