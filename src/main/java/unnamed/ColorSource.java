/*
 * Supplies a color value and lets key dispatchers register or unregister as listeners.
 */
package unnamed;

public interface ColorSource
{
    void addListener( KeyDispatcher keyDispatcher );
    
    void removeListener( KeyDispatcher keyDispatcher );
    
    int getColor();
}
