/*
 * ArrayList of Pairs that records a key class and a value class, so that toArrays can split the
 * pairs into two arrays of those runtime types, firsts and seconds in list order, and wrap them in
 * an AppContext2.
 */
package unnamed;

import android.util.Pair;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class PairList extends ArrayList<Pair<Object, Object>> {

    public PairList(Class cls, Class cls2) {
        this.keyClass = cls;
        this.valueClass = cls2;
    }

    public final AppContext2 toArrays() {
        int size = size();
        // Array.newInstance creates arrays of the given runtime type, so storing an element that
        // is not of keyClass or valueClass throws ArrayStoreException.
        Object arr[] = (Object[]) Array.newInstance(keyClass, size);
        Object arr2[] = (Object[]) Array.newInstance(valueClass, size);
        for (int i = 0; i < size; i++) {
            arr[i] = get(i).first;
            arr2[i] = get(i).second;
        }
        return new AppContext2(arr, arr2);
    }

    public final Class keyClass;
    public final Class valueClass;
}
