/*
 * Callback interface that receives one result object through onResult.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(Object result);
}
