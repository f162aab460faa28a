/*
 * Single-method callback that receives a Request through onResult.
 */
package unnamed;

public interface ResultCallback5 {
    void onResult(Request request);
}
