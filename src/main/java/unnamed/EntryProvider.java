/*
 * Exposes a pair of sources: an EntrySource first and a Source2 second.
 */
package unnamed;

public interface EntryProvider {

  EntrySource getFirst();

  Source2 getSecond();

}
