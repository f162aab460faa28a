package de.ralribex.model;

/**
 * A message between the screens of this device, posted on the event bus (for example
 * "LayoutChanged" when a screen's layout changed).
 */
public class MessageUI extends Message {

	public MessageUI(final String type, final String content) {
		super(type, content);
	}

	/** Whether message is one of the given type; null is of no type. */
	public static boolean isType(final MessageUI message, final String type) {
		return message != null && type.equals(message.type);
	}
}
