/*
 * Pair of a Key and a ModuleVersion held in final fields, with value-based equality. equals
 * compares both fields with null-tolerant Objects.equals, and hashCode hashes the same two fields,
 * so equal pairs hash alike and can serve as map or set keys. toString lists both fields through
 * TaggedHolder under the labels key and feature.
 */
package unnamed;

import java.util.Arrays;

public final class KeyFeaturePair {

    public final Key key;

    public final ModuleVersion feature;

    public KeyFeaturePair(Key key, ModuleVersion feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof KeyFeaturePair)) {
            KeyFeaturePair keyFeaturePair = (KeyFeaturePair) obj;
            if (java.util.Objects.equals(this.key, keyFeaturePair.key) && java.util.Objects.equals(this.feature, keyFeaturePair.feature)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.key, this.feature});
    }

    @Override
    public final String toString() {
        TaggedHolder taggedHolder = new TaggedHolder(this);
        taggedHolder.addEntry(this.key, "key");
        taggedHolder.addEntry(this.feature, "feature");
        return taggedHolder.toString();
    }
}
