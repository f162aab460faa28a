/*
 * Walks a PropertyMap's properties in the order of its table's names, reading each through its
 * getter on the map's target and yielding PropertyEntry objects. hasNext looks ahead and caches
 * one value, flagged by fetched, which next then hands out. remove writes null back through the
 * last returned property.
 */
package unnamed;

import java.util.Iterator;

public final class PropertyValueIterator implements Iterator {
    public final PropertyMap source;
    public int index;
    public Property lastReturned;
    public Property currentValue;
    public boolean fetched;
    public Object nextValue;
    public boolean removed;

    public PropertyValueIterator(PropertyMap propertyMap) {
        this.source = propertyMap;
        // Starts at -1 so the first increment reaches name 0.
        this.index = -1;
    }

    // Skips properties whose value is null.
    @Override
    public final boolean hasNext() {
        PropertyMap propertyMap = this.source;
        PropertyTable table = propertyMap.properties;
        if(!this.fetched) {
            this.fetched = true;
            this.nextValue = null;
            while(this.nextValue == null) {
                int previous = this.index;
                this.index = previous + 1;
                // With 3 names, index goes 0, 1, 2; when previous is 2 the loop stops with
                // nextValue null, and since fetched stays true, later calls don't advance again.
                if(previous + 1 < table.names.size()) {
                    this.currentValue = table.get(((String)table.names.get(this.index)));
                    Object target = propertyMap.target;
                    this.nextValue = Property.invoke(this.currentValue.getter, target);
                    continue;
                }
                break;
            }
        }
        return this.nextValue != null;
    }

    @Override
    public final Object next() {
        if(this.hasNext()) {
            Property property = this.currentValue;
            this.lastReturned = property;
            Object value = this.nextValue;
            // Clearing fetched makes the next hasNext look past this property.
            this.fetched = false;
            this.removed = false;
            this.currentValue = null;
            this.nextValue = null;
            return new PropertyEntry(this.source, property, value);
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        // Allowed once per next: it fails before any next or on a second remove, and the nulled
        // value makes a new iterator skip that property.
        boolean cannotRemove = this.lastReturned == null || this.removed;
        Preconditions3.checkState(!cannotRemove);
        this.removed = true;
        this.lastReturned.setValue(this.source.target, null);
    }
}
