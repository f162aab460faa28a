/*
 * Pairs a DependencyComponent with two raw HashSets, selected and pending, which start empty.
 */
package unnamed;

import java.util.HashSet;

public final class ItemSets {
    public final DependencyComponent component;
    public final HashSet selected = new HashSet();
    public final HashSet pending = new HashSet();

    public ItemSets(DependencyComponent component) {
        this.component = component;
    }
}
