/*
 * A Serializable holder of a content object and a flag. Equality and hash are based on the content
 * only. The content is transient, so it is null after deserialization.
 */
package unnamed;

import java.util.Objects;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.net.URL;

public final class ObjectRef implements Serializable {
    /**
     * NONE and EMPTY are built the same way, with flag false and no content, but they are separate
     * instances. They are still equal to each other because both contents are null.
     */
    public static final ObjectRef NONE = new ObjectRef();

    public static final ObjectRef EMPTY = new ObjectRef();

    public final transient Object content;
    public final boolean flag;
    
    public ObjectRef() {
        this(false, null, ErrorConfig.DEFAULT);
    }
    /**
     * The marker must be non-null but is not kept.
     */
    public ObjectRef(boolean b, Object o, ErrorConfig marker) {
        this.flag = b;
        this.content = o;
        Objects.requireNonNull(marker);
    }
    
    /**
     * Clamps a {start, length} pair in place to a range of size i2. For example, {-3, 10} with i2
     * 5 becomes {0, 5}, and {4, 3} becomes {4, 1}. A negative length also takes all of the
     * remaining length.
     */
    public static void clampRange(int[] iArr, int i2) {
        int start = iArr[0];
        if (start < 0) {
            start = 0;
        } else if (start >= i2) {
            start = i2;
        }
        iArr[0] = start;
        int length = iArr[1];
        int i4 = i2 - start;
        if (length < 0 || length > i4) {
            length = i4;
        }
        iArr[1] = length;
    }
    
    /**
     * The flag is ignored. Two null contents are equal, File, URL and URI compare with equals, and
     * any other content compares by identity.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj == null || !(obj instanceof ObjectRef)) {
                return false;
            }
            ObjectRef ef = (ObjectRef) obj;
            Object obj2 = ef.content;
            Object obj3 = this.content;
            if (obj3 == null) {
                if (obj2 == null) {
                    return true;
                }
            } else if (obj2 != null) {
                if ((obj3 instanceof File) || (obj3 instanceof URL) || (obj3 instanceof URI)) {
                    return obj3.equals(obj2);
                }
                if (obj3 != obj2) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Consistent with equals: identical objects share a hash, and equal File, URL or URI
        // values hash alike.
        return Objects.hashCode(this.content);
    }
}
