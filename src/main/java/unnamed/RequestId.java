package unnamed;

import java.util.Locale;

/**
 * Request Id.
 *
 */
public final class RequestId {

	/**
	 * Id of the request.
	 */
	public final int requestId;

	/**
	 * Constructor with id.
	 */
	public RequestId(int requestId) {
		this.requestId = requestId;
	}

	/**
	 * Two request are equals when they have the same request id.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof RequestId)) {
			return false;
		}
		RequestId requestId1 = (RequestId) obj;

		return this.requestId == requestId1.requestId;
	}

	@Override
	public final int hashCode() {
		// Consistent with equals, which compares only requestId.
		return requestId;
	}

	@Override
	public final String toString() {
		Locale locale = Locale.US;
		return "RequestId{" + requestId + "}";
	}
}
