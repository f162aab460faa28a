/*
 * Holds a message that get() throws as a ValueException and onResult writes to the request's
 * writer. Kind 2 makes toString wrap the message in angle brackets; other kinds use Object's form.
 */
package unnamed;

public final class ErrorValue implements ResultCallback5, ValueProvider {
	public final int kind;
	public final String message;

	public ErrorValue(final String message, final int kind) {
		this.kind = kind;
		this.message = message;
	}

	@Override
	public final Object get() {
		throw new ValueException(this.message);
	}

	@Override
	public void onResult(final Request request) {
		request.writer.writeString(this.message);
	}

	@Override
	public String toString() {
		switch (kind) {
		default:
			return super.toString();
		case 2:
			return '<' + this.message + '>';
		}
	}
}
