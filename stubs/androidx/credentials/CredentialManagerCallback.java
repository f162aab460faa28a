package androidx.credentials;

/** Stand-in for androidx.credentials: receives the result or the error of a request. */
public interface CredentialManagerCallback<R, E extends Throwable> {
    void onResult(R result);

    void onError(E e);
}
