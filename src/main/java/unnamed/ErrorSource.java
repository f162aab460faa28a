package unnamed;

/**
 * Where a tagged error text comes from: ErrorDetails shows it as "<text>: message".
 */
public interface ErrorSource {

    String text();
}
