/*
 * An ArrayProvider that hands out the ModuleVersion array it was built with.
 */
package unnamed;

public final class ItemArrayHolder implements ArrayProvider {
    public final ModuleVersion[] items;

    public ItemArrayHolder(ModuleVersion[] items) {
        this.items = items;
    }

    @Override
    public final ModuleVersion[] getItems() {
        ModuleVersion defaultItem = ItemsDefaults.DEFAULT;
        // Returns the very array given to the constructor, not a copy.
        return this.items;
    }
}
