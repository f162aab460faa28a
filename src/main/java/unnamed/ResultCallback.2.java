package unnamed;

/**
 * Callback that receives a TaskResult.
 */
public interface ResultCallback {

    void onResult(TaskResult result);
}
