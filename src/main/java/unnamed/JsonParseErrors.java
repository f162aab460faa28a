package unnamed;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;

/**
 * A JSON parser's parse errors (Jackson's JsonParseException for the parser at hand), thrown
 * unchecked: a message of its own, or a malformed number with its cause.
 */
public final class JsonParseErrors {

	private JsonParseErrors() {
	}

	public static void throwParseError(JsonParser param1, String param2) {
		// The helpers typed to return RuntimeException always throw, so callers can write "throw"
		// to end a path without declaring checked exceptions.
		throw sneakyThrow(new JsonParseException(param1, param2));
	}

	public static void throwMalformedNumber(Object param1, JsonParser param2, Exception param3) {
		throw sneakyThrow(new JsonParseException(param2, "Malformed numeric value (" + param1 + ")", param3));
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
