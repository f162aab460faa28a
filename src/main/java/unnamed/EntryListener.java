/*
 * Callback contract with a reset step and indexed entries delivered through putEntry.
 */
package unnamed;

public interface EntryListener {
    void reset();
    
    void putEntry(int index, Object object);
}
