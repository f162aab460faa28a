/*
 * Callback interface with a single method that receives a TaskResult.
 */
package unnamed;

public interface TaskResultListener {

    void onResult(TaskResult result);
}
