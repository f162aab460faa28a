/*
 * Pairs a target class with an initially empty, mutable list of observers.
 */
package unnamed;

import java.util.ArrayList;

public final class ClassEntry {
    public final ArrayList observers = new ArrayList();
    public final Class targetClass;
    
    public ClassEntry(final Class targetClass) {
        this.targetClass = targetClass;
    }
}
