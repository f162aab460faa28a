/*
 * Callback that receives a whole array of items in one call.
 */
package unnamed;

public interface ArrayConsumer {

    void accept(Object[] items);

}
