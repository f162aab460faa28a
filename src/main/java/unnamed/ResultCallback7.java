/*
 * Callback with one method that receives a result as an untyped Object.
 */
package unnamed;

public interface ResultCallback7 {

    void onResult(Object o);

}
