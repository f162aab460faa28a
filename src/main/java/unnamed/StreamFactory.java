/*
 * Builds a ChordInstance from a URL string.
 */
package unnamed;

public interface StreamFactory {
	public ChordInstance createStream(String url);
}
