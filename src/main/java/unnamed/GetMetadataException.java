package unnamed;

/**
 * Signals a route error from the files get_metadata endpoint and carries its error value. A null
 * errorValue is rejected with a NullPointerException before the field is set.
 */
public final class GetMetadataException extends RouteErrorException {

    public final MetadataError errorValue;

    public GetMetadataException(UserMessage userMessage, MetadataError errorValue) {
        super(RouteErrorException.buildMessage(userMessage, errorValue, "2/files/get_metadata"), 1);

        if (errorValue == null) {
            MiscHelper.throwNullPointer("errorValue");

            throw null;
        }

        this.errorValue = errorValue;
    }
}
