/*
 * Exception for a failed upload call that keeps the error value in commit. The message is built
 * before the null check, and a null errorValue ends in a thrown exception after throwNullPointer.
 */
package unnamed;

public final class UploadRequest extends SslAwareIOException {
    public final OneOfValue commit;

    public UploadRequest(ApiClient client, OneOfValue errorValue) {
        super(buildMessage(client, errorValue, "2/files/upload"), 1);
        if (errorValue != null) {
            this.commit = errorValue;
        } else {
            MiscHelper.throwNullPointer("errorValue");
            throw null;
        }
    }
}
