package unnamed;

import java.util.Set;

/**
 * A set of items kept per tuning (for favourite grips, one set for each tuning): add, remove and
 * list them; messages about changes can be switched off.
 */
public interface Registry {

    /** adds the item; false if it was there already or may not be added */
    boolean add(Object item, Tuning tuning) throws PermissionDeniedException;

    /** removes the item; whether it was there */
    boolean remove(Object item, Tuning tuning);

    /** the items of the tuning */
    Set getAll(Tuning tuning);

    /** messages about changes on or off */
    void setEnabled(boolean enabled);
}
