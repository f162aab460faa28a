/*
 * Single-method callback that receives one untyped value through accept.
 */
package unnamed;

/**
 * callback
 */
public interface Callback3 {

	void accept(Object value);
}
