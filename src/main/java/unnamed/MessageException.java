package unnamed;

public final class MessageException extends AppException {

    /**
     * @param message the exception message
     */
    public MessageException(String message) {
        super(message);
    }

}
