/*
 * Call contract: copy, cancel, check execution, and read the request and response.
 */
package unnamed;

public interface CancellableTask {

    CancellableTask copy();

    boolean isExecuted();

    void cancel();

    ConnectResult getOriginalRequest();

    ConnectResult getRequest();

    Response2 getResponse();

}
