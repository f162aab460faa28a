/*
 * Kinds of message that can be shown, from info to success.
 */
package unnamed;

public enum MessageType {
    Info,
    InfoWhite,
    Warning,
    Error,
    Success;

    private MessageType() {
    }
}
