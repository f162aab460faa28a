/*
 * Interface that extends NodeContract without adding any methods.
 */
package unnamed;

public interface ContentListener extends NodeContract {

}
