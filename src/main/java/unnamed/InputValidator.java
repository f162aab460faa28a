package unnamed;

/**
 * Checks a dialog's input before one of its buttons (ids 1 to 4) acts; when the input is not
 * valid the dialog shows the message and keeps open.
 */
public interface InputValidator {

    /** whether the input lets the button with this id act */
    boolean isValid(int buttonId);

    /** the text shown when the input does not let that button act */
    String getMessage(int buttonId);
}
