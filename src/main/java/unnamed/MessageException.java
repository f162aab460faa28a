package unnamed;

public final class MessageException extends BaseAppException {

    /**
     * @param message the exception message
     */
    public MessageException(String message) {
        super(message);
    }

}
