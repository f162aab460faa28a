/*
 * Holds a list of Jackson JavaType parameters with a hash computed once in the constructor;
 * equality and toString use only the types. Names only have to match the types in count and are
 * not kept. EMPTY is one shared instance with no types.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;

import java.io.Serializable;
import java.util.Arrays;

public final class TypeBindings implements Serializable {
    public static final TypeBindings EMPTY = new TypeBindings(new String[0], new JavaType[0]);
    public final int hash;
    public final JavaType[] typeParams;

    public TypeBindings(String[] names, JavaType[] typeParams) {
        this.typeParams = typeParams;
        // A count mismatch, e.g. 2 names for 1 type, is reported through AppLog.fail with both
        // counts and then ends in a NullPointerException, so the constructor never completes.
        if (names.length != typeParams.length) {
            int nameLen = names.length;
            int paramLen = typeParams.length;
            AppLog.fail(StringFormat2.appendToString(new StringBuilder("Mismatching names (")
                    .append(nameLen).append("), types ("), paramLen, ")"));
            throw null;
        }
        this.hash = Arrays.hashCode(typeParams);
    }

    public final boolean equals(Object o) {
        if (o == this) return true;
        int flag = ClassChecks.value;
        if (o != null && o.getClass() == TypeBindings.class) {
            TypeBindings other = (TypeBindings) o;
            // Differing cached hashes reject a pair cheaply, before the element-wise Arrays.equals
            // runs.
            if (this.hash != other.hash) return false;
            JavaType[] mine = this.typeParams;
            JavaType[] theirs = other.typeParams;
            return Arrays.equals(mine, theirs);
        }
        return false;
    }

    public final int hashCode() {
        return this.hash;
    }

    public final String toString() {
        JavaType[] tp = this.typeParams;
        // Renders e.g. <A,?,B>: a null type prints as ?, and an empty list gives <>.
        if (tp.length == 0) {
            return "<>";
        }
        StringBuilder sb = new StringBuilder("<");
        int len = tp.length;
        int i = 0;
        while (i < len) {
            if (i > 0) sb.append(',');
            JavaType t = tp[i];
            if (t == null) {
                sb.append("?");
            } else {
                StringBuilder sub = new StringBuilder(40);
                t.e(sub);
                sb.append(sub.toString());
            }
            i++;
        }
        sb.append('>');
        return sb.toString();
    }
}
