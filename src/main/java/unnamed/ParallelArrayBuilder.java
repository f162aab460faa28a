/*
 * Collects key/value pairs into four separate typed stores, each made of two parallel arrays and a
 * count of used slots. Each add writes the key and the value at index count and then increments
 * the count. When the arrays are full, it doubles both of them first.
 */
package unnamed;

import java.util.Arrays;

/**
 * Growable parallel key/value arrays for int, float, string and boolean entries.
 */
public final class ParallelArrayBuilder {
    /**
     * Slots below intCount are filled, and intKeys[i] pairs with intValues[i]. Each array must be
     * non-null with nonzero length before its first add: doubling a length of 0 stays 0, so the
     * write would go out of bounds.
     */
    public int intCount;
    public int[] intKeys;
    public int[] intValues;
    public int floatCount;
    public int[] floatKeys;
    public float[] floatValues;
    public int stringCount;
    public int[] stringKeys;
    public String[] stringValues;
    public int boolCount;
    public int[] boolKeys;
    public boolean[] boolValues;

    public final void addFloat(int key, float value) {
        if (this.floatCount >= this.floatKeys.length) {
            // A full capacity of 4 grows to 8. Keys and values grow together so their indices stay
            // paired.
            this.floatKeys = Arrays.copyOf(this.floatKeys, this.floatKeys.length * 2);
            this.floatValues = Arrays.copyOf(this.floatValues, this.floatValues.length * 2);
        }
        this.floatKeys[this.floatCount] = key;
        this.floatValues[this.floatCount++] = value;
    }

    public final void addInt(int key, int value) {
        if (this.intCount >= this.intKeys.length) {
            this.intKeys = Arrays.copyOf(this.intKeys, this.intKeys.length * 2);
            this.intValues = Arrays.copyOf(this.intValues, this.intValues.length * 2);
        }
        this.intKeys[this.intCount] = key;
        this.intValues[this.intCount++] = value;
    }

    public final void addString(int key, String value) {
        if (this.stringCount >= this.stringKeys.length) {
            this.stringKeys = Arrays.copyOf(this.stringKeys, this.stringKeys.length * 2);
            this.stringValues = Arrays.copyOf(this.stringValues, this.stringValues.length * 2);
        }
        this.stringKeys[this.stringCount] = key;
        this.stringValues[this.stringCount++] = value;
    }

    public final void addBoolean(int key, boolean value) {
        if (this.boolCount >= this.boolKeys.length) {
            this.boolKeys = Arrays.copyOf(this.boolKeys, this.boolKeys.length * 2);
            this.boolValues = Arrays.copyOf(this.boolValues, this.boolValues.length * 2);
        }
        this.boolKeys[this.boolCount] = key;
        this.boolValues[this.boolCount++] = value;
    }


}
