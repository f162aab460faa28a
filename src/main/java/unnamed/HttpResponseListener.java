package unnamed;

import okhttp3.Response;

import java.io.IOException;

/**
 * Receives the outcome of a request: either an I/O error or the result.
 */
public interface HttpResponseListener {

    /**
     * Called on an I/O error.
     *
     * @param cause the cause of the io error
     */
    void onIoError(final IOException cause);

    /**
     * Called with the result.
     *
     * @param request the result
     */
    void onResult(Response request);

}
