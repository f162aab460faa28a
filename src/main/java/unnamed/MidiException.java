package unnamed;

/**
 * A MIDI file or note encoding that cannot be read or written.
 */
public class MidiException extends RuntimeException {

	public final int code;

	public MidiException(String message) {
		this(message, 0);
	}

	public MidiException(String message, int code) {
		super(message);
		this.code = code;
	}

	public MidiException(Throwable cause) {
		super(cause);
		this.code = 0;
	}
}
