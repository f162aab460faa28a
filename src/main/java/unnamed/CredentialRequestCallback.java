/*
 * Two untyped callbacks: one receives a result, the other an error.
 */
package unnamed;

public interface CredentialRequestCallback {
    void onResult(Object result);
    void onFailure(Object error);
}
