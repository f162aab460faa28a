/*
 * Callback that takes one response as an untyped Object, which implementations must cast.
 */
package unnamed;

public interface ResultConsumer {

    void accept(Object response);
}
