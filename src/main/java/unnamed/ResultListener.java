/*
 * Callback told whether work was cancelled, completed or failed; no data is passed.
 */
package unnamed;

public interface ResultListener {
    void onCancel();

    void onComplete();

    void onError();
}
