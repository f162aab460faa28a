/*
 * An abstract subtype of Base that adds no members.
 */
package unnamed;

public abstract class SharedBase extends Base {

}
